/*
 * A no-argument action that captures SharedPreferences, a doodle layer, five MutableState holders
 * and a color stored as a long. When invoked, it passes all of them to Screens.savePreferences and
 * returns Unit.
 */
package app.ui;

import android.content.SharedPreferences;
import doodle.DoodleLayer;

public final class PrefsSaveAction implements nd.Function0 {
    /**
     * The color is kept in its raw long form and converted with v1.x_2.B only when invoke runs.
     */
    public final long color;
    public final SharedPreferences prefs;
    public final DoodleLayer layer;
    public final y0.MutableState drawingState;
    public final y0.MutableState strokeState;
    public final y0.MutableState brushState;
    public final y0.MutableState inkState;
    public final y0.MutableState backgroundState;

    public PrefsSaveAction(long color, SharedPreferences prefs, DoodleLayer layer, y0.MutableState drawingState, y0.MutableState strokeState, y0.MutableState brushState, y0.MutableState inkState, y0.MutableState backgroundState) {
        this.color = color;
        this.prefs = prefs;
        this.layer = layer;
        this.drawingState = drawingState;
        this.strokeState = strokeState;
        this.brushState = brushState;
        this.inkState = inkState;
        this.backgroundState = backgroundState;
    }

    @Override
    public final Object invoke() {
        // The MutableState holders themselves are passed here, not values read from them.
        Screens.savePreferences(this.prefs, this.layer, this.drawingState, this.strokeState, this.brushState, this.inkState, this.backgroundState, v1.x_2.B(this.color));
        return ad.Unit.INSTANCE;
    }
}
