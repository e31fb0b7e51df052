/*
 * Backs two unrelated composable lambdas with one Function3 class, picking the body by kind, which
 * each constructor fixes. Kind 0 turns a TextFieldScrollState, an enabled flag and an interaction
 * source into a scroll modifier, reusing the handler, scrollable state and adapter it gets back
 * from the composer. Kind 1 draws the sign-in button content: a spinner while loading, otherwise a
 * label picked from the pending link and the sent flag.
 */
package app.doodle

import app.ui.DoodleUiState
import app.ui.LoadingSpinner
import app.interaction.i2_2
import app.interaction.s2_2
import app.interaction.z2_2
import v0.x4_2

/** Two merged lambdas: the text field scroll modifier and the sign-in button label. */
class ButtonContentLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set to 0 or 1 by the constructors; invoke runs the scroll body for 0 and the label body for
     * any other value.
     */
    val kind: Int

    val target: Any?

    val flag: Boolean

    /**
     * Holds the interaction source for kind 0 and the pending link for kind 1, just as flag holds
     * enabled or link sent.
     */
    val extra: Any?

    constructor(scrollState: TextFieldScrollState, enabled: Boolean, interactionSource: x.i) {
        kind = 0
        target = scrollState
        flag = enabled
        extra = interactionSource
    }

    constructor(state: DoodleUiState, pendingLink: String?, linkSent: Boolean) {
        kind = 1
        target = state
        extra = pendingLink
        flag = linkSent
    }

    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? = when (kind) {
        0 -> {
            val scrollState = target as TextFieldScrollState
            val orientationState = scrollState.orientationState
            val interactionSource = extra as x.i
            val modifier = arg1 as o1.p_2
            val composer = arg2 as y0.e0_2
            composer.W(-2137546592)
            val isRtl = composer.j(p2.l1_2.n) == l3.m_2.Rtl
            // Scrolling is reversed unless the field is horizontal in a right-to-left layout.
            val reverseDirection = (orientationState.value as i2_2) == i2_2.Vertical || !isRtl
            val scrollStateChanged = composer.f(scrollState)
            var deltaHandler = composer.L()
            val empty = y0.j_2.a
            // A new handler is built only when f reports a changed scrollState or L yields the
            // empty marker; otherwise the earlier handler is reused.
            if (scrollStateChanged || deltaHandler === empty) {
                deltaHandler = b0.v_2(scrollState, 11)
                composer.h0(deltaHandler)
            }
            val latestDeltaHandler = y0.p_2.z(deltaHandler as Function1<Any?, Any?>, composer)
            var scrollable = composer.L()
            // Unlike the handler, this state is built only for the empty marker, not on a
            // scrollState change; it reaches the newest handler through latestDeltaHandler.
            if (scrollable === empty) {
                val consumeDelta = StateLambda(latestDeltaHandler, 20)
                val defaultState = v.f0_2(consumeDelta)
                composer.h0(defaultState)
                scrollable = defaultState
            }
            val scrollableState = scrollable as z2_2
            // Using or rather than || evaluates both f calls on every pass.
            val adapterChanged = composer.f(scrollableState) or composer.f(scrollState)
            var adapter = composer.L()
            if (adapterChanged || adapter === empty) {
                adapter = TextFieldScrollableState(scrollableState, scrollState)
                composer.h0(adapter)
            }
            // Scrolling is switched on only when flag is true and maximumState is non-zero.
            val scrollModifier = s2_2.b(adapter as TextFieldScrollableState, orientationState.value as i2_2,
                    flag && scrollState.maximumState.h() != 0.0f, reverseDirection, interactionSource)
            composer.p(false)
            scrollModifier
        }
        else -> {
            val state = target as DoodleUiState
            val pendingLink = extra as String?
            val composer = arg2 as y0.e0_2
            val changed = arg3 as Int
            if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                if (state.isLoading) {
                    composer.W(999354807)
                    LoadingSpinner(0, 1, 0L, composer)
                    composer.p(false)
                } else {
                    composer.W(999422883)
                    // A non-null pendingLink wins over flag and shows "Finish sign-in"; with no
                    // link, flag picks "Send again" over "Send secure link".
                    x4_2.b(if (pendingLink != null) "Finish sign-in" else if (flag) "Send again" else "Send secure link", null, 0L, 0L,
                            null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                    composer.p(false)
                }
            } else {
                composer.R()
            }
            Unit
        }
    }
}
