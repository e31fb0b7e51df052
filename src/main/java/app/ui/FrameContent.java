/*
 * Composable lambda that casts its first argument to the composer, ignores the second, and renders
 * AccountSections.FrameTimer with the stored duration and elapsed time.
 */
package app.ui;

public final class FrameContent implements nd.e_2 {
    public final long elapsedNanos;
    public final int durationMillis;

    /**
     * The leading int is not stored.
     */
    public FrameContent(int unused, int durationMillis, long elapsedNanos) {
        this.elapsedNanos = elapsedNanos;
        this.durationMillis = durationMillis;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.e0_2 $composer = (y0.e0_2) obj;
        AccountSections.FrameTimer(y0.p_2.D(1), this.durationMillis, this.elapsedNanos, $composer);
        return ad.o_2.a;
    }
}
