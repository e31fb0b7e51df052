/*
 * Packs many small two-argument callbacks into one function class, and the integer opcode fixed at
 * construction chooses which body each call runs. Opcodes 0 to 20 cast p1 to y0.e0_2 (composer1).
 * All of them except 20 also read p2 as an Int, call composer1.O with two bits derived from it,
 * and either emit one fixed text or icon or call composer1.R instead. Icon bodies build their
 * vector through a path builder on first use and keep it in a static field, so later calls reuse
 * the stored value. The remaining opcodes work on plain data: they prune a saved-state holder,
 * pass a value through, gate a callback on a CancellationSignal, map a pair's comparison ordinal
 * to -1, 0 or 1, or read a field.
 */
package app.ui

import android.os.CancellationSignal
import v0.b5_2
import v0.c5_2
import v0.x4_2
import compat.e7_2
import compat.vb_2

/**
 * Implements the two-argument function type, so one instance can be passed wherever such a lambda
 * is expected. opcode is a val exposed as a plain Java field. It is read on every invoke but can
 * never change, so each instance always takes the same branch.
 */
class ComposeActionLambda(@JvmField val opcode: Int, unused: Byte) : (Any?, Any?) -> Any? {

    // This overload ignores its argument and always selects case 20.
    constructor(ignored: Int) : this(20, 0)

    /**
     * Each branch casts p1 and p2 to the types that branch expects, so a mismatched argument fails
     * with ClassCastException before any work is done. Opcodes 21, 22, 25, 26 and 28, and the else
     * branch, return a computed value. Every other branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (opcode) {
            0 -> { // Dismiss new doodle notice
                val composer1 = p1 as y0.e0_2
                val changed1 = p2 as Int
                // The first argument to O is bit 0 of changed1, and the second is false only when
                // bits 0 and 1 together equal 2. For example, changed1 = 2 gives (0, false), and
                // changed1 = 3 gives (1, true). When O returns false, nothing is emitted and R is
                // called instead.
                if (composer1.O(changed1 and 1, (changed1 and 3) != 2)) {
                    // Unlike the cached icons below, the icon here comes from calling w8.f0_2.a()
                    // on every invocation, and it is passed together with a description string.
                    v0.u0_2.b(w8.f0_2.a(), "Dismiss new doodle notice", null, 0L, composer1, 48, 12)
                } else {
                    composer1.R()
                }
                Unit
            }
            1 -> { // composable lambda
                val composer1 = p1 as y0.e0_2
                val changed1 = p2 as Int
                if (composer1.O(changed1 and 1, (changed1 and 3) != 2)) {
                    // On the first run e7_2.a is null, so the whole run block builds the vector.
                    // The built value is then written back to e7_2.a, so every later call skips
                    // straight to the draw call.
                    val result1 = e7_2.a ?: run {
                        // Across all icon builders in this class, only the name string and the
                        // boolean argument differ. Case 17 is the only one that passes true.
                        val builder1 = b2.f_2("Rounded.TextFields", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill1 = v1.n0_2(v1.r_2.b)
                        val path1 = b2.h_2(0)
                        run {
                            path1.i(2.5f, 5.5f)
                            path1.c(2.5f, 6.33f, 3.17f, 7.0f, 4.0f, 7.0f)
                            path1.f(3.5f)
                            path1.m(10.5f)
                            path1.d(0.0f, 0.83f, 0.67f, 1.5f, 1.5f, 1.5f)
                            path1.k(1.5f, -0.67f, 1.5f, -1.5f)
                            path1.l(7.0f)
                            path1.e(14.0f)
                            path1.d(0.83f, 0.0f, 1.5f, -0.67f, 1.5f, -1.5f)
                            path1.j(14.83f, 4.0f, 14.0f, 4.0f)
                            path1.e(4.0f)
                            path1.d(-0.83f, 0.0f, -1.5f, 0.67f, -1.5f, 1.5f)
                            path1.b()
                            path1.i(20.0f, 9.0f)
                            path1.f(-6.0f)
                            path1.d(-0.83f, 0.0f, -1.5f, 0.67f, -1.5f, 1.5f)
                            path1.j(13.17f, 12.0f, 14.0f, 12.0f)
                            path1.f(1.5f)
                            path1.m(5.5f)
                            path1.d(0.0f, 0.83f, 0.67f, 1.5f, 1.5f, 1.5f)
                            path1.k(1.5f, -0.67f, 1.5f, -1.5f)
                            path1.l(12.0f)
                            path1.e(20.0f)
                            path1.d(0.83f, 0.0f, 1.5f, -0.67f, 1.5f, -1.5f)
                            path1.j(20.83f, 9.0f, 20.0f, 9.0f)
                            path1.b()
                        }
                        // This adds path1's data with fill1 to builder1, and it must come before
                        // builder1.b() on the next line. Anything added after the build would be
                        // missing from the cached result that all later calls reuse.
                        b2.f_2.a(builder1, path1.b, fill1)
                        // also returns the built value unchanged, so the same object becomes both
                        // the cached field value and result1.
                        builder1.b().also { e7_2.a = it }
                    }
                    // Passes null where cases 0, 10, 17 and 19 pass a description string.
                    v0.u0_2.b(result1, null, null, 0L, composer1, 48, 12)
                } else {
                    composer1.R()
                }
                Unit
            }
            2 -> { // composable lambda
                val composer1 = p1 as y0.e0_2
                val changed1 = p2 as Int
                if (composer1.O(changed1 and 1, (changed1 and 3) != 2)) {
                    // Uses the same build-once pattern as case 1, with w8.i0_2.a_2 as the cache.
                    // The four sub-outlines are each added through path1 before the single fill is
                    // applied.
                    val result1 = w8.i0_2.a_2 ?: run {
                        val builder1 = b2.f_2("Rounded.EmojiEmotions", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill1 = v1.n0_2(v1.r_2.b)
                        val path1 = b2.h_2(0)
                        run {
                            path1.i(11.99f, 2.0f)
                            path1.c(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                            path1.d(0.0f, 5.52f, 4.47f, 10.0f, 9.99f, 10.0f)
                            path1.c(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
                            path1.c(22.0f, 6.48f, 17.52f, 2.0f, 11.99f, 2.0f)
                            path1.b()
                            path1.i(8.5f, 8.0f)
                            path1.c(9.33f, 8.0f, 10.0f, 8.67f, 10.0f, 9.5f)
                            path1.j(9.33f, 11.0f, 8.5f, 11.0f)
                            path1.j(7.0f, 10.33f, 7.0f, 9.5f)
                            path1.j(7.67f, 8.0f, 8.5f, 8.0f)
                            path1.b()
                            path1.i(16.71f, 14.72f)
                            path1.c(15.8f, 16.67f, 14.04f, 18.0f, 12.0f, 18.0f)
                            path1.k(-3.8f, -1.33f, -4.71f, -3.28f)
                            path1.c(7.13f, 14.39f, 7.37f, 14.0f, 7.74f, 14.0f)
                            path1.f(8.52f)
                            path1.c(16.63f, 14.0f, 16.87f, 14.39f, 16.71f, 14.72f)
                            path1.b()
                            path1.i(15.5f, 11.0f)
                            path1.d(-0.83f, 0.0f, -1.5f, -0.67f, -1.5f, -1.5f)
                            path1.j(14.67f, 8.0f, 15.5f, 8.0f)
                            path1.j(17.0f, 8.67f, 17.0f, 9.5f)
                            path1.j(16.33f, 11.0f, 15.5f, 11.0f)
                            path1.b()
                        }
                        b2.f_2.a(builder1, path1.b, fill1)
                        builder1.b().also { w8.i0_2.a_2 = it }
                    }
                    v0.u0_2.b(result1, null, null, 0L, composer1, 48, 12)
                } else {
                    composer1.R()
                }
                Unit
            }
            3 -> { // composable lambda
                val composer1 = p1 as y0.e0_2
                val changed1 = p2 as Int
                if (composer1.O(changed1 and 1, (changed1 and 3) != 2)) {
                    // Uses the same build-once pattern, with w8.b0_2.a as the cache. All three
                    // sub-outlines share one path and one fill.
                    val result1 = w8.b0_2.a ?: run {
                        val builder1 = b2.f_2("Rounded.AddPhotoAlternate", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill1 = v1.n0_2(v1.r_2.b)
                        val path1 = b2.h_2(0)
                        run {
                            path1.i(21.02f, 5.0f)
                            path1.e(19.0f)
                            path1.l(2.98f)
                            path1.d(0.0f, -0.54f, -0.44f, -0.98f, -0.98f, -0.98f)
                            path1.f(-0.03f)
                            path1.d(-0.55f, 0.0f, -0.99f, 0.44f, -0.99f, 0.98f)
                            path1.l(5.0f)
                            path1.f(-2.01f)
                            path1.d(-0.54f, 0.0f, -0.98f, 0.44f, -0.99f, 0.98f)
                            path1.m(0.03f)
                            path1.d(0.0f, 0.55f, 0.44f, 0.99f, 0.99f, 0.99f)
                            path1.e(17.0f)
                            path1.m(2.01f)
                            path1.d(0.0f, 0.54f, 0.44f, 0.99f, 0.99f, 0.98f)
                            path1.f(0.03f)
                            path1.d(0.54f, 0.0f, 0.98f, -0.44f, 0.98f, -0.98f)
                            path1.l(7.0f)
                            path1.f(2.02f)
                            path1.d(0.54f, 0.0f, 0.98f, -0.44f, 0.98f, -0.98f)
                            path1.m(-0.04f)
                            path1.d(0.0f, -0.54f, -0.44f, -0.98f, -0.98f, -0.98f)
                            path1.b()
                            path1.i(16.0f, 9.01f)
                            path1.l(8.0f)
                            path1.f(-1.01f)
                            path1.d(-0.53f, 0.0f, -1.03f, -0.21f, -1.41f, -0.58f)
                            path1.d(-0.37f, -0.38f, -0.58f, -0.88f, -0.58f, -1.44f)
                            path1.d(0.0f, -0.36f, 0.1f, -0.69f, 0.27f, -0.98f)
                            path1.e(5.0f)
                            path1.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                            path1.m(12.0f)
                            path1.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                            path1.f(12.0f)
                            path1.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                            path1.m(-8.28f)
                            path1.d(-0.3f, 0.17f, -0.64f, 0.28f, -1.02f, 0.28f)
                            path1.d(-1.09f, -0.01f, -1.98f, -0.9f, -1.98f, -1.99f)
                            path1.b()
                            path1.i(15.96f, 19.0f)
                            path1.e(6.0f)
                            path1.d(-0.41f, 0.0f, -0.65f, -0.47f, -0.4f, -0.8f)
                            path1.h(1.98f, -2.63f)
                            path1.d(0.21f, -0.28f, 0.62f, -0.26f, 0.82f, 0.02f)
                            path1.g(10.0f, 18.0f)
                            path1.h(2.61f, -3.48f)
                            path1.d(0.2f, -0.26f, 0.59f, -0.27f, 0.79f, -0.01f)
                            path1.h(2.95f, 3.68f)
                            path1.d(0.26f, 0.33f, 0.03f, 0.81f, -0.39f, 0.81f)
                            path1.b()
                        }
                        b2.f_2.a(builder1, path1.b, fill1)
                        builder1.b().also { w8.b0_2.a = it }
                    }
                    v0.u0_2.b(result1, null, null, 0L, composer1, 48, 12)
                } else {
                    composer1.R()
                }
                Unit
            }
            4 -> { // composable lambda
                val composer1 = p1 as y0.e0_2
                val changed1 = p2 as Int
                if (composer1.O(changed1 and 1, (changed1 and 3) != 2)) {
                    // This is the only icon here built from two paths. Each path gets its own
                    // fill, and both are added to builder1 before the single build.
                    val result1 = w8.d0_2.a ?: run {
                        val builder1 = b2.f_2("Rounded.AutoFixNormal", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        // black1 is read once and reused for fill1 and fill2, so both paths are
                        // built with the same value.
                        val black1 = v1.r_2.b
                        val fill1 = v1.n0_2(black1)
                        val path1 = b2.h_2(0)
                        run {
                            path1.i(20.45f, 6.0f)
                            path1.h(0.49f, -1.06f)
                            path1.g(22.0f, 4.45f)
                            path1.d(0.39f, -0.18f, 0.39f, -0.73f, 0.0f, -0.91f)
                            path1.h(-1.06f, -0.49f)
                            path1.g(20.45f, 2.0f)
                            path1.d(-0.18f, -0.39f, -0.73f, -0.39f, -0.91f, 0.0f)
                            path1.h(-0.49f, 1.06f)
                            path1.g(18.0f, 3.55f)
                            path1.d(-0.39f, 0.18f, -0.39f, 0.73f, 0.0f, 0.91f)
                            path1.h(1.06f, 0.49f)
                            path1.g(19.55f, 6.0f)
                            path1.c(19.72f, 6.39f, 20.28f, 6.39f, 20.45f, 6.0f)
                            path1.b()
                        }
                        b2.f_2.a(builder1, path1.b, fill1)
                        // fill2 is a separate n0_2 instance rather than a reuse of fill1. path2
                        // starts empty, so it carries none of path1's commands.
                        val fill2 = v1.n0_2(black1)
                        val path2 = b2.h_2(0)
                        run {
                            path2.i(17.71f, 9.12f)
                            path2.h(-2.83f, -2.83f)
                            path2.d(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                            path2.g(2.29f, 17.46f)
                            path2.d(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                            path2.h(2.83f, 2.83f)
                            path2.d(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                            path2.h(11.17f, -11.17f)
                            path2.c(18.1f, 10.15f, 18.1f, 9.51f, 17.71f, 9.12f)
                            path2.b()
                            path2.i(14.21f, 11.21f)
                            path2.h(-1.41f, -1.41f)
                            path2.h(1.38f, -1.38f)
                            path2.h(1.41f, 1.41f)
                            path2.g(14.21f, 11.21f)
                            path2.b()
                        }
                        b2.f_2.a(builder1, path2.b, fill2)
                        // Caches the result only after both paths have been added. A build placed
                        // between the two adds would leave the second path out of the cached value
                        // forever.
                        builder1.b().also { w8.d0_2.a = it }
                    }
                    v0.u0_2.b(result1, null, null, 0L, composer1, 48, 12)
                } else {
                    composer1.R()
                }
                Unit
            }
            5 -> { // Choose any color
                val composer1 = p1 as y0.e0_2
                val changed1 = p2 as Int
                if (composer1.O(changed1 and 1, (changed1 and 3) != 2)) {
                    // Every plain text case passes the same trailing integers (6, 0, 262142) and
                    // leaves all other arguments at null, 0, 0L or false. Only the string differs
                    // between them.
                    x4_2.b("Choose any color", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    composer1.R()
                }
                Unit
            }
            6 -> { // composable lambda
                val composer1 = p1 as y0.e0_2
                val changed1 = p2 as Int
                // This inverts the usual check. When O returns true, nothing is emitted, so the
                // body produces no content. When O returns false, only R runs.
                if (!composer1.O(changed1 and 1, (changed1 and 3) != 2)) {
                    composer1.R()
                }
                Unit
            }
            7 -> { // Add emoji
                val composer1 = p1 as y0.e0_2
                val changed1 = p2 as Int
                if (composer1.O(changed1 and 1, (changed1 and 3) != 2)) {
                    x4_2.b("Add emoji", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    composer1.R()
                }
                Unit
            }
            8 -> { // Delete your With Doodles account?
                val composer1 = p1 as y0.e0_2
                val changed1 = p2 as Int
                if (composer1.O(changed1 and 1, (changed1 and 3) != 2)) {
                    x4_2.b("Delete your With Doodles account?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    composer1.R()
                }
                Unit
            }
            9 -> { // Type DELETE to confirm
                val composer1 = p1 as y0.e0_2
                val changed1 = p2 as Int
                if (composer1.O(changed1 and 1, (changed1 and 3) != 2)) {
                    x4_2.b("Type DELETE to confirm", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    composer1.R()
                }
                Unit
            }
            10 -> { // composable lambda
                val composer1 = p1 as y0.e0_2
                val changed1 = p2 as Int
                if (composer1.O(changed1 and 1, (changed1 and 3) != 2)) {
                    // Like case 0, this fetches the icon with a call, c9.b_2.b(), instead of a
                    // cached field, and gives it a description string.
                    v0.u0_2.b(c9.b_2.b(), "Edit profile name", null, 0L, composer1, 48, 12)
                } else {
                    composer1.R()
                }
                Unit
            }
            11 -> { // Edit profile name
                val composer1 = p1 as y0.e0_2
                val changed1 = p2 as Int
                if (composer1.O(changed1 and 1, (changed1 and 3) != 2)) {
                    x4_2.b("Edit profile name", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    composer1.R()
                }
                Unit
            }
            12 -> { // Name
                val composer1 = p1 as y0.e0_2
                val changed1 = p2 as Int
                if (composer1.O(changed1 and 1, (changed1 and 3) != 2)) {
                    x4_2.b("Name", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    composer1.R()
                }
                Unit
            }
            13 -> { // Change email
                val composer1 = p1 as y0.e0_2
                val changed1 = p2 as Int
                if (composer1.O(changed1 and 1, (changed1 and 3) != 2)) {
                    x4_2.b("Change email", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    composer1.R()
                }
                Unit
            }
            14 -> { // New email
                val composer1 = p1 as y0.e0_2
                val changed1 = p2 as Int
                if (composer1.O(changed1 and 1, (changed1 and 3) != 2)) {
                    x4_2.b("New email", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    composer1.R()
                }
                Unit
            }
            15 -> { // Email
                val composer1 = p1 as y0.e0_2
                val changed1 = p2 as Int
                if (composer1.O(changed1 and 1, (changed1 and 3) != 2)) {
                    x4_2.b("Email", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    composer1.R()
                }
                Unit
            }
            16 -> { // Cloud pairing is not connected in this build. Device preview saves real drawings locally and exercises the widget.
                val composer1 = p1 as y0.e0_2
                val changed1 = p2 as Int
                if (composer1.O(changed1 and 1, (changed1 and 3) != 2)) {
                    // This is the only text case that passes a modifier. It is built from o1.m_2.a
                    // with the value 16.
                    val modifier1 = z.b_2.s(o1.m_2.a, 16)
                    // Reads b5_2.l from the value composer1.j returns for c5_2.a. It is passed as
                    // the text style instead of the null used by the other text cases.
                    val textStyle1 = (composer1.j(c5_2.a) as b5_2).l
                    // Also supplies a colour read from composer1.j(v0.v_2.a). Because more
                    // arguments are non-default here, the trailing integers (54, 131064) differ
                    // from the 6 and 262142 used by the plain text cases.
                    x4_2.b("Cloud pairing is not connected in this build. Device preview saves real drawings locally and exercises the widget.", modifier1, (composer1.j(v0.v_2.a) as v0.u_2).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle1, composer1, 54, 0, 131064)
                } else {
                    composer1.R()
                }
                Unit
            }
            17 -> { // Back
                val composer1 = p1 as y0.e0_2
                val changed1 = p2 as Int
                if (composer1.O(changed1 and 1, (changed1 and 3) != 2)) {
                    // Uses the same build-once pattern, with w8.p_2.a as the cache. This is the
                    // only builder given true as its boolean argument.
                    val result1 = w8.p_2.a ?: run {
                        val builder1 = b2.f_2("AutoMirrored.Rounded.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                        val fill1 = v1.n0_2(v1.r_2.b)
                        val path1 = b2.h_2(0)
                        run {
                            path1.i(19.0f, 11.0f)
                            path1.e(7.83f)
                            path1.h(4.88f, -4.88f)
                            path1.d(0.39f, -0.39f, 0.39f, -1.03f, 0.0f, -1.42f)
                            path1.d(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                            path1.h(-6.59f, 6.59f)
                            path1.d(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                            path1.h(6.59f, 6.59f)
                            path1.d(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                            path1.d(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                            path1.g(7.83f, 13.0f)
                            path1.e(19.0f)
                            path1.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                            path1.k(-0.45f, -1.0f, -1.0f, -1.0f)
                            path1.b()
                        }
                        b2.f_2.a(builder1, path1.b, fill1)
                        builder1.b().also { w8.p_2.a = it }
                    }
                    // The icon is drawn with the description "Back". The other cached icons, apart
                    // from case 19, pass null.
                    v0.u0_2.b(result1, "Back", null, 0L, composer1, 48, 12)
                } else {
                    composer1.R()
                }
                Unit
            }
            18 -> { // Invite code
                val composer1 = p1 as y0.e0_2
                val changed1 = p2 as Int
                if (composer1.O(changed1 and 1, (changed1 and 3) != 2)) {
                    x4_2.b("Invite code", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 6, 0, 262142)
                } else {
                    composer1.R()
                }
                Unit
            }
            19 -> { // Open menu
                val composer1 = p1 as y0.e0_2
                val changed1 = p2 as Int
                if (composer1.O(changed1 and 1, (changed1 and 3) != 2)) {
                    // Uses the same build-once pattern, with w8.m0_2.a as the cache. The three
                    // sub-outlines go into one path with one fill.
                    val result1 = w8.m0_2.a ?: run {
                        val builder1 = b2.f_2("Rounded.Menu", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill1 = v1.n0_2(v1.r_2.b)
                        val path1 = b2.h_2(0)
                        run {
                            path1.i(4.0f, 18.0f)
                            path1.f(16.0f)
                            path1.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                            path1.k(-0.45f, -1.0f, -1.0f, -1.0f)
                            path1.g(4.0f, 16.0f)
                            path1.d(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                            path1.k(0.45f, 1.0f, 1.0f, 1.0f)
                            path1.b()
                            path1.i(4.0f, 13.0f)
                            path1.f(16.0f)
                            path1.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                            path1.k(-0.45f, -1.0f, -1.0f, -1.0f)
                            path1.g(4.0f, 11.0f)
                            path1.d(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                            path1.k(0.45f, 1.0f, 1.0f, 1.0f)
                            path1.b()
                            path1.i(3.0f, 7.0f)
                            path1.d(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                            path1.f(16.0f)
                            path1.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                            path1.k(-0.45f, -1.0f, -1.0f, -1.0f)
                            path1.g(4.0f, 6.0f)
                            path1.d(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                            path1.b()
                        }
                        b2.f_2.a(builder1, path1.b, fill1)
                        builder1.b().also { w8.m0_2.a = it }
                    }
                    // Passes "Open menu" as the description, so this icon carries a label, unlike
                    // cases 1 to 4.
                    v0.u0_2.b(result1, "Open menu", null, 0L, composer1, 48, 12)
                } else {
                    composer1.R()
                }
                Unit
            }
            20 -> { // composable lambda
                val composer1 = p1 as y0.e0_2
                // Unlike cases 0 to 19, this neither reads p2 nor calls O or R. It always calls
                // AccountSections.Content with y0.p_2.D(1) and composer1.
                AccountSections.Content(y0.p_2.D(1), composer1)
                Unit
            }
            21 -> { // keeps only the non-empty saved child states
                // p1 is ignored. saved collects the result, and states holds three parallel
                // arrays. keys and values share one index space, and each metadata Long packs 8
                // one-byte slot markers.
                val holder = p2 as l1.d_2
                val saved = holder.a_2
                val states = holder.b
                val keys = states.b
                val values = states.c
                val metadata = states.a_2
                // With metadata of size 3, lastIndex is 1, so groups 0 and 1 are scanned. With
                // size 1 or 0, lastIndex is negative and the scan is skipped, leaving saved
                // untouched.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var slot = metadata[group]
                        // The mask has the top bit of every byte set. The test equals the mask
                        // only when every byte has its top bit set and its lowest bit clear. Such
                        // a group has no byte below 128, so it can be skipped as a whole.
                        if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // If group < lastIndex, the difference is negative, its inverse is
                            // non-negative and the shift yields 0, so count is 8. If group ==
                            // lastIndex, the difference is 0, its inverse is -1 and the shift
                            // yields 1, so only 7 slots are read in the last group.
                            val count = 8 - ((group - lastIndex).inv() ushr 31)
                            for (offset in 0 until count) {
                                // Only the low byte is tested. A byte below 128 (top bit clear)
                                // marks a slot whose key and value are processed, and other bytes
                                // are passed over.
                                if ((slot and 0xffL) < 128L) {
                                    // group times 8 plus offset maps the byte back to its array
                                    // index. For example, group 1, offset 3 gives index 11 in keys
                                    // and values.
                                    val index = (group shl 3) + offset
                                    val key = keys[index]
                                    val map = (values[index] as l1.f_2).e()
                                    // An empty child map removes any stale entry for the key,
                                    // while a non-empty one replaces or adds it. As a result,
                                    // saved never keeps an empty child map from these slots.
                                    if (map.isEmpty()) {
                                        saved.remove(key)
                                    } else {
                                        saved.put(key, map)
                                    }
                                }
                                // Shifts the next byte into the low position for the following
                                // offset. Only the low 8 bits are ever tested, so the sign bits
                                // filled in from the left do not matter.
                                slot = slot shr 8
                            }
                            // count is below 8 only in the last group, so this ends the loop
                            // there. The group == lastIndex check below covers the case where the
                            // last group was skipped by the mask test.
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == lastIndex) {
                            break
                        }
                        group++
                    }
                }
                // Returns null instead of an empty saved, so a caller sees either null or a map
                // with at least one entry.
                if (saved.isEmpty()) null else saved
            }
            // p1 is ignored, and the second argument is handed back as is.
            22 -> // returns the value unchanged
                p2
            23 -> { // cancellation callback
                // Both arguments are cast before the call, so a wrong type fails here rather than
                // inside vb_2.a.
                val signal = p1 as CancellationSignal
                val callback = p2 as () -> Unit
                // Registering the callback is left entirely to vb_2.a, and this branch only
                // returns Unit.
                vb_2.a(signal, callback)
                Unit
            }
            24 -> { // runs the callback unless the signal is cancelled
                val signal = p1 as CancellationSignal
                val callback = p2 as () -> Unit
                // The check happens once, at call time. The callback runs synchronously on the
                // calling thread when n4.e_2.a returns false, and nothing re-checks the signal
                // while it runs.
                if (!n4.e_2.a(signal)) {
                    callback()
                }
                Unit
            }
            25 -> { // comparison result from the ordinal
                // Ordinal 0 maps to 1, ordinal 2 maps to -1, and every other ordinal maps to 0.
                // For example, ordinal 1 returns 0.
                val ordinal = na.p_2.a(p1 as kb.f2_2, p2 as kb.f2_2).ordinal
                if (ordinal != 0) (if (ordinal != 2) 0 else -1) else 1
            }
            26 -> { // comparison result from the ordinal, reversed
                val ordinal = na.p_2.a(p1 as kb.f2_2, p2 as kb.f2_2).ordinal
                // For each ordinal, the result is the negation of case 25: 0 maps to -1, 2 maps to
                // 1, and all others map to 0. The two opcodes therefore order the same pair in
                // opposite directions.
                if (ordinal != 0) (if (ordinal != 2) 0 else 1) else -1
            }
            27 -> { // runs the callback unless the signal is cancelled
                val signal = p1 as CancellationSignal
                val callback = p2 as () -> Unit
                // The body is identical to case 24, so opcodes 24 and 27 behave the same for the
                // same arguments.
                if (!n4.e_2.a(signal)) {
                    callback()
                }
                Unit
            }
            // Returns the result of h() on p2's a_2, with p1 ignored. Any opcode not matched
            // above, including negative values and values over 28, falls to the else branch. That
            // branch casts p2 to v0.m0_2 and returns b.h.value.
            28 ->
                (p2 as t.q1_2).a_2.h()
            else ->
                (p2 as v0.m0_2).b.h.value
        }
    }

}
