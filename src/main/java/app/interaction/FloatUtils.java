/*
 * Float helpers plus two size constants.
 */
package app.interaction;

public abstract class FloatUtils {
    public static final float SNAP_DISTANCE = 6;
    public static final float SNAP_SCALE = 1;

    public static final boolean isNearZero(float value) {
        // NaN counts as near zero; the cut-off is strict, so 0.5 and -0.5 are not near zero.
        if (Float.isNaN(value) || Math.abs(value) < 0.5f) {
            return true;
        }
        return false;
    }
}
