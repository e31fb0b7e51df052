/*
 * Takes a step count as a Number and passes it, with the stored preferences, doodle layer and five
 * states, to AccountSections.applyPreset. It then sets the loading state to false and returns the
 * shared Unit value. Every input is fixed in the constructor, and only invoke reads them.
 */
package app.ui;

import android.content.SharedPreferences;
import doodle.DoodleLayer;

/**
 * Applies the preset for the given step count to prefs, the photo state and the five states, then
 * clears loading.
 */
public final class ApplyPresetCallback implements nd.c_2 {
    public final SharedPreferences prefs;
    public final DoodleLayer layer;
    public final y0.w0_2 stateA;
    public final y0.w0_2 stateB;
    public final y0.w0_2 stateC;
    public final y0.w0_2 stateD;
    public final y0.w0_2 stateE;
    public final y0.w0_2 loading;

    public ApplyPresetCallback(SharedPreferences prefs, DoodleLayer layer, y0.w0_2 stateA, y0.w0_2 stateB, y0.w0_2 stateC, y0.w0_2 stateD, y0.w0_2 stateE, y0.w0_2 loading) {
        this.prefs = prefs;
        this.layer = layer;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
        this.loading = loading;
    }

    @Override
    public final Object invoke(Object obj) {
        // obj must be a Number. Any other type throws ClassCastException before applyPreset runs.
        // intValue narrows a Long or a Double, so 3.9 becomes 3.
        int steps = ((Number) obj).intValue();
        AccountSections.applyPreset(this.prefs, this.layer, this.stateA, this.stateB, this.stateC, this.stateD, this.stateE, steps);
        // loading is cleared only after applyPreset returns. If applyPreset throws, loading keeps
        // its previous value.
        this.loading.setValue(Boolean.FALSE);
        return ad.o_2.a;
    }
}
