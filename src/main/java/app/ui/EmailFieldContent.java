/*
 * A composable content lambda with two forms, chosen by which constructor built it. One re-invokes
 * Screens.EmailDialog with the arguments it captured. The other draws a submit button whose click
 * runs a remembered SubmitEmailAction. The Object-typed fields primary, secondary and extra hold
 * different values in each form, and invoke casts them back by variant.
 */
package app.ui;

public final class EmailFieldContent implements nd.Function2 {
    // 0 recomposes the email dialog, 1 draws the submit button
    public final int variant;
    public final String title;
    /**
     * In variant 1 these hold onSubmit, the email MutableState and the PairUiState. In variant 0
     * they hold the subtitle, onConfirm and onDismiss.
     */
    public final Object primary;
    public final Object secondary;
    public final nd.Function2 content;
    public final Object extra;
    public final boolean enabled;

    /**
     * Builds the submit-button form. uiState supplies the loading flag and goes, together with
     * title and enabled, into the button's content lambda.
     */
    public EmailFieldContent(String title, nd.Function1 onSubmit, y0.MutableState emailState, nd.Function2 content, PairUiState uiState, boolean enabled) {
        this.variant = 1;
        this.title = title;
        this.primary = onSubmit;
        this.secondary = emailState;
        this.content = content;
        this.extra = uiState;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.variant) {
            case 0:
                {
                    String subtitle = (String) this.primary;
                    nd.Function0 onConfirm = (nd.Function0) this.secondary;
                    nd.Function0 onDismiss = (nd.Function0) this.extra;
                    y0.ComposerImpl composer = (y0.ComposerImpl) arg1;
                    ((Integer) arg2).getClass();
                    // The flags passed to EmailDialog come from y0.p_2.D(1), not from arg2. arg2
                    // is only cast to Integer, so a null or non-Integer arg2 throws here.
                    int flags = y0.p_2.D(1);
                    Screens.EmailDialog(this.title, this.enabled, subtitle, onConfirm, this.content, onDismiss, composer, flags);
                    return ad.Unit.INSTANCE;
                }
            default:
                {
                    nd.Function1 onSubmit = (nd.Function1) this.primary;
                    y0.State emailState = (y0.MutableState) this.secondary;
                    PairUiState uiState = (PairUiState) this.extra;
                    y0.ComposerImpl composer = (y0.ComposerImpl) arg1;
                    int changed = (Integer) arg2;
                    boolean fallback = false;
                    // (changed & 3) != 2 is false only when the two low bits are binary 10:
                    // changed = 2 gives false, changed = 3 gives true. When composer.O returns
                    // false, the button is skipped through skipToGroupEnd.
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        String title = this.title;
                        // The non-short-circuit | makes every changed() call run on every pass. A
                        // change to title, onSubmit, emailState or content rebuilds the click
                        // action.
                        boolean invalid = composer.changed(title) | composer.changed(onSubmit) | composer.changed(emailState);
                        nd.Function2 content = this.content;
                        boolean invalidContent = invalid | composer.changed(content);
                        Object onClick = composer.rememberedValue();
                        // A new SubmitEmailAction is stored when an input changed or when the slot
                        // still holds the y0.j_2.a sentinel. Otherwise the action cached on the
                        // previous pass is reused.
                        if (invalidContent || onClick == y0.j_2.a) {
                            SubmitEmailAction submitAction = new SubmitEmailAction(title, onSubmit, content, emailState, 0);
                            composer.updateRememberedValue(submitAction);
                            onClick = submitAction;
                        }
                        // enabled when not loading and the address has an '@' followed by a '.'
                        v0.i2_2.b((nd.Function0) onClick, null,
                                !uiState.loading && vd.f_2.j((String) emailState.getValue(), '@')
                                && vd.f_2.j(vd.f_2.y((String) emailState.getValue(), '@'), '.') ? true : fallback, null, null, null,
                                null, null, i1.i.e(1742183348, new g0.s1_2(uiState, title, this.enabled), composer), composer, 805306368, 506);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return ad.Unit.INSTANCE;
                }
        }
    }

    public EmailFieldContent(String title, boolean enabled, String subtitle, nd.Function0 onConfirm, nd.Function2 content, nd.Function0 onDismiss, int flags) {
        this.variant = 0;
        this.title = title;
        this.enabled = enabled;
        this.primary = subtitle;
        this.secondary = onConfirm;
        this.content = content;
        this.extra = onDismiss;
    }
}
