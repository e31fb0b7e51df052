/*
 * Captures the twelve arguments of ScreenComposables.SignInLayout and passes them again, in the
 * same order, each time it is invoked with a composer.
 */
package app.ui;

public final class SignInContentBlock implements nd.e_2 {
    public final boolean isEnabled;
    public final boolean isLoading;
    public final String title;
    public final boolean showDetails;
    public final String subtitle;
    public final nd.a onPrimary;
    public final nd.c_2 onItemClick;
    public final nd.e_2 content;
    public final nd.c_2 onSecondary;
    public final nd.a onDismiss;
    public final String label;
    public final nd.a onBack;

    public SignInContentBlock(boolean isEnabled, boolean isLoading, String title, boolean showDetails, String subtitle, nd.a onPrimary,
            nd.c_2 onItemClick, nd.e_2 content, nd.c_2 onSecondary, nd.a onDismiss, String label, nd.a onBack, int value) {
        this.isEnabled = isEnabled;
        this.isLoading = isLoading;
        this.title = title;
        this.showDetails = showDetails;
        this.subtitle = subtitle;
        this.onPrimary = onPrimary;
        this.onItemClick = onItemClick;
        this.content = content;
        this.onSecondary = onSecondary;
        this.onDismiss = onDismiss;
        this.label = label;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        y0.e0_2 composer = (y0.e0_2) object;
        ((Integer) object2).getClass();
        int changed = y0.p_2.D(805306369);
        // Argument order must match SignInLayout exactly. Several neighbours share a type (three
        // nd.a, two nd.c_2, three String), so a swap would still compile.
        ScreenComposables.SignInLayout(this.isEnabled, this.isLoading, this.title, this.showDetails, this.subtitle, this.onPrimary,
                this.onItemClick, this.content, this.onSecondary, this.onDismiss, this.label, this.onBack, composer, changed);
        return ad.o_2.a;
    }
}
