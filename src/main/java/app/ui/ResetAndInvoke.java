/*
 * Sets both the email and password states to null first, whatever the flag is. Only then, and only
 * if clearOther is true, does it call onDone.
 */
package app.ui;

public final class ResetAndInvoke implements nd.a {
    public final boolean clearOther;
    public final nd.a onDone;
    public final y0.w0_2 emailState;
    public final y0.w0_2 passwordState;

    public ResetAndInvoke(boolean clearOther, nd.a onDone, y0.w0_2 emailState, y0.w0_2 passwordState) {
        this.clearOther = clearOther;
        this.onDone = onDone;
        this.emailState = emailState;
        this.passwordState = passwordState;
    }

    @Override
    public final Object invoke() {
        this.emailState.setValue(null);
        this.passwordState.setValue(null);
        if (this.clearOther) {
            this.onDone.invoke();
        }
        return ad.o_2.a;
    }
}
