/*
 * Packs five three-argument callbacks into one class; kind picks the branch, which reads its two
 * captured objects from receiver and function. Kinds 0, 2, 3 and else take a y0.e0_2 as the second
 * argument and use the same pattern with it. A value read with composer.L() is rebuilt and stored
 * with composer.h0 only when it equals y0.j_2.a or when a change check on composer returns true;
 * otherwise the stored value is reused. Kind 1 instead sets a typeface span on a Spannable over
 * the range given by its last two arguments. Kinds 0 and 3 return a value built in the branch, and
 * the others return Unit.
 */
package app.doodle

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.ui.ComposeKeys

class LambdaAdapter(
    val kind: Int,
    val receiver: Any?,
    val function: Any?
) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val block = receiver as ColorState
                val detector = function as x.i
                p1 as o1.p_2?
                val composer = p2 as y0.e0_2
                p3 as Int

                // This call is paired with composer.p(false) right before the branch returns, and
                // kind 3 follows the same bracket with its own key.
                composer.W(-102778667)

                var scope = composer.L()
                if (scope === y0.j_2.a) {
                    scope = y0.p_2.l(composer)
                    composer.h0(scope)
                }
                val coroutineScope = scope as xd.b0_2

                var item = composer.L()
                if (item === y0.j_2.a) {
                    item = y0.p_2.t(null)
                    composer.h0(item)
                }
                val layoutState = item as y0.w0_2<*>

                val updatedBlock = y0.p_2.z(block, composer)

                val detectorChanged = composer.f(detector)
                var effect = composer.L()
                if (detectorChanged || effect === y0.j_2.a) {
                    effect = c0.d_2(7, layoutState, detector)
                    composer.h0(effect)
                }
                y0.p_2.d(detector, effect as (Any?) -> Any?, composer)

                // Uses or rather than || so all three composer checks always run, even when an
                // earlier one is already true.
                val handlerChanged =
                    composer.h(coroutineScope) or composer.f(detector) or composer.f(updatedBlock)
                var handler = composer.L()
                if (handlerChanged || handler === y0.j_2.a) {
                    handler = InteractionPointerHandler(coroutineScope, layoutState, detector, updatedBlock)
                    composer.h0(handler)
                }

                val container = i2.l0_2.a(o1.m_2.a, detector, handler as PointerInputEventHandler)
                composer.p(false)
                return container
            }

            1 -> {
                val span = receiver as Spannable
                val holder = function as b0.g_2
                val input = p1 as z2.e0_2

                val spanStart = p2 as Int
                val spanEnd = p3 as Int

                val text = input.f
                // Missing values fall back to d3.s_2.e for the style, 0 for start and 65535 for
                // end before the lookup.
                val style = input.c ?: d3.s_2.e

                val start = input.d?.a ?: 0

                val end = input.e?.a ?: 65535

                val fontHolder = holder.b as h3.c_2
                val result =
                    (fontHolder.e as d3.j_2).b(text, style, start, end)
                // A d3.d0_2 result carries its typeface in a directly; any other result goes
                // through b7.m_2 with the previous fontHolder.s, and the new object replaces
                // fontHolder.s before its d is read.
                val typeface = if (result is d3.d0_2) {
                    result.a as Typeface
                } else {
                    val cache = fontHolder.s
                    b7.m_2(result, cache).also {
                        fontHolder.s = it
                    }.d as Typeface
                }

                // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge does not
                // take the span.
                span.setSpan(c3.b_2(typeface, 1), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                return Unit
            }

            2 -> {
                val conditionalBlock = receiver as () -> Unit
                val primaryBlock = function as () -> Unit
                p1 as b0.c_2
                val composer = p2 as y0.e0_2
                val changed = p3 as Int

                // The first argument is bit 0 of changed, and the second is true unless bits 0 and
                // 4 together equal exactly 16: changed = 16 gives (0, false) and changed = 17
                // gives (1, true); when O returns false, composer.R() runs instead of the two
                // v0.q1_2.d calls.
                if (composer.O(changed and 1, (changed and 17) != 16)) {
                    val modifier = z.b_2.w(o1.m_2.a, 0.0f, 6.0f, 0.0f, 0.0f, 13)
                    v0.q1_2.d(
                        ComposeKeys.firstText, conditionalBlock, modifier, ComposeKeys.firstIcon,
                        null, null, composer, 27702, 480
                    )
                    v0.q1_2.d(
                        ComposeKeys.secondText, primaryBlock, null, ComposeKeys.secondIcon,
                        null, null, composer, 24630, 488
                    )
                } else {
                    composer.R()
                }
                return Unit
            }

            3 -> {
                val positionBlock = receiver as () -> Any?
                val constraintValue = function as (Any?) -> Any?
                p1 as o1.p_2?
                val composer = p2 as y0.e0_2
                p3 as Int

                composer.W(759876635)

                var obtained = composer.L()
                if (obtained === y0.j_2.a) {
                    obtained = y0.p_2.n(positionBlock)
                    composer.h0(obtained)
                }
                val prop = obtained as y0.h2_2<*>

                var construct = composer.L()
                if (construct === y0.j_2.a) {
                    // construct is built once from prop.value as read at that moment; later
                    // changes to prop.value do not rebuild it, since no change check guards this
                    // slot.
                    val evaluation = u1.b_2((prop.value as u1.b_2).a)
                    construct = r.b_2(evaluation, r0.j0_2.b, u1.b_2(r0.j0_2.c), 8)
                    composer.h0(construct)
                }
                val specs = construct as r.b_2<*, *>

                val specsChanged = composer.h(specs)
                var animation = composer.L()
                if (specsChanged || animation === y0.j_2.a) {
                    animation = aa.e_2(prop, specs, null, 11)
                    composer.h0(animation)
                }
                y0.p_2.g(Unit, animation as (Any?, Any?) -> Any?, composer)

                val target = specs.c
                val targetChanged = composer.f(target)
                var offset = composer.L()
                // offset is rebuilt whenever composer.f reports specs.c as changed, and it is then
                // passed to constraintValue as a () -> Any?.
                if (targetChanged || offset === y0.j_2.a) {
                    offset = r0.i0_2(target, 0)
                    composer.h0(offset)
                }

                val result = constraintValue.invoke(offset as () -> Any?) as o1.p_2
                composer.p(false)
                return result
            }

            else -> {
                val builderBlock = receiver as (Any?) -> Any?
                val contentScope = function as u.c_2
                p1 as z.u_2?
                val composer = p2 as y0.e0_2
                val flags = p3 as Int

                if (composer.O(flags and 1, (flags and 17) != 16)) {
                    var registry = composer.L()
                    if (registry === y0.j_2.a) {
                        registry = u.d_2()
                        composer.h0(registry)
                    }
                    val entries = registry as u.d_2
                    // Clearing entries.a before builderBlock runs means each invocation starts
                    // from an empty collection, so entries from an earlier invocation never stay
                    // behind.
                    entries.a.clear()
                    builderBlock.invoke(entries)
                    entries.a(contentScope, composer, 0)
                } else {
                    composer.R()
                }
                return Unit
            }
        }
    }
}
