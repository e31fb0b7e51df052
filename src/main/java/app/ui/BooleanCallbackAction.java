/*
 * Wraps a one-argument callback as a no-argument action. invoke either calls the callback with a
 * fixed Boolean and returns ad.o_2.a, or, for any other choice, returns a new m0_2 holding
 * n0_2.Closed and the same callback.
 */
package app.ui;

import v0.m0_2;
import v0.n0_2;

public final class BooleanCallbackAction implements nd.a {
    // 0 passes false, 1 passes true, anything else builds a closed state around the callback
    public final int choice;
    public final nd.c_2 callback;

    public BooleanCallbackAction(nd.c_2 callback, int choice) {
        this.choice = choice;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.choice) {
            case 0:
                this.callback.invoke(Boolean.FALSE);
                return ad.o_2.a;
            case 1:
                this.callback.invoke(Boolean.TRUE);
                return ad.o_2.a;
            default:
                // The callback is not invoked on this path; it is only handed to the new m0_2.
                return new m0_2(n0_2.Closed, this.callback);
        }
    }

    /**
     * Fixes choice at 2, so invoke always takes the default branch.
     */
    public BooleanCallbackAction(nd.c_2 callback) {
        this.choice = 2;
        this.callback = callback;
    }
}
