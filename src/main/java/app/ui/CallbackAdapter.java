/*
 * Adapts a no-argument callback to the one-argument nd.Function1 shape. The variant fixed at
 * construction decides whether invoke returns the callback's own result or Unit.
 */
package app.ui;

public final class CallbackAdapter implements nd.Function1 {
    // 1 returns the callback's result, the others run it and return Unit
    public final int variant;
    public final nd.Function0 callback;

    public CallbackAdapter(nd.Function0 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                {
                    // The argument is cast before the callback runs, so a value that is not a
                    // u1.b_2 throws ClassCastException and the callback never fires.
                    u1.b_2 input = (u1.b_2) value;
                    this.callback.invoke();
                    return ad.Unit.INSTANCE;
                }
            case 1:
                {
                    l3.c_2 source = (l3.c_2) value;
                    // Both casts must hold: the argument must be an l3.c_2 and the callback must
                    // return a u1.b_2 or null.
                    return (u1.b_2) this.callback.invoke();
                }
            default:
                {
                    u1.b_2 input = (u1.b_2) value;
                    this.callback.invoke();
                    return ad.Unit.INSTANCE;
                }
        }
    }
}
