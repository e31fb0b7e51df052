/*
 * A composable content lambda that, on each invocation, hands its captured pairing state, five
 * callbacks, the code and onCodeChange to Screens.PairScreen, then returns Unit.
 */
package app.ui;

public final class ForwardingContent implements nd.Function2 {
    public final PairUiState uiState;
    public final nd.Function0 onBack;
    public final nd.Function0 onCopy;
    public final nd.Function0 onShare;
    public final nd.Function0 onRetry;
    public final String code;
    public final nd.Function0 onSubmit;
    public final nd.Function1 onCodeChange;

    public ForwardingContent(PairUiState uiState, nd.Function0 onBack, nd.Function0 onCopy, nd.Function0 onShare, nd.Function0 onRetry, String code, nd.Function0 onSubmit, nd.Function1 onCodeChange, int flags) {
        this.uiState = uiState;
        this.onBack = onBack;
        this.onCopy = onCopy;
        this.onShare = onShare;
        this.onRetry = onRetry;
        this.code = code;
        this.onSubmit = onSubmit;
        this.onCodeChange = onCodeChange;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        y0.ComposerImpl composer = (y0.ComposerImpl) arg1;
        ((Integer) arg2).getClass();
        // The flags come from y0.p_2.D(27649), not from arg2. arg2 is only cast to Integer on the
        // line above, so a null or non-Integer arg2 throws before PairScreen is called.
        int flags = y0.p_2.D(27649);
        Screens.PairScreen(this.uiState, this.onBack, this.onCopy, this.onShare, this.onRetry, this.code, this.onSubmit, this.onCodeChange, composer, flags);
        return ad.Unit.INSTANCE;
    }
}
