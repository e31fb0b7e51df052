/*
 * Continuation frame for outer.b. On resume it saves the result, sets the top bit of label and
 * calls outer.b with null and itself.
 */
package app.interaction;

public final class SettleContinuation extends gd.c_2 {
    public Object result;
    public int label;
    public final g2_2 outer;

    public SettleContinuation(g2_2 outer, gd.c_2 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.outer.b(null, this);
    }
}
