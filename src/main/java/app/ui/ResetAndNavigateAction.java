/*
 * Clears the email and token state holders, then runs onSignedIn or sends the navigator to
 * Destination.HOME, depending on the signedIn flag captured at construction.
 */
package app.ui;

public final class ResetAndNavigateAction implements nd.a {
    public final boolean signedIn;
    public final nd.a onSignedIn;
    public final AppViewModel navigator;
    public final y0.w0_2 emailState;
    public final y0.w0_2 tokenState;

    public ResetAndNavigateAction(boolean signedIn, nd.a onSignedIn, AppViewModel navigator, y0.w0_2 emailState, y0.w0_2 tokenState) {
        this.signedIn = signedIn;
        this.onSignedIn = onSignedIn;
        this.navigator = navigator;
        this.emailState = emailState;
        this.tokenState = tokenState;
    }

    @Override
    public final Object invoke() {
        // Both holders are set to null before either branch runs, so they are already null when
        // onSignedIn or navigateTo executes.
        this.emailState.setValue(null);
        this.tokenState.setValue(null);
        if (this.signedIn) {
            this.onSignedIn.invoke();
        } else {
            this.navigator.navigateTo(Destination.HOME);
        }
        return ad.o_2.a;
    }
}
