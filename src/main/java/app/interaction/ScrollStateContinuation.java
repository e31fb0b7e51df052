/*
 * Continuation frame for f1_2.R0, keeping state across a suspension. On resume it saves the
 * result, sets the top bit of label and calls f1_2.R0 with outer, null and itself.
 */
package app.interaction;

public final class ScrollStateContinuation extends gd.c_2 {
    public q0_2 state;
    public Object result;
    public int label;
    public final f1_2 outer;

    public ScrollStateContinuation(f1_2 outer, gd.c_2 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return f1_2.R0(this.outer, null, this);
    }
}
