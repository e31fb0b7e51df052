/*
 * Runs one of three actions when invoked, chosen by kind, and casts its four untyped slots to the
 * types that action needs. Kind 0 sends a message value to one of two callbacks. Kind 1 updates
 * slider-like state only when its two floats change. Any other kind stores three values into a
 * bundle.
 */
package app.ui;

public final class ActionRunner implements nd.a {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Slot order must match the casts in invoke for the given kind; a wrong type is not caught
     * here and fails with ClassCastException only when invoke runs.
     */
    public ActionRunner(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String result = (String) this.first;
                nd.c_2 onResult = (nd.c_2) this.second;
                nd.e_2 onPaired = (nd.e_2) this.third;
                y0.h2_2 message = (y0.w0_2) this.fourth;
                // A null result calls the one-argument callback. Otherwise the two-argument
                // callback gets the message value first and the result second.
                if (result == null) {
                    onResult.invoke((String) message.getValue());
                } else {
                    onPaired.invoke((String) message.getValue(), result);
                }
                return ad.o_2.a;
            case 1:
                Float a = (Float) this.first;
                r.d0_2 slider = (r.d0_2) this.second;
                Float b = (Float) this.third;
                r.c0_2 params = (r.c0_2) this.fourth;
                // Float.equals compares bit patterns, so NaN matches NaN and 0.0 differs from
                // -0.0. When both values match, nothing is changed.
                if (!a.equals(slider.a) || !b.equals(slider.b)) {
                    slider.a = a;
                    slider.b = b;
                    slider.d = new r.y0_2(params, r.c_2.j, a, b, null);
                    slider.q.b.setValue(Boolean.TRUE);
                    slider.e = false;
                    slider.f = true;
                }
                return ad.o_2.a;
            default:
                v0.m0_2 bundle = (v0.m0_2) this.first;
                l3.c_2 valueSet = (l3.c_2) this.second;
                r.r0_2 rangeValue = (r.r0_2) this.third;
                r.r0_2 rangeValue2 = (r.r0_2) this.fourth;
                bundle.c.setValue(valueSet);
                bundle.d = rangeValue;
                bundle.e = rangeValue2;
                return ad.o_2.a;
        }
    }

    /**
     * Fixes kind to 2, so invoke takes the default branch.
     */
    public ActionRunner(v0.m0_2 bundle, l3.c_2 valueSet, r.r0_2 rangeValue, r.r0_2 rangeValue2, r.r0_2 extra) {
        this.kind = 2;
        this.first = bundle;
        this.second = valueSet;
        this.third = rangeValue;
        this.fourth = rangeValue2;
    }
}
