/*
 * Adapts a call to AccountSections.section into a two-argument composable lambda. The constructor
 * captures every value the section needs, and invoke casts its first argument to the Composer and
 * forwards the captured values along with it.
 */
package app.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ranges.ValueRange;
import runtime.Composer;
import runtime.ComposerKt;

public final class ContentWrapper implements Function2 {
    public final float width;
    public final Function1 content;
    public final List items;
    public final long colorValue;
    public final String label;
    public final ValueRange shape;
    public final int changedBits;

    public ContentWrapper(float width, Function1 content, List items, long colorValue, String label, ValueRange shape, int flags, int changedBits) {
        this.width = width;
        this.content = content;
        this.items = items;
        this.colorValue = colorValue;
        this.label = label;
        this.shape = shape;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerValue, Object flagsValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) flagsValue).getClass();
        int changed = ComposerKt.updateChangedFlags(24577);
        AccountSections.section(width, content, items, colorValue, label, shape, composer, changed, changedBits);
        return Unit.INSTANCE;
    }
}
