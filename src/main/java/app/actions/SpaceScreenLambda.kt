/*
 * Picks one body by the id given at construction, and each call passes two untyped arguments that
 * are cast to what that id expects, so a wrong argument type throws ClassCastException. Ids 0, 2
 * and 8 derive values from state objects, id 1 increments a count, and ids 3 to 7 are folding
 * steps over context elements: counting, picking, collecting, joining names and combining. All
 * other ids take a composer and an int of flags, ask composer.O whether to draw, and either emit
 * UI (labels, vector icons, a row or a rounded surface) or call composer.R. Icon ids build their
 * vector once and park it in a static field so later calls reuse it. Apart from id and those icon
 * fields, no state is kept between calls.
 */
package app.actions

import app.actions.z_2
import app.doodle.v1_2
import app.interaction.i2_2
import v0.b5_2
import v0.c5_2
import v0.o4_2
import v0.u0_2
import v0.x4_2
import v1.n0_2
import compat.a7_2
import compat.c7_2
import compat.f0_2
import compat.h0_2
import compat.k0_2
import y0.c1_2
import y0.e0_2
import y0.k2
import z.e1_2
import z.i1_2

/**
 * Lambda bodies that share one class and are picked by [id]: state savers,
 * coroutine-context folds and the composable slots of the space screens.
 */
class SpaceScreenLambda(@JvmField val id: Int) : (Any?, Any?) -> Any? {

    /**
     * Body for id 25. It builds the auto-mirrored redo vector on first use, stores it in w8.s_2.a,
     * and passes it to u0_2.b with a null second argument. When composer.O refuses, it calls
     * composer.R and emits nothing.
     */
    private fun drawRedoIcon(o3: Any?, o4: Any?): Any? {
        val composer = o3 as e0_2
        val changed = o4 as Int
        // Worked flags: with changed = 2, O gets 0 and false, because (2 and 3) == 2. With changed
        // = 3 it gets 1 and true, and with changed = 0 it gets 0 and true. Only a true result from
        // O leads to drawing, so the same check in every UI id decides whether anything is
        // emitted.
        if (composer.O(changed and 1, (changed and 3) != 2)) {
            var icon = w8.s_2.a
            // A null here means no call has built the vector yet. The field lives outside this
            // instance, so after the first build every later call skips straight to the draw.
            if (icon == null) {
                // The boolean passed to the builder is true only for the two builders named
                // AutoMirrored (redo here and undo in id 23); the Add, Settings, History and
                // MoreVert builders pass false.
                val builder = b2.f_2("AutoMirrored.Rounded.Redo", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                val fill = n0_2(v1.r_2.b)
                val path = b2.h_2(0)
                path.i(18.4f, 10.6f)
                path.c(16.55f, 8.99f, 14.15f, 8.0f, 11.5f, 8.0f)
                path.d(-4.16f, 0.0f, -7.74f, 2.42f, -9.44f, 5.93f)
                path.d(-0.32f, 0.67f, 0.04f, 1.47f, 0.75f, 1.71f)
                path.d(0.59f, 0.2f, 1.23f, -0.08f, 1.5f, -0.64f)
                path.d(1.3f, -2.66f, 4.03f, -4.5f, 7.19f, -4.5f)
                path.d(1.95f, 0.0f, 3.73f, 0.72f, 5.12f, 1.88f)
                path.h(-1.91f, 1.91f)
                path.d(-0.63f, 0.63f, -0.19f, 1.71f, 0.7f, 1.71f)
                path.e(21.0f)
                path.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                path.l(9.41f)
                path.d(0.0f, -0.89f, -1.08f, -1.34f, -1.71f, -0.71f)
                path.h(-1.89f, 1.9f)
                // path.b() runs after the last outline command. Then the path's b field and the
                // fill are handed to the builder, and builder.b() yields the vector that gets
                // cached.
                path.b()
                b2.f_2.a(builder, path.b, fill)
                icon = builder.b()
                w8.s_2.a = icon
            }
            // Here 48 and 12 are the int arguments used by every u0_2.b icon call in this class
            // except the one in the row of id 21.
            u0_2.b(icon, null, null, 0L, composer, 48, 12)
        } else {
            composer.R()
        }
        return Unit
    }

    /**
     * Body for id 28: on a pass O allows, it emits the plain "Invite code" label with the same
     * fixed int arguments as the other simple labels.
     */
    private fun inviteCodeLabel(o3: Any?, o4: Any?): Any? {
        val composer = o3 as e0_2
        val changed = o4 as Int
        if (composer.O(changed and 1, (changed and 3) != 2)) {
            x4_2.b("Invite code", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
        } else {
            composer.R()
        }
        return Unit
    }

    /**
     * Dispatch on id. o3 is the accumulator, state or composer, and o4 is the element, state or
     * change flags, depending on the id. Ids outside 0 to 28, including negatives, fall to the
     * else branch.
     */
    override fun invoke(o3: Any?, o4: Any?): Any? {
        // Read on every call, including ids that never use it; only ids 21 and 27 derive modifiers
        // from it.
        val baseModifier = o1.m_2.a
        when (id) {
            0 -> {
                // Saves both int states as a list
                val state = o4 as z_2
                // Both fields must hold c1_2 values or the casts throw. The two h() results are
                // passed to bd.m_2.b in the order e.b, then e.c.
                return bd.m_2.b((state.e.b as c1_2).h(), (state.e.c as c1_2).h())
            }
            1 -> {
                val count = o3 as Int
                // o4 is ignored; for example o3 = 4 returns 5. A non-Int o3 throws.
                return count + 1
            }
            2 -> {
                val map = (o4 as c0.u0_2).e()
                // An empty map is turned into null, so callers get either a non-empty map or null.
                return if (!map.isEmpty()) map else null
            }
            3 -> {
                // Counts thread-context elements; a zero count yields the element itself
                val element = o4 as ed.f_2
                if (element is k2) {
                    // A non-Int accumulator, such as an element returned by an earlier step,
                    // counts as 1. For example, o3 = 2 returns 3, and an element in o3 returns 2.
                    val count = o3 as? Int ?: 1
                    return if (count == 0) element else count + 1
                }
                // Elements that are not k2 leave the accumulator as it was.
                return o3
            }
            4 -> {
                val element = o4 as ed.f_2
                // Keeps only a k2 element. Any other element maps to null.
                return if (element is k2) element else null
            }
            5 -> {
                // Updates the element's thread context and appends it to the state
                val state = o3 as ce.w_2
                val element = o4 as ed.f_2
                // Non-k2 elements leave the state untouched. For k2 elements, b and c must have a
                // slot at d, or the writes throw ArrayIndexOutOfBoundsException.
                if (element is k2) {
                    val values = state.b
                    val index = state.d
                    // The arrays b and c share the index d, so an entry in b and an entry in c at
                    // the same index belong together. For example, with d = 2, b[2] gets the
                    // thread state that the update returns, d becomes 3 and c[2] gets the element.
                    values[index] = element.b(state.a)
                    val elements = state.c
                    // d is bumped before c is written, but both writes use the saved index, so
                    // c[index] still pairs with values[index].
                    state.d = index + 1
                    elements[index] = element
                }
                return state
            }
            6 -> {
                val acc = o3 as String
                val element = o4 as ed.f_2
                // Joins element strings with ", ". For example, an empty accumulator with element
                // A gives "A", and then element B gives "A, B".
                return if (acc.length == 0) element.toString() else "$acc, $element"
            }
            7 -> {
                // Adds the element to the context, keeping the interceptor last
                val acc = o3 as ed.h_2
                val element = o4 as ed.f_2
                var result: ed.h_2 = element
                // Any entry with the same key as the new element is dropped first, so adding an
                // element whose key is already present replaces the old entry rather than adding a
                // second one.
                val removed = acc.minusKey(element.key)
                val empty = ed.i.a
                // When nothing else remains, the result is the new element alone.
                if (removed !== empty) {
                    val interceptorKey = ed.d_2.a
                    // A missing interceptor comes back as null through the nullable cast. A value
                    // of another type would throw.
                    val interceptor = removed.get(interceptorKey) as ed.e_2?
                    if (interceptor == null) {
                        // With no interceptor, the result is just the new element combined with
                        // what remains.
                        result = ed.b_2(element, removed)
                    } else {
                        val left = removed.minusKey(interceptorKey)
                        // For example, if acc held only an interceptor, left is empty and the
                        // result is the interceptor combined with the element. If acc also held
                        // another element X, the element is first combined with X, and the
                        // interceptor is combined with that.
                        if (left === empty) {
                            result = ed.b_2(interceptor, result)
                        } else {
                            result = ed.b_2(interceptor, ed.b_2(element, left))
                        }
                    }
                }
                return result
            }
            8 -> {
                val position = o4 as v1_2
                // The second value is true only when the orientation state holds i2_2.Vertical.
                // Its value must be an i2_2, or the cast throws.
                return bd.m_2.b(position.a.h(), position.f.value as i2_2 == i2_2.Vertical)
            }
            9 -> {
                val composer = o3 as e0_2
                val changed = o4 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Label for id 9, using the same fixed int arguments (6, 0, 262142) as the
                    // other plain labels.
                    x4_2.b("Add With Doodles to your lock screen", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 6, 0, 262142)
                } else {
                    composer.R()
                }
                return Unit
            }
            10 -> {
                val composer = o3 as e0_2
                val changed = o4 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Id 10 emits a long guidance text as a single label. Changing the wording
                    // only needs this literal.
                    x4_2.b("Try the live wallpaper option and choose Lock screen or Both if your phone offers it. For a widget on a Galaxy lock screen, install Samsung Good Lock, open LockStar, then add With Doodles while editing the lock screen.",
                            null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.R()
                }
                return Unit
            }
            11 -> {
                val composer = o3 as e0_2
                val changed = o4 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Label for id 11.
                    x4_2.b("Create new space", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                            262142)
                } else {
                    composer.R()
                }
                return Unit
            }
            12 -> {
                val composer = o3 as e0_2
                val changed = o4 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Id 12 keeps its Add vector in w8.a0_2.a and builds it only while that field
                    // is null.
                    var icon = w8.a0_2.a
                    if (icon == null) {
                        val builder = b2.f_2("Rounded.Add", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = n0_2(v1.r_2.b)
                        val path = b2.h_2(0)
                        path.i(18.0f, 13.0f)
                        path.f(-5.0f)
                        path.m(5.0f)
                        path.d(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                        path.k(-1.0f, -0.45f, -1.0f, -1.0f)
                        path.m(-5.0f)
                        path.e(6.0f)
                        path.d(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                        path.k(0.45f, -1.0f, 1.0f, -1.0f)
                        path.f(5.0f)
                        path.l(6.0f)
                        path.d(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                        path.k(1.0f, 0.45f, 1.0f, 1.0f)
                        path.m(5.0f)
                        path.f(5.0f)
                        path.d(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                        path.k(-0.45f, 1.0f, -1.0f, 1.0f)
                        path.b()
                        b2.f_2.a(builder, path.b, fill)
                        icon = builder.b()
                        w8.a0_2.a = icon
                    }
                    // Id 12 passes a null second argument and no modifier, so the icon is drawn
                    // with the other defaults u0_2.b receives here.
                    u0_2.b(icon, null, null, 0L, composer, 48, 12)
                } else {
                    composer.R()
                }
                return Unit
            }
            13 -> {
                val composer = o3 as e0_2
                val changed = o4 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Label for id 13.
                    x4_2.b("Join with a code", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                            262142)
                } else {
                    composer.R()
                }
                return Unit
            }
            14 -> {
                val composer = o3 as e0_2
                val changed = o4 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Id 14 takes its vector from a7_2.b() instead of building a path here.
                    u0_2.b(a7_2.b(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.R()
                }
                return Unit
            }
            15 -> {
                val composer = o3 as e0_2
                val changed = o4 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Label for id 15.
                    x4_2.b("Settings", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.R()
                }
                return Unit
            }
            16 -> {
                val composer = o3 as e0_2
                val changed = o4 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Id 16 caches its vector in c7_2.a. The outline holds two subpaths, each
                    // closed by path.b() before the single fill is applied.
                    var icon = c7_2.a
                    if (icon == null) {
                        val builder = b2.f_2("Rounded.Settings", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = n0_2(v1.r_2.b)
                        val path = b2.h_2(0)
                        path.i(19.5f, 12.0f)
                        path.d(0.0f, -0.23f, -0.01f, -0.45f, -0.03f, -0.68f)
                        path.h(1.86f, -1.41f)
                        path.d(0.4f, -0.3f, 0.51f, -0.86f, 0.26f, -1.3f)
                        path.h(-1.87f, -3.23f)
                        path.d(-0.25f, -0.44f, -0.79f, -0.62f, -1.25f, -0.42f)
                        path.h(-2.15f, 0.91f)
                        path.d(-0.37f, -0.26f, -0.76f, -0.49f, -1.17f, -0.68f)
                        path.h(-0.29f, -2.31f)
                        path.c(14.8f, 2.38f, 14.37f, 2.0f, 13.87f, 2.0f)
                        path.f(-3.73f)
                        path.c(9.63f, 2.0f, 9.2f, 2.38f, 9.14f, 2.88f)
                        path.g(8.85f, 5.19f)
                        path.d(-0.41f, 0.19f, -0.8f, 0.42f, -1.17f, 0.68f)
                        path.g(5.53f, 4.96f)
                        path.d(-0.46f, -0.2f, -1.0f, -0.02f, -1.25f, 0.42f)
                        path.g(2.41f, 8.62f)
                        path.d(-0.25f, 0.44f, -0.14f, 0.99f, 0.26f, 1.3f)
                        path.h(1.86f, 1.41f)
                        path.c(4.51f, 11.55f, 4.5f, 11.77f, 4.5f, 12.0f)
                        path.k(0.01f, 0.45f, 0.03f, 0.68f)
                        path.h(-1.86f, 1.41f)
                        path.d(-0.4f, 0.3f, -0.51f, 0.86f, -0.26f, 1.3f)
                        path.h(1.87f, 3.23f)
                        path.d(0.25f, 0.44f, 0.79f, 0.62f, 1.25f, 0.42f)
                        path.h(2.15f, -0.91f)
                        path.d(0.37f, 0.26f, 0.76f, 0.49f, 1.17f, 0.68f)
                        path.h(0.29f, 2.31f)
                        path.c(9.2f, 21.62f, 9.63f, 22.0f, 10.13f, 22.0f)
                        path.f(3.73f)
                        path.d(0.5f, 0.0f, 0.93f, -0.38f, 0.99f, -0.88f)
                        path.h(0.29f, -2.31f)
                        path.d(0.41f, -0.19f, 0.8f, -0.42f, 1.17f, -0.68f)
                        path.h(2.15f, 0.91f)
                        path.d(0.46f, 0.2f, 1.0f, 0.02f, 1.25f, -0.42f)
                        path.h(1.87f, -3.23f)
                        path.d(0.25f, -0.44f, 0.14f, -0.99f, -0.26f, -1.3f)
                        path.h(-1.86f, -1.41f)
                        path.c(19.49f, 12.45f, 19.5f, 12.23f, 19.5f, 12.0f)
                        path.b()
                        // The second subpath starts here after the first is closed, and both are
                        // added under one fill.
                        path.i(12.04f, 15.5f)
                        path.d(-1.93f, 0.0f, -3.5f, -1.57f, -3.5f, -3.5f)
                        path.k(1.57f, -3.5f, 3.5f, -3.5f)
                        path.k(3.5f, 1.57f, 3.5f, 3.5f)
                        path.j(13.97f, 15.5f, 12.04f, 15.5f)
                        path.b()
                        b2.f_2.a(builder, path.b, fill)
                        icon = builder.b()
                        c7_2.a = icon
                    }
                    u0_2.b(icon, null, null, 0L, composer, 48, 12)
                } else {
                    composer.R()
                }
                return Unit
            }
            17 -> {
                val composer = o3 as e0_2
                val changed = o4 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Id 17 caches the History vector in k0_2.a. Like Settings, it adds two closed
                    // subpaths under one fill.
                    var icon = k0_2.a
                    if (icon == null) {
                        val builder = b2.f_2("Rounded.History", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = n0_2(v1.r_2.b)
                        val path = b2.h_2(0)
                        path.i(13.26f, 3.0f)
                        path.c(8.17f, 2.86f, 4.0f, 6.95f, 4.0f, 12.0f)
                        path.g(2.21f, 12.0f)
                        path.d(-0.45f, 0.0f, -0.67f, 0.54f, -0.35f, 0.85f)
                        path.h(2.79f, 2.8f)
                        path.d(0.2f, 0.2f, 0.51f, 0.2f, 0.71f, 0.0f)
                        path.h(2.79f, -2.8f)
                        path.d(0.31f, -0.31f, 0.09f, -0.85f, -0.36f, -0.85f)
                        path.g(6.0f, 12.0f)
                        path.d(0.0f, -3.9f, 3.18f, -7.05f, 7.1f, -7.0f)
                        path.d(3.72f, 0.05f, 6.85f, 3.18f, 6.9f, 6.9f)
                        path.d(0.05f, 3.91f, -3.1f, 7.1f, -7.0f, 7.1f)
                        path.d(-1.61f, 0.0f, -3.1f, -0.55f, -4.28f, -1.48f)
                        path.d(-0.4f, -0.31f, -0.96f, -0.28f, -1.32f, 0.08f)
                        path.d(-0.42f, 0.42f, -0.39f, 1.13f, 0.08f, 1.49f)
                        path.c(9.0f, 20.29f, 10.91f, 21.0f, 13.0f, 21.0f)
                        path.d(5.05f, 0.0f, 9.14f, -4.17f, 9.0f, -9.26f)
                        path.d(-0.13f, -4.69f, -4.05f, -8.61f, -8.74f, -8.74f)
                        path.b()
                        path.i(12.75f, 8.0f)
                        path.d(-0.41f, 0.0f, -0.75f, 0.34f, -0.75f, 0.75f)
                        path.m(3.68f)
                        path.d(0.0f, 0.35f, 0.19f, 0.68f, 0.49f, 0.86f)
                        path.h(3.12f, 1.85f)
                        path.d(0.36f, 0.21f, 0.82f, 0.09f, 1.03f, -0.26f)
                        path.d(0.21f, -0.36f, 0.09f, -0.82f, -0.26f, -1.03f)
                        path.h(-2.88f, -1.71f)
                        path.m(-3.4f)
                        path.d(0.0f, -0.4f, -0.34f, -0.74f, -0.75f, -0.74f)
                        path.b()
                        b2.f_2.a(builder, path.b, fill)
                        icon = builder.b()
                        k0_2.a = icon
                    }
                    // Unlike ids 12, 14, 16, 23, 25 and 26, this call passes a text ("Doodle
                    // history") as the second argument.
                    u0_2.b(icon, "Doodle history", null, 0L, composer, 48, 12)
                } else {
                    composer.R()
                }
                return Unit
            }
            18 -> {
                val composer = o3 as e0_2
                val changed = o4 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Label for id 18.
                    x4_2.b("Rename space", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                            262142)
                } else {
                    composer.R()
                }
                return Unit
            }
            19 -> {
                val composer = o3 as e0_2
                val changed = o4 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Label for id 19.
                    x4_2.b("Your name", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.R()
                }
                return Unit
            }
            20 -> {
                val composer = o3 as e0_2
                val changed = o4 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Label for id 20.
                    x4_2.b("Space name", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.R()
                }
                return Unit
            }
            21 -> {
                val composer = o3 as e0_2
                val changed = o4 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Row holding the reply icon, a spacer and the label
                    val modifier = z.b_2.t(baseModifier, 11, 7)
                    val verticalAlignment = o1.b_2.t
                    // The measure policy is built from z.h_2.a and the vertical alignment, passing
                    // 48 as its int argument.
                    val measurePolicy = e1_2.a(z.h_2.a, verticalAlignment, composer, 48)
                    // keyHash, localMap and materialized are gathered before a0() and are written
                    // into the node by the y0.p_2 calls below.
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = o1.a.c(modifier, composer)
                    val factory = o2.f_2.b
                    composer.a0()
                    // When S is true, the node is created through k(factory); otherwise k0() is
                    // called. Either way, the same five values are then set.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    // The measure policy, local map, key hash and modifier are each set through
                    // y0.p_2.B against a distinct o2.f_2 key, with y0.p_2.x for o2.f_2.g placed
                    // between the hash and the modifier.
                    y0.p_2.B(measurePolicy, o2.f_2.e, composer)
                    y0.p_2.B(localMap, o2.f_2.d, composer)
                    y0.p_2.B(keyHash, o2.f_2.f, composer)
                    y0.p_2.x(composer, o2.f_2.g)
                    y0.p_2.B(materialized, o2.f_2.c, composer)
                    val replyIcon = w8.e0_2.j()
                    val contentColor = v1.r_2.c
                    val iconModifier = i1_2.g(baseModifier, 15)
                    // The reply icon gets a fixed content color and a modifier from i1_2.g. Its
                    // int arguments are 3504 and 0, unlike the 48 and 12 used by the standalone
                    // icons.
                    u0_2.b(replyIcon, null, iconModifier, contentColor, composer, 3504, 0)
                    // A spacer built from i1_2.j with 6 separates the icon from the label.
                    z.b_2.e(i1_2.j(baseModifier, 6), composer)
                    // The label reuses the icon's content color and takes the text style from
                    // field n of the b5_2 read through composer.j(c5_2.a). Its flags are 390 and
                    // 131066, not the plain labels' 6 and 262142.
                    x4_2.b("Reply", null, contentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            (composer.j(c5_2.a) as b5_2).n, composer, 390, 0, 131066)
                    // The children are emitted between the a0() call before node creation and this
                    // p(true) call.
                    composer.p(true)
                } else {
                    composer.R()
                }
                return Unit
            }
            22 -> {
                val composer = o3 as e0_2
                val changed = o4 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // The vector comes from f0_2.a(), and "Close editor" is passed as the second
                    // argument.
                    u0_2.b(f0_2.a(), "Close editor", null, 0L, composer, 48, 12)
                } else {
                    composer.R()
                }
                return Unit
            }
            23 -> {
                val composer = o3 as e0_2
                val changed = o4 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Id 23 caches the undo vector in w8.u_2.a, using the same build-once path as
                    // redo.
                    var icon = w8.u_2.a
                    if (icon == null) {
                        val builder = b2.f_2("AutoMirrored.Rounded.Undo", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true,
                                96)
                        val fill = n0_2(v1.r_2.b)
                        val path = b2.h_2(0)
                        path.i(12.5f, 8.0f)
                        path.d(-2.65f, 0.0f, -5.05f, 0.99f, -6.9f, 2.6f)
                        path.g(3.71f, 8.71f)
                        path.c(3.08f, 8.08f, 2.0f, 8.52f, 2.0f, 9.41f)
                        path.l(15.0f)
                        path.d(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        path.f(5.59f)
                        path.d(0.89f, 0.0f, 1.34f, -1.08f, 0.71f, -1.71f)
                        path.h(-1.91f, -1.91f)
                        path.d(1.39f, -1.16f, 3.16f, -1.88f, 5.12f, -1.88f)
                        path.d(3.16f, 0.0f, 5.89f, 1.84f, 7.19f, 4.5f)
                        path.d(0.27f, 0.56f, 0.91f, 0.84f, 1.5f, 0.64f)
                        path.d(0.71f, -0.23f, 1.07f, -1.04f, 0.75f, -1.72f)
                        path.c(20.23f, 10.42f, 16.65f, 8.0f, 12.5f, 8.0f)
                        path.b()
                        b2.f_2.a(builder, path.b, fill)
                        icon = builder.b()
                        w8.u_2.a = icon
                    }
                    u0_2.b(icon, null, null, 0L, composer, 48, 12)
                } else {
                    composer.R()
                }
                return Unit
            }
            24 -> {
                val composer = o3 as e0_2
                val changed = o4 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Id 24 caches the MoreVert vector in w8.n0_2.a. It is built from three closed
                    // subpaths under one fill.
                    var icon = w8.n0_2.a
                    if (icon == null) {
                        val builder = b2.f_2("Rounded.MoreVert", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = n0_2(v1.r_2.b)
                        val path = b2.h_2(0)
                        path.i(12.0f, 8.0f)
                        path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.k(-0.9f, -2.0f, -2.0f, -2.0f)
                        path.k(-2.0f, 0.9f, -2.0f, 2.0f)
                        path.k(0.9f, 2.0f, 2.0f, 2.0f)
                        path.b()
                        path.i(12.0f, 10.0f)
                        path.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.k(0.9f, 2.0f, 2.0f, 2.0f)
                        path.k(2.0f, -0.9f, 2.0f, -2.0f)
                        path.k(-0.9f, -2.0f, -2.0f, -2.0f)
                        path.b()
                        path.i(12.0f, 16.0f)
                        path.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.k(0.9f, 2.0f, 2.0f, 2.0f)
                        path.k(2.0f, -0.9f, 2.0f, -2.0f)
                        path.k(-0.9f, -2.0f, -2.0f, -2.0f)
                        path.b()
                        b2.f_2.a(builder, path.b, fill)
                        icon = builder.b()
                        w8.n0_2.a = icon
                    }
                    // The second argument here is "Space options".
                    u0_2.b(icon, "Space options", null, 0L, composer, 48, 12)
                } else {
                    composer.R()
                }
                return Unit
            }
            // Id 25 delegates to drawRedoIcon, which follows the same flag check and caching
            // pattern as the inline icon ids.
            25 -> return drawRedoIcon(o3, o4)
            26 -> {
                val composer = o3 as e0_2
                val changed = o4 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Id 26 draws the vector from h0_2.b() with a null second argument.
                    u0_2.b(h0_2.b(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.R()
                }
                return Unit
            }
            27 -> {
                val composer = o3 as e0_2
                val changed = o4 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // The hint text uses style n from the same b5_2 lookup as the Reply label. Its
                    // modifier comes from z.b_2.t with 14 and 9, and its flags are 54, 0 and
                    // 131068.
                    val textStyle = (composer.j(c5_2.a) as b5_2).n
                    x4_2.b("Drag to move \u00b7 Pinch to resize or rotate", z.b_2.t(baseModifier, 14, 9), 0L, 0L, null,
                            0L, null, 0L, 0, false, 0, 0, textStyle, composer, 54, 0, 131068)
                } else {
                    composer.R()
                }
                return Unit
            }
            // Id 28 delegates to inviteCodeLabel.
            28 -> return inviteCodeLabel(o3, o4)
            else -> {
                // Any id outside 0 to 28 lands here and draws the o4_2.a surface, so an unexpected
                // id emits this surface instead of failing.
                val composer = o3 as e0_2
                val changed = o4 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // The background is built by v1.r_2.b with 0.72f from the base color v1.r_2.b.
                    // Content uses v1.r_2.c.
                    val background = v1.r_2.b(0.72f, v1.r_2.b)
                    val contentColor = v1.r_2.c
                    // The shape comes from f0.e_2.a(18), and jc.d_2.N is passed as the content.
                    // The trailing ints 12586368 and 113 are passed as given.
                    o4_2.a(null, f0.e_2.a(18), background, contentColor, 0.0f, 0.0f, jc.d_2.N, composer, 12586368, 113)
                } else {
                    composer.R()
                }
                return Unit
            }
        }
    }
}
