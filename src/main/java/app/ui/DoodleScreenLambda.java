/*
 * Wraps one of two doodle screen layouts behind a two-argument invoke, with the layout set by
 * which constructor ran. Mode 0 forwards every stored value to AccountSections.doodleScreen. Mode
 * 1 builds a HomeTopBarContent, a ScreenLambda and a PaddedContentLambda and passes them to
 * v0.r2.a. Several fields are typed Object because each constructor stores different types in
 * them, and invoke casts them back to that mode's types.
 */
package app.ui;

import android.content.Context;
import app.doodle.ScreenLambda;
import app.pairing.PairSession;

public final class DoodleScreenLambda implements nd.e_2 {
    public final int mode;
    /**
     * The Object-typed fields are cast in invoke according to mode. A cast that does not match the
     * type stored by the constructor that ran would throw ClassCastException.
     */
    public final Object drawingState;
    public final Object colorState;
    public final Object strokeState;
    public final nd.a navigator;
    public final Object undoState;
    public final DoodleUiState parent;
    public final nd.a onBack;
    public final nd.a onOpen;
    public final Object eraseState;
    public final Object context;
    public final Object textState;
    public final nd.c_2 onShare;
    public final nd.a onSave;
    public final Object onClose;

    /**
     * Sets mode to 1 and takes concrete state types for the layout built with v0.r2.a. Here
     * onClose is a y0.w0_2.
     */
    public DoodleScreenLambda(xd.b0_2 drawingState, v0.m0_2 colorState, PairSession strokeState, nd.a navigator, y0.w0_2 undoState, DoodleUiState parent, nd.a onBack, nd.a onOpen, p2.e1_2 eraseState, Context context, y0.w0_2 textState, nd.c_2 onShare, nd.a onSave, y0.w0_2 onClose) {
        this.mode = 1;
        this.drawingState = drawingState;
        this.colorState = colorState;
        this.strokeState = strokeState;
        this.navigator = navigator;
        this.undoState = undoState;
        this.parent = parent;
        this.onBack = onBack;
        this.onOpen = onOpen;
        this.eraseState = eraseState;
        this.context = context;
        this.textState = textState;
        this.onShare = onShare;
        this.onSave = onSave;
        this.onClose = onClose;
    }

    /**
     * Stores each callback as given and sets mode to 0 whatever the trailing int argument holds.
     * Here onClose is an nd.e_2, and context, textState and onShare are nd.c_2.
     */
    public DoodleScreenLambda(DoodleUiState parent, nd.a navigator, nd.a onBack, nd.a onOpen, nd.a onSave, nd.a drawingState, nd.a colorState, nd.a strokeState, nd.c_2 onShare, nd.e_2 onClose, nd.c_2 context, nd.a undoState, nd.a eraseState, nd.c_2 textState, int mode) {
        this.mode = 0;
        this.parent = parent;
        this.navigator = navigator;
        this.onBack = onBack;
        this.onOpen = onOpen;
        this.onSave = onSave;
        this.drawingState = drawingState;
        this.colorState = colorState;
        this.strokeState = strokeState;
        this.onShare = onShare;
        this.onClose = onClose;
        this.context = context;
        this.undoState = undoState;
        this.eraseState = eraseState;
        this.textState = textState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                y0.e0_2 composer = (y0.e0_2) composerArg;
                // changedArg is not read in this mode, and the final argument is y0.p_2.D(1).
                AccountSections.doodleScreen(this.parent, this.navigator, this.onBack, this.onOpen, this.onSave, (nd.a) this.drawingState, (nd.a) this.colorState, (nd.a) this.strokeState, this.onShare, (nd.e_2) this.onClose, (nd.c_2) this.context, (nd.a) this.undoState, (nd.a) this.eraseState, (nd.c_2) this.textState, composer, y0.p_2.D(1));
                return ad.o_2.a;
            default:
                y0.e0_2 composer2 = (y0.e0_2) composerArg;
                int intValue2 = (Integer) changedArg;
                // Uses the same low-bit test: changed 2 or 6 goes to R(). The top bar gets
                // drawingState, colorState, strokeState, navigator and undoState. ScreenLambda
                // gets parent, onBack and onOpen with 1. The padded content gets context,
                // eraseState, textState and onClose, cast as y0.w0_2.
                if (composer2.O(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // strokeState goes to both the top bar content and the padded content, so both
                    // receive the same PairSession.
                    v0.r2.a(null, i1.i.e(-11805403, new HomeTopBarContent((xd.b0_2) this.drawingState, (v0.m0_2) this.colorState, (PairSession) this.strokeState, this.navigator, (y0.w0_2) this.undoState), composer2), i1.i.e(-2014116732, new ScreenLambda(this.parent, this.onBack, this.onOpen, 1), composer2), null, null, 0, 0L, 0L, null, i1.i.e(435032442, new PaddedContentLambda((Context) this.context, this.parent, (PairSession) this.strokeState, this.onBack, this.onSave, this.onShare, (p2.e1_2) this.eraseState, (y0.w0_2) this.textState, (y0.w0_2) this.onClose), composer2), composer2, 805306800);
                } else {
                    composer2.R();
                }
                return ad.o_2.a;
        }
    }
}
