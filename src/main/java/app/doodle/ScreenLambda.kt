/*
 * Packs ten Compose callbacks into one Function2 class: kind, set by the constructors, chooses
 * which body invoke runs on the three stored values first, second and third. Most kinds treat p1
 * as the composer, and kinds 1, 5 and 6 also read p2 as an Int; each either forwards the stored
 * values to another composable or builds a layout node inline. Kind 3 instead starts a sign-in
 * request from email and link strings, and kind 7 turns successive Float values into scroll steps.
 * invoke returns Unit in every case.
 */
package app.doodle

import app.pairing.PairSession
import app.ui.AccountModeScreen
import app.ui.DoodleUiState
import app.ui.ErrorStateCallback
import app.ui.PairSessionSection
import app.ui.ScreenIcons
import app.ui.SignInLambda
import app.ui.SpaceViewModel
import app.ui.SwitchSettingRow
import kotlin.jvm.internal.Ref
import app.interaction.c3_2
import app.interaction.e3_2
import v0.a4_2
import v0.i2_2

/** Screen and scroll lambdas sharing one class; [kind] selects the body that runs. */
class ScreenLambda : Function2<Any?, Any?, Any?> {
    /**
     * Values 0 to 8 select a body; any other value falls to the last branch, which passes a
     * modifier, an alignment and content to z.b_2.a.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(first: Any?, second: Any?, third: Function<*>, ignored: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Fixes kind 8 and stores modifier in first and target in second, the reverse of the parameter
     * order, which matches the casts in branch 8.
     */
    constructor(target: a4_2, modifier: o1.p_2, content: Function3<*, *, *, *>, ignored: Int) {
        kind = 8
        second = target
        first = modifier
        third = content
    }

    /**
     * p1 is the composer except in kind 3, where p1 and p2 are the email and link strings, and in
     * kind 7, where p1 is a Float.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // Kinds 0, 2, 4, 8 and the last branch only forward their stored values, plus the
                // composer and a constant from y0.p_2.D, to another composable.
                val modifier = first as o1.p_2
                val manager = second as r0.w0_2
                val content = third as i1.h_2
                val composer = p1 as y0.e0_2
                TextFieldRootBox(modifier, manager, content, composer, y0.p_2.D(385))
            }
            1 -> {
                val state = first as DoodleUiState
                val onLinkedClick = second as () -> Unit
                val onUnlinkedClick = third as () -> Unit
                val composer = p1 as y0.e0_2
                val changed = p2 as Int
                // The row is built only when O returns true for these bits; otherwise the branch
                // just calls R.
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val modifier = z.b_2.s(z.b_2.n(z.i1_2.b(o1.m_2.a, 1.0f)), 20)
                    val measurePolicy = z.e1_2.a(z.h_2.g(10), o1.b_2.s, composer, 6)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = o1.a.c(modifier, composer)
                    val factory = o2.f_2.b
                    // The same node sequence recurs in kinds 5 and 6: a0, then k(factory) or k0()
                    // depending on S, then the measure policy, local map, key hash and
                    // materialized modifier are passed with their o2.f_2 keys, and p(true) closes
                    // it.
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    y0.p_2.B(measurePolicy, o2.f_2.e, composer)
                    y0.p_2.B(localMap, o2.f_2.d, composer)
                    y0.p_2.B(keyHash, o2.f_2.f, composer)
                    y0.p_2.x(composer, o2.f_2.g)
                    y0.p_2.B(materialized, o2.f_2.c, composer)
                    // The icon and its action depend on whether a partner is linked.
                    if (state.pairing?.partner != null) {
                        composer.W(-1361331912)
                        // Both buttons share the size 56 and the same flags; only the click
                        // callback and the icon differ.
                        i2_2.b(onLinkedClick, z.i1_2.c(z.g1_2.a(), 56), false, null, null, null, null, null, ScreenIcons.linkedIcon, composer,
                                805306368, 508)
                        composer.p(false)
                    } else {
                        composer.W(-1360966236)
                        i2_2.b(onUnlinkedClick, z.i1_2.c(z.g1_2.a(), 56), false, null, null, null, null, null, ScreenIcons.unlinkedIcon, composer,
                                805306368, 508)
                        composer.p(false)
                    }
                    composer.p(true)
                } else {
                    composer.R()
                }
            }
            2 -> {
                val session = first as PairSession
                val onClick = second as () -> Unit
                val onChange = third as Function1<Any?, Unit>
                val composer = p1 as y0.e0_2
                PairSessionSection(session, onClick, onChange, composer, y0.p_2.D(49))
            }
            3 -> {
                val viewModel = first as SpaceViewModel
                val onSuccess = second as () -> Unit
                val errorState = third as y0.w0_2
                val email = p1 as String
                val link = p2 as String
                // Kind 3 draws nothing: it launches SignInLambda through the view model with a
                // callback built from onSuccess, errorState and code 1.
                val callback = ErrorStateCallback(onSuccess, errorState, 1)
                viewModel.launchRequest(SignInLambda(viewModel, email, link, null, 0), callback)
            }
            4 -> {
                val state = first as DoodleUiState
                val onClick = second as () -> Unit
                val onChange = third as Function1<Any?, Unit>
                val composer = p1 as y0.e0_2
                AccountModeScreen(state, onClick, onChange, composer, y0.p_2.D(49))
            }
            5 -> {
                val state = first as DoodleUiState
                val onHideOnLockScreenChanged = second as (Boolean) -> Unit
                val onHideEverywhereChanged = third as (Boolean) -> Unit
                val composer = p1 as y0.e0_2
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val modifier = z.b_2.u(o1.m_2.a, 16, 0.0f, 2)
                    val measurePolicy = z.s_2.a(z.h_2.c, o1.b_2.u, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = o1.a.c(modifier, composer)
                    val factory = o2.f_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    y0.p_2.B(measurePolicy, o2.f_2.e, composer)
                    y0.p_2.B(localMap, o2.f_2.d, composer)
                    y0.p_2.B(keyHash, o2.f_2.f, composer)
                    y0.p_2.x(composer, o2.f_2.g)
                    y0.p_2.B(materialized, o2.f_2.c, composer)
                    // The two switches read separate DoodleUiState fields and report to separate
                    // callbacks, so each setting changes on its own; the i2_2.d call sits between
                    // them.
                    SwitchSettingRow("Hide on lock screen", "Blur the doodle on supported lock-screen widgets.", state.hideOnLockScreen,
                            onHideOnLockScreenChanged, false, composer, 54, 16)
                    i2_2.d(null, 0.0f, 0L, composer, 0, 7)
                    SwitchSettingRow("Hide on every widget", "Blur the doodle on home-screen widgets too.", state.hideOnEveryWidget,
                            onHideEverywhereChanged, false, composer, 54, 16)
                    composer.p(true)
                } else {
                    composer.R()
                }
            }
            6 -> {
                val modifier = first as o1.p_2
                val positionState = second as y0.w0_2
                val content = third as i1.h_2
                val composer = p1 as y0.e0_2
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    var onPositioned = composer.L()
                    // The position callback wrapping positionState is created once, when the slot
                    // holds the empty marker, and later passes reuse it.
                    if (onPositioned === y0.j_2.a) {
                        onPositioned = StateLambda(positionState, 17)
                        composer.h0(onPositioned)
                    }
                    // The modifier materialized below is positionedModifier rather than the bare
                    // modifier, so the node built here carries the position callback.
                    val positionedModifier = m2.x_2.m(modifier, onPositioned as Function1<Any?, Any?>)
                    val measurePolicy = z.n_2.d(o1.b_2.a, true)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = o1.a.c(positionedModifier, composer)
                    val factory = o2.f_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    y0.p_2.B(measurePolicy, o2.f_2.e, composer)
                    y0.p_2.B(localMap, o2.f_2.d, composer)
                    y0.p_2.B(keyHash, o2.f_2.f, composer)
                    y0.p_2.x(composer, o2.f_2.g)
                    y0.p_2.B(materialized, o2.f_2.c, composer)
                    // content is invoked with 0 inside the node, after the setup calls and before
                    // p(true).
                    content.invoke(composer, 0)
                    composer.p(true)
                } else {
                    composer.R()
                }
            }
            7 -> {
                val previous = first as Ref.FloatRef
                val logic = second as e3_2
                val scrollScope = third as c3_2
                val value = p1 as Float
                // Scroll by the change since the previous value and remember what was consumed.
                val offset = logic.h(logic.d(value - previous.element))
                val scopeLogic = scrollScope.a
                val consumed = logic.d(logic.g(scopeLogic.c(scopeLogic.k, offset, 1)))
                previous.element += consumed
            }
            8 -> {
                val target = second as a4_2
                val modifier = first as o1.p_2
                val content = third as Function3<*, *, *, *>
                val composer = p1 as y0.e0_2
                i2_2.h(target, modifier, content, composer, y0.p_2.D(7))
            }
            else -> {
                val modifier = first as o1.p_2
                val alignment = second as o1.c_2
                val content = third as i1.h_2
                val composer = p1 as y0.e0_2
                z.b_2.a(modifier, alignment, content, composer, y0.p_2.D(3073))
            }
        }
        return Unit
    }
}
