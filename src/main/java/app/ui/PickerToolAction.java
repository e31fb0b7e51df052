/*
 * Works as a zero-argument action that clears the current drawing and text, turns loading off, and
 * then finishes in one of two ways chosen by kind. The six states are written through setValue or
 * the AccountSections helpers, always before the final step runs.
 */
package app.ui;

/**
 * Kind 0 ends by setting target to true, and kind 1 ends by passing a request to the launcher held
 * in target. The cast in invoke must match the constructor used.
 */
public final class PickerToolAction implements nd.a {
    /**
     * Set only by the constructors and never changed, so invoke always takes the same branch for a
     * given instance.
     */
    public final int kind;
    public final y0.w0_2 drawingState;
    public final y0.w0_2 colorState;
    public final y0.w0_2 strokeState;
    public final y0.w0_2 undoState;
    public final y0.w0_2 textState;
    public final y0.w0_2 loadingState;
    /**
     * Typed Object because it holds a y0.w0_2 for kind 0 and a d.j_2 for kind 1; invoke casts it
     * back according to kind.
     */
    public final Object target;


    /**
     * The two constructors differ in where the non-state argument sits. The type of the first
     * argument, y0.w0_2 or d.j_2, therefore selects the kind.
     */
    public PickerToolAction(y0.w0_2 drawingState, y0.w0_2 colorState, y0.w0_2 strokeState, y0.w0_2 undoState, y0.w0_2 textState, y0.w0_2 loadingState, y0.w0_2 target) {
        this.kind = 0;
        this.drawingState = drawingState;
        this.colorState = colorState;
        this.strokeState = strokeState;
        this.undoState = undoState;
        this.textState = textState;
        this.loadingState = loadingState;
        this.target = target;
    }

    public PickerToolAction(d.j_2 launcher, y0.w0_2 drawingState, y0.w0_2 colorState, y0.w0_2 strokeState, y0.w0_2 undoState, y0.w0_2 textState, y0.w0_2 loadingState) {
        this.kind = 1;
        this.target = launcher;
        this.drawingState = drawingState;
        this.colorState = colorState;
        this.strokeState = strokeState;
        this.undoState = undoState;
        this.textState = textState;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Both kinds reset drawing, then text, then set loading to false in the same
                // order. The final step, flag or launch, runs only after those states are reset.
                AccountSections.resetDrawing(this.drawingState, this.colorState, this.strokeState, this.undoState);
                AccountSections.resetText(this.textState);
                this.loadingState.setValue(Boolean.FALSE);
                ((y0.w0_2) this.target).setValue(Boolean.TRUE);
                // Both kinds return ad.o_2.a, whatever the states held.
                return ad.o_2.a;
            default:
                AccountSections.resetDrawing(this.drawingState, this.colorState, this.strokeState, this.undoState);
                AccountSections.resetText(this.textState);
                this.loadingState.setValue(Boolean.FALSE);
                // A fresh f.j_2 is built on every call, and its field a is set to g.b_2.a before
                // it reaches the launcher's f method.
                f.j_2 request = new f.j_2();
                request.a = g.b_2.a;
                ((d.j_2) this.target).f(request);
                return ad.o_2.a;
        }
    }
}
