/*
 * Calls AccountSections.DoodleLayerItem with the eight stored arguments, the composer and flags
 * from y0.p_2.D(7). invoke makes the same call whatever the variant value.
 */
package app.ui;

public final class ScreenBlock implements nd.e_2 {
    public final int variant;
    public final doodle.DoodleLayer layer;
    public final long timeoutMillis;
    public final boolean showSpinner;
    public final boolean enabled;
    public final nd.a onAction;
    public final nd.c_2 onDismiss;
    public final nd.c_2 onConfirm;
    public final nd.a onRetry;

    public ScreenBlock(doodle.DoodleLayer layer, long timeoutMillis, boolean showSpinner, boolean enabled, nd.a onAction, nd.c_2 onDismiss, nd.c_2 onConfirm, nd.a onRetry, int flags, int variant) {
        this.variant = variant;
        this.layer = layer;
        this.timeoutMillis = timeoutMillis;
        this.showSpinner = showSpinner;
        this.enabled = enabled;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onRetry = onRetry;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.e0_2 composer = (y0.e0_2) obj;
        ((Integer) obj2).getClass();
        // The Integer argument only passes through a cast and getClass, so a null or non-Integer
        // value throws before the call.
        int updatedFlags = y0.p_2.D(7);
        AccountSections.DoodleLayerItem(this.layer, this.timeoutMillis, this.showSpinner, this.enabled, this.onAction, this.onDismiss, this.onConfirm, this.onRetry, composer, updatedFlags);
        return ad.o_2.a;
    }
}
