/*
 * Continuation frame for outer.a, keeping dragState, dragCallback and startOffset across a
 * suspension. On resume it saves the result, sets the top bit of label and calls outer.a again
 * with two nulls and itself.
 */
package app.interaction;

public final class AnchoredDragContinuation extends gd.c_2 {
    public ad.c_2 dragState;
    public Object result;
    public nd.a dragCallback;
    public int label;
    public float startOffset;
    public final b4_2 outer;

    public AnchoredDragContinuation(b4_2 outer, gd.c_2 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.outer.a(null, null, this);
    }
}
