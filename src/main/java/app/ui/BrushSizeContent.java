/*
 * Composable body that draws one fixed-size brush preview. When the composer says to run, it sizes
 * the fill modifier to 22, reuses or rebuilds a remembered CanvasLambda for brushWidth and
 * brushState, and hands that lambda to Surface.draw. Otherwise it skips the group.
 * InkToolbarContent creates one of these per brush option and passes its colour state in as
 * brushState.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.Composer;
import runtime.EmptyMarker;
import androidx.compose.runtime.MutableState;
import ui.FillMax;
import ui.Modifier;

public final class BrushSizeContent implements Function2 {
    public final float brushWidth;
    public final MutableState brushState;

    public BrushSizeContent(float brushWidth, MutableState brushState) {
        this.brushWidth = brushWidth;
        this.brushState = brushState;
    }

    @Override
    public final Object invoke(Object composerValue, Object flagsValue) {
        Composer composer = (Composer) composerValue;
        int flags = (Integer) flagsValue;
        // The low flag bit, and whether the low two bits differ from 2, decide whether this group
        // runs or jumps to skipToGroupEnd.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            Modifier modifier = layout.SizeModifiers.size(FillMax.INSTANCE, 22);
            float width = this.brushWidth;
            boolean changed = composer.changed(width);
            Object rememberedValue = composer.rememberedValue();
            // The cached lambda is rebuilt only when width changes or nothing has been remembered
            // yet; a new brushState instance alone keeps the old lambda.
            if (changed || rememberedValue == EmptyMarker.INSTANCE) {
                rememberedValue = new CanvasLambda(width, brushState, 0);
                composer.updateRememberedValue(rememberedValue);
            }
            foundation.Surface.draw(6, (Function1) rememberedValue, modifier, composer);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
