/*
 * Composable content for a bottom bar: a full-width box holding one button that sends the current
 * doodle. invoke reads drawingState and busyState to decide whether the button is enabled, then
 * picks container color, content color and elevation from that result. It also stores a
 * ClickAction built from onSend, the note and four states. drawingState, targetState, onSend and
 * the note are the keys for that action. The label is a SendButtonContent given the sending flag,
 * and every input is set once in the constructor.
 */
package app.ui;

import app.doodle.Drawing;
import app.pairing.DoodleNote;
import v0.o4_2;

/**
 * Full-width send button for a doodle, with note passed to the click handler.
 */
public final class DoodleBottomBarContent implements nd.Function2 {
    public final boolean sending;
    public final y0.MutableState drawingState;
    public final y0.MutableState targetState;
    public final nd.Function2 onSend;
    public final DoodleNote note;
    public final y0.MutableState busyState;
    public final y0.MutableState replyState;
    public final y0.MutableState sentState;

    public DoodleBottomBarContent(boolean sending, y0.MutableState drawingState, y0.MutableState targetState, nd.Function2 onSend, DoodleNote note, y0.MutableState busyState, y0.MutableState replyState, y0.MutableState sentState) {
        this.sending = sending;
        this.drawingState = drawingState;
        this.targetState = targetState;
        this.onSend = onSend;
        this.note = note;
        this.busyState = busyState;
        this.replyState = replyState;
        this.sentState = sentState;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        y0.ComposerImpl composer = (y0.ComposerImpl) arg1;
        // arg2 must be an Integer. Its low two bits feed the composer check on the next line.
        int changed = (Integer) arg2;
        // When the check fails, only skipToGroupEnd runs and no node or button is emitted. For
        // example, changed = 2 gives (2 & 3) == 2, which is false.
        if (composer.O(changed & 1, (changed & 3) != 2)) {
            o1.m_2 modifierCompanion = o1.m_2.a;
            o1.p_2 fillWidth = z.i1_2.b(modifierCompanion, 1.0F);
            m2.o0_2 measurePolicy = z.n_2.d(o1.b_2.b, false);
            int keyHash = Long.hashCode(composer.T);
            y0.j1_2 localMap = composer.l();
            o1.p_2 materialized = o1.a.c(fillWidth, composer);
            o2.g_2.i.getClass();
            o2.z_2 factory = o2.f_2.b;
            // startReusableNode, then createNode or useNode, then the five y0.p_2 writes, and
            // finally p(true) at the end of this branch bracket the box node whose child is the
            // button.
            composer.startReusableNode();
            if (composer.S) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            y0.p_2.B(measurePolicy, o2.f_2.e, composer);
            y0.p_2.B(localMap, o2.f_2.d, composer);
            y0.p_2.B(keyHash, o2.f_2.f, composer);
            y0.p_2.x(composer, o2.f_2.g);
            y0.p_2.B(materialized, o2.f_2.c, composer);
            y0.MutableState drawing = this.drawingState;
            // drawingState must hold a Drawing. Its value is read on each pass, so every
            // recomposition tests the current drawing.
            boolean hasContent = ((Drawing) drawing.getValue()).hasContent();
            boolean sending = this.sending;
            boolean enabled;
            // Sending is allowed only with drawn content, no send in progress and busyState false.
            // Any one of them failing disables the button.
            if (hasContent && !sending && !(Boolean) busyState.getValue()) {
                enabled = true;
            } else {
                enabled = false;
            }
            f0.d_2 shape = f0.e_2.a;
            long containerColor;
            // Enabled uses color-scheme fields a and b with elevation 8. Disabled uses r and s
            // with elevation 0.
            if (enabled) {
                // Each branch calls W with its own fixed key, and the single p(false) after the if
                // matches whichever branch ran. The content-color block below follows the same
                // pattern.
                composer.W(-1043132525);
                containerColor = ((v0.u_2) composer.consume(v0.v_2.a)).a;
            } else {
                composer.W(-1043131270);
                containerColor = ((v0.u_2) composer.consume(v0.v_2.a)).r;
            }
            composer.p(false);
            long contentColor;
            if (enabled) {
                composer.W(-1043128267);
                contentColor = ((v0.u_2) composer.consume(v0.v_2.a)).b;
            } else {
                composer.W(-1043126948);
                contentColor = ((v0.u_2) composer.consume(v0.v_2.a)).s;
            }
            composer.p(false);
            float elevation = enabled ? (float) 8 : 0;
            // 56 is the button height given to z.i1_2.c. It is separate from the full-width
            // modifier used for the box.
            o1.p_2 heightModifier = z.i1_2.c(modifierCompanion, 56);
            // The semantics block has no keys, so it is created once and kept for as long as this
            // slot lives.
            Object semanticsBlock = composer.rememberedValue();
            y0.c_2 empty = y0.j_2.a;
            if (semanticsBlock == empty) {
                semanticsBlock = new b0.f_2(20);
                composer.updateRememberedValue(semanticsBlock);
            }
            o1.p_2 buttonModifier = w2.n_2.a(heightModifier, false, (nd.Function1) semanticsBlock);
            // changed runs on drawing, target and onSend, and changedInstance runs on note. The
            // non-short-circuit | makes every call run on every pass, so the composer's
            // comparisons always happen in the same order.
            boolean changedDrawing = composer.changed(drawing);
            y0.MutableState target = this.targetState;
            boolean invalid = changedDrawing | composer.changed(target);
            nd.Function2 onSend = this.onSend;
            boolean invalidSend = invalid | composer.changed(onSend);
            DoodleNote note = this.note;
            // The click handler is rebuilt when drawing, target, onSend or the note instance
            // change. replyState and sentState are captured but are not keys.
            boolean invalidNote = invalidSend | composer.changedInstance(note);
            Object onClick = composer.rememberedValue();
            if (invalidNote || onClick == empty) {
                // The action holds the state objects themselves, not copies of their values. A
                // reused action therefore still refers to the same replyState and sentState.
                ClickAction action = new ClickAction(onSend, note, replyState, drawing, target, sentState);
                composer.updateRememberedValue(action);
                onClick = action;
            }
            // The label is given sending directly, separate from the enabled test above.
            o4_2.b((nd.Function0) onClick, buttonModifier, enabled, shape, containerColor, contentColor, elevation, null, null, i1.i.e(-1216810249, new SendButtonContent(sending), composer), composer, 0, 832);
            composer.p(true);
        } else {
            composer.skipToGroupEnd();
        }
        return ad.Unit.INSTANCE;
    }
}
