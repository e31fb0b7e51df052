/*
 * Supplies five Compose bodies behind one three-argument function type, and each body casts first
 * to fourth to its own types. Kind 0 returns a modifier wrapped with a menu-item builder when four
 * conditions hold. Kind 1 shows a pairing heading and, while unpaired, either the share-code card
 * and buttons or a disconnected notice. Kind 2 draws the space section, kind 3 draws three option
 * buttons and a device-preview note, and any other kind draws a labelled item. Callbacks use the
 * composer's remember pattern: L reads the stored slot, and h0 stores a new value only when inputs
 * changed or the slot holds y0.j_2.a.
 */
package app.doodle

import android.content.Context
import app.backend.BackendKind
import app.pairing.PairSession
import app.space.CodeCardContent
import app.space.CodeToggleLabel
import app.space.ContextAction
import app.space.SpaceButtonLabels
import app.space.SpaceScreenState
import app.space.SpaceViews
import v0.b5_2
import v0.c5_2
import v0.o4_2
import v0.x4_2

/**
 * Groups several composable lambdas; [kind] selects which body runs and
 * [first] to [fourth] hold the values each body captured.
 */
class SpaceComposables(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : nd.f_2 {

    /**
     * Fixes kind to 4, so the else branch runs and reads label, content and onClick back from
     * first, third and fourth.
     */
    constructor(label: nd.e_2, owner: u.d_2, content: nd.f_2, onClick: nd.a) : this(label, owner, content, onClick, 4)

    /**
     * receiverArg is read only by kinds 0 and 4, and changedArg only by kinds 1 to 4. Every W call
     * opens a group that a matching p closes, so each branch must keep its opens and closes
     * balanced.
     */
    override fun a(receiverArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val options = first as v1.n0_2
                val fieldState = second as FieldState
                val textValue = third as e3.w_2
                val selection = textValue.b
                val textMapping = fourth as e3.q_2
                val modifier = receiverArg as o1.p_2
                val composer = composerArg as y0.e0_2
                composer.W(-84507373)
                val localFlag = composer.j(p2.l1_2.x) as Boolean
                val flagChanged = composer.g(localFlag)
                var remembered = composer.L()
                val empty = y0.j_2.a
                if (flagChanged || remembered === empty) {
                    // The remembered p0.g_2 is recreated whenever the read flag changes, so a flip
                    // of that local drops the previous instance.
                    remembered = p0.g_2(localFlag)
                    composer.h0(remembered)
                }
                val menuState = remembered as p0.g_2
                // options.a equal to 16L gives 0 and blocks the menu branch; any other value gives
                // 1.
                val editable = if (options.a == 16L) 0 else 1
                val result: o1.p_2
                // All four must hold: the boolean in the p2.l1_2.u local, an active field,
                // z2.l0_2.c(selection) and editable. Otherwise o1.m_2.a is returned and modifier
                // is left unused.
                if ((composer.j(p2.l1_2.u) as p2.v1_2).a.value as Boolean && fieldState.isActive() &&
                    z2.l0_2.c(selection) && editable != 0
                ) {
                    composer.W(-707487962)
                    val text = textValue.a
                    val selectionRange = z2.l0_2(selection)
                    val stateChanged = composer.h(menuState)
                    var effect = composer.L()
                    if (stateChanged || effect === empty) {
                        effect = aa.d_2(menuState, null, 5)
                        composer.h0(effect)
                    }
                    y0.p_2.f(text, selectionRange, effect as nd.e_2, composer)
                    // Non-short-circuit or runs every change check on each pass, so the builder is
                    // rebuilt when any of the five inputs changed.
                    val inputsChanged = composer.h(menuState) or composer.h(textMapping) or composer.f(textValue) or
                        composer.h(fieldState) or composer.f(options)
                    var builder = composer.L()
                    if (inputsChanged || builder === empty) {
                        builder = MenuItemsBuilder(menuState, textMapping, textValue, fieldState, options, 0)
                        composer.h0(builder)
                    }
                    result = s1.g_2.e(modifier, builder as nd.c_2)
                    composer.p(false)
                } else {
                    composer.W(-705473241)
                    composer.p(false)
                    result = o1.m_2.a
                }
                composer.p(false)
                return result
            }

            1 -> {
                val session = first as PairSession
                val clipboard = second as p2.e1_2
                val context = third as Context
                val codeShown = fourth as y0.w0_2
                val composer = composerArg as y0.e0_2
                val changed = changedArg as Int
                // When O returns false, nothing is emitted and R skips the group; kinds 2 and 3
                // use the same check. For example, changed = 16 gives (16 and 0x11) = 16, so the
                // second argument is false.
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val paired = session.isPaired()
                    val code = session.code
                    // A paired session gets a heading built by n5.c_2.i from "For " and
                    // partnerName; otherwise the fixed waiting text is shown.
                    val heading = if (paired) n5.c_2.i("For ", session.partnerName) else "Waiting for your person"
                    val headingStyle = (composer.j(c5_2.a) as b5_2).e
                    x4_2.b(heading, null, 0L, 0L, d3.s_2.p, 0L, null, 0L, 0, false, 0, 0, headingStyle, composer,
                        1572864, 0, 131006)
                    // isPaired is read again rather than reusing paired. Together with
                    // vd.f_2.p(code), it picks one of three results: card and buttons, the
                    // disconnected notice, or an empty group when paired.
                    val pairedNow = session.isPaired()
                    val base = o1.m_2.a
                    if (!pairedNow && !vd.f_2.p(code)) {
                        // Not paired yet and a code exists: show it with its actions
                        composer.W(-1937450864)
                        val colorsLocal = v0.v_2.a
                        val hintColor = (composer.j(colorsLocal) as v0.u_2).s
                        x4_2.b("Share this code", z.b_2.w(base, 0f, 12f, 0f, 0f, 13), hintColor, 0L, null, 0L, null,
                            0L, 0, false, 0, 0, null, composer, 54, 0, 262136)
                        val cardModifier = z.b_2.w(z.i1_2.b(base, 1f), 0f, 8f, 0f, 0f, 13)
                        // The card click is rebuilt when clipboard, session or context changes,
                        // and all three go to b0.m_2 with key 5.
                        val cardInputs = composer.h(clipboard) or composer.h(session) or composer.h(context)
                        var onCardClick = composer.L()
                        val empty = y0.j_2.a
                        if (cardInputs || onCardClick === empty) {
                            onCardClick = b0.m_2(clipboard, session, context, 5)
                            composer.h0(onCardClick)
                        }
                        o4_2.a(t.m_2.j(cardModifier, false, null, onCardClick as nd.a, 15), f0.e_2.a(18),
                            (composer.j(colorsLocal) as v0.u_2).c, 0L, 0f, 0f,
                            i1.i.e(864773829, CodeCardContent(session, 0), composer), composer, 12582912, 120)
                        // Both outcomes open a group, so the p(false) that follows closes one
                        // either way; codeDisplay runs only while codeShown holds true.
                        if (codeShown.value as Boolean) {
                            composer.W(1045911599)
                            SpaceViews.codeDisplay(code, composer, 0)
                        } else {
                            composer.W(-1936448045)
                        }
                        composer.p(false)
                        val rowBase = z.i1_2.b(base, 1f)
                        val spacing = 10f
                        val rowModifier = z.b_2.w(rowBase, 0f, spacing, 0f, 0f, 13)
                        val rowPolicy = z.e1_2.a(z.h_2.g(spacing), o1.b_2.s, composer, 6)
                        // The row node is built inline. a0 opens it, composer.S picks k(factory)
                        // over k0, and the B and x calls apply policy, locals, key and modifier.
                        // The p(true) after the two buttons closes the node, then p(false) closes
                        // this branch's group.
                        val compositeKey = java.lang.Long.hashCode(composer.T)
                        val locals = composer.l()
                        val materialized = o1.a.c(rowModifier, composer)
                        val factory = o2.f_2.b
                        composer.a0()
                        if (composer.S) {
                            composer.k(factory)
                        } else {
                            composer.k0()
                        }
                        y0.p_2.B(rowPolicy, o2.f_2.e, composer)
                        y0.p_2.B(locals, o2.f_2.d, composer)
                        y0.p_2.B(compositeKey, o2.f_2.f, composer)
                        y0.p_2.x(composer, o2.f_2.g)
                        y0.p_2.B(materialized, o2.f_2.c, composer)
                        val stateChanged = composer.f(codeShown)
                        var onToggle = composer.L()
                        // The toggle hands codeShown to b0.l_2 with key 5 and is rebuilt only when
                        // codeShown changes.
                        if (stateChanged || onToggle === empty) {
                            onToggle = b0.l_2(codeShown, 5)
                            composer.h0(onToggle)
                        }
                        v0.i2_2.g(onToggle as nd.a, z.g1_2.a(), false, null, null, null, null,
                            i1.i.e(-1984970944, CodeToggleLabel(codeShown, 0), composer), composer, 805306368, 508)
                        val shareInputs = composer.h(session) or composer.h(context)
                        var onShare = composer.L()
                        if (shareInputs || onShare === empty) {
                            // The share action captures session and context and is rebuilt when
                            // either changes.
                            onShare = c0.v0_2(2, session, context)
                            composer.h0(onShare)
                        }
                        v0.i2_2.g(onShare as nd.a, z.g1_2.a(), false, null, null, null, null,
                            SpaceButtonLabels.codeSecondButton, composer, 805306368, 508)
                        composer.p(true)
                        composer.p(false)
                    } else if (!session.isPaired()) {
                        composer.W(-1934608226)
                        x4_2.b("This space is no longer connected. Open space options above to leave it.",
                            z.b_2.w(base, 0f, 12f, 0f, 0f, 13), (composer.j(v0.v_2.a) as v0.u_2).s, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, null, composer, 54, 0, 262136)
                        composer.p(false)
                    } else {
                        composer.W(-1934311277)
                        composer.p(false)
                    }
                } else {
                    composer.R()
                }
                return ad.o_2.a
            }

            2 -> {
                val screenState = first as SpaceScreenState
                val session = second as PairSession
                val onSelect = third as nd.c_2
                val onAction = fourth as nd.a
                val composer = composerArg as y0.e0_2
                val changed = changedArg as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    SpaceViews.spaceSection(screenState.items, session.spaceId, onSelect, onAction,
                        z.i1_2.b(o1.m_2.a, 1f), composer, 24576)
                } else {
                    composer.R()
                }
                return ad.o_2.a
            }

            3 -> {
                val onPrimary = first as nd.a
                val context = second as Context
                val screenState = third as SpaceScreenState
                val dialogShown = fourth as y0.w0_2
                val composer = composerArg as y0.e0_2
                val changed = changedArg as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // The first button's action wraps onPrimary and context through c0.v0_2 with
                    // key 5 and is rebuilt when either changes.
                    val inputsChanged = composer.f(onPrimary) or composer.h(context)
                    var primaryClick = composer.L()
                    val empty = y0.j_2.a
                    if (inputsChanged || primaryClick === empty) {
                        primaryClick = c0.v0_2(5, onPrimary, context)
                        composer.h0(primaryClick)
                    }
                    val primaryAction = primaryClick as nd.a
                    val base = o1.m_2.a
                    val fullWidth = z.i1_2.b(base, 1f)
                    val buttonHeight = 50f
                    v0.i2_2.g(primaryAction, z.i1_2.c(fullWidth, buttonHeight), false, null, null, null, null,
                        SpaceButtonLabels.firstOptionButton, composer, 805306416, 508)
                    // No inputs are checked, so this action is built once with the first
                    // dialogShown and reused on every later pass.
                    var dialogClick = composer.L()
                    if (dialogClick === empty) {
                        dialogClick = b0.l_2(dialogShown, 21)
                        composer.h0(dialogClick)
                    }
                    val dialogAction = dialogClick as nd.a
                    val secondWidth = z.i1_2.b(base, 1f)
                    val gap = 10f
                    v0.i2_2.g(dialogAction, z.i1_2.c(z.b_2.w(secondWidth, 0f, gap, 0f, 0f, 13), buttonHeight), false,
                        null, null, null, null, SpaceButtonLabels.secondOptionButton, composer, 805306422, 508)
                    val contextChanged = composer.h(context)
                    var contextClick = composer.L()
                    // The third button's ContextAction is rebuilt only when context changes.
                    if (contextChanged || contextClick === empty) {
                        contextClick = ContextAction(context, 2)
                        composer.h0(contextClick)
                    }
                    v0.i2_2.g(contextClick as nd.a,
                        z.i1_2.c(z.b_2.w(z.i1_2.b(base, 1f), 0f, gap, 0f, 0f, 13), buttonHeight), false,
                        null, null, null, null, SpaceButtonLabels.thirdOptionButton, composer, 805306416, 508)
                    // The note appears only for BackendKind.DEVICE_PREVIEW; any other backend
                    // opens and closes an empty group.
                    if (screenState.backend == BackendKind.DEVICE_PREVIEW) {
                        composer.W(-595848818)
                        val noteStyle = (composer.j(c5_2.a) as b5_2).l
                        val noteColor = (composer.j(v0.v_2.a) as v0.u_2).s
                        x4_2.b("Device preview stores everything on this phone. Connect Firebase before testing with another person.",
                            z.b_2.w(base, 0f, gap, 0f, 0f, 13), noteColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            noteStyle, composer, 54, 0, 131064)
                        composer.p(false)
                    } else {
                        composer.W(-595480197)
                        composer.p(false)
                    }
                } else {
                    composer.R()
                }
                return ad.o_2.a
            }

            else -> {
                val label = first as nd.e_2
                val content = third as nd.f_2
                val onClick = fourth as nd.a
                val receiver = receiverArg as u.c_2
                val composer = composerArg as y0.e0_2
                var changed = changedArg as Int
                // If the caller left both low receiver bits clear, they are filled in: 4 when
                // composer.f reports the receiver changed, 2 when it did not.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(receiver)) 4 else 2
                }
                // Example: changed = 16 with an unchanged receiver becomes 18, and (18 and 0x13) =
                // 18 makes the second argument false, so the body can be skipped.
                if (composer.O(changed and 1, (changed and 0x13) != 18)) {
                    val text = label.invoke(composer, 0) as String
                    // A blank label is passed to y.a.c with a message.
                    if (vd.f_2.p(text)) {
                        y.a.c("Label must not be blank")
                    }
                    // Shifting by 9 and masking with 0x1c00 moves the receiver bits in 0xE up to
                    // 0x1C00; for example, 4 becomes 0x800.
                    u.b_2.a.c(text, true, receiver, content, onClick, composer, (changed shl 9) and 0x1c00)
                } else {
                    composer.R()
                }
                return ad.o_2.a
            }
        }
    }
}
