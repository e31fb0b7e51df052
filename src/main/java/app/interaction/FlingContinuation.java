/*
 * Continuation frame for f1_2.P0. On resume it saves the result, sets the top bit of label and
 * calls f1_2.P0 with outer and itself.
 */
package app.interaction;

public final class FlingContinuation extends gd.c_2 {
    public Object result;
    public int label;
    public final f1_2 outer;

    public FlingContinuation(f1_2 outer, gd.c_2 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return f1_2.P0(this.outer, this);
    }
}
