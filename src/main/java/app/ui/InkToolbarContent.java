/*
 * Composes the ink toolbar as one padded column holding, in order: an "Ink" title, a row of ink
 * colour swatches, a reset button and a row of brush-size options. A "Background" label and a row
 * of background swatches follow only while the document has no base bitmap and nothing is loading.
 * Every click handler is a remembered object (PrefsSaveAction, SetFloatAction, SelectColorAction,
 * ResetStateAction) built over the MutableState fields captured at construction, so the toolbar
 * reads and changes only those states. Each layout node and replaceable group opened here is
 * closed in reverse order before invoke returns.
 */
package app.ui;

import android.content.SharedPreferences;

import java.util.Iterator;

import app.actions.ActionCallback;
import doodle.DoodleDocument;
import doodle.DoodleLayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import layout.ButtonRow;
import layout.MeasurePolicies;
import layout.MeasureResult;
import layout.ModifierFactory;
import layout.RememberUtil;
import layout.RowLayout;
import layout.RowMeasure;
import material.TextFieldText;
import material.ThemeColors;
import material.ThemeLocal;
import node.ColumnKey;
import node.ComposerKeys;
import node.ComposerStack;
import node.DividerKey;
import node.UiNode;
import runtime.Composer;
import runtime.ComposerKt;
import runtime.CompositionLocals;
import runtime.EmptyMarker;
import androidx.compose.runtime.MutableState;
import runtime.Sentinel;
import ui.Alignment;
import ui.Arrangement;
import ui.FillMax;
import ui.Modifier;
import ui.ModifierChain;
import ui.Modifiers;

/**
 * Two-argument composable lambda; each MutableState is shared with whoever built this instance, so
 * writes made through the click actions land in the caller's state.
 */
public final class InkToolbarContent implements Function2 {
    public final SharedPreferences preferences;
    public final DoodleLayer layer;
    public final MutableState uiState;
    public final MutableState titleState;
    public final MutableState penState;
    public final MutableState colorState;
    public final MutableState lastTitle;
    public final MutableState onClear;
    public final MutableState onReset;
    public final MutableState brushWidthState;
    public final MutableState isLoading;

    public InkToolbarContent(SharedPreferences preferences, DoodleLayer layer, MutableState uiState, MutableState titleState, MutableState penState, MutableState colorState, MutableState lastTitle, MutableState onClear, MutableState onReset, MutableState brushWidthState, MutableState isLoading) {
        this.preferences = preferences;
        this.layer = layer;
        this.uiState = uiState;
        this.titleState = titleState;
        this.penState = penState;
        this.colorState = colorState;
        this.lastTitle = lastTitle;
        this.onClear = onClear;
        this.onReset = onReset;
        this.brushWidthState = brushWidthState;
        this.isLoading = isLoading;
    }

    @Override
    public final Object invoke(Object composerValue, Object flagsValue) {
        Composer composer = (Composer) composerValue;
        int flags = (Integer) flagsValue;
        // One arrangement value is shared by all three rows measured below.
        Arrangement arrangement = Modifiers.defaultArrangement;
        // Flags whose low two bits equal 2, together with the low bit, let the composer skip the
        // whole toolbar and go straight to skipToGroupEnd at the bottom.
        boolean notSkipping = (flags & 3) != 2;
        int changedMask = flags & 1;
        if (composer.shouldExecute(changedMask, notSkipping)) {
            // The value 10 is reused as the column padding, as the spacing of the ink and
            // background rows, and as the padding of the Background label.
            float padding = 10;
            FillMax fillMax = FillMax.INSTANCE;
            Modifier padded = ModifierFactory.padding(fillMax, padding);
            Alignment alignment = Modifiers.alignment;
            // The column measure policy, aligned with Modifiers.alignment, is remembered across
            // recompositions instead of rebuilt on each pass.
            MeasureResult measureResult = RememberUtil.remember(MeasurePolicies.columnPolicy, alignment, composer, 48);
            // The key hash, current locals and materialized modifier are captured before the node
            // opens, then written onto it once it exists.
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals localMap = composer.currentCompositionLocalMap();
            Modifier materialized = ModifierChain.materialize(padded, composer);
            UiNode.Companion.getClass();
            ComposerStack node = ComposerKeys.node;
            // Opens the column node: a fresh node is created only while the composer is inserting,
            // otherwise the existing one is reused. Either way the properties below are set on it,
            // and the final endGroup(true) closes it.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(node);
            } else {
                composer.useNode();
            }
            // Every node opened in this method gets the same five writes in this order: measure
            // policy, locals, key hash, the reusable divider update, then the modifier.
            ComposerKt.set(measureResult, ComposerKeys.measurePolicy, composer);
            ComposerKt.set(localMap, ComposerKeys.resolvedLocals, composer);
            Integer hashInt = keyHash;
            ComposerKt.set(hashInt, ComposerKeys.compositeKeyHash, composer);
            DividerKey divider = ComposerKeys.divider;
            ComposerKt.reusable(composer, divider);
            ColumnKey modifierKey = ComposerKeys.modifier;
            ComposerKt.set(materialized, modifierKey, composer);
            TextFieldText.Text("Ink", null, graphics.Color.Black, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    ((ThemeColors) composer.consume(ThemeLocal.Colors)).textStyle, composer, 390, 0,
                    131066);
            // Row for the ink swatches, spaced by 10.
            RowMeasure rowMeasure = RowLayout.measure(MeasurePolicies.spacedBy(padding), arrangement, composer, 6);
            int keyHash1 = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals localMap1 = composer.currentCompositionLocalMap();
            Modifier materialized1 = ModifierChain.materialize(fillMax, composer);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(node);
            } else {
                composer.useNode();
            }
            ComposerKt.set(rowMeasure, ComposerKeys.measurePolicy, composer);
            ComposerKt.set(localMap1, ComposerKeys.resolvedLocals, composer);
            ComposerKt.set(keyHash1, ComposerKeys.compositeKeyHash, composer);
            ComposerKt.reusable(composer, divider);
            ComposerKt.set(materialized1, modifierKey, composer);
            // Ink colour swatches
            composer.startReplaceableGroup(1171884268);
            Iterator iterator = AccountSections.colors.iterator();

            MutableState colorStateVar;
            graphics.ColorFilter tint;
            MutableState uiStateVar;
            MutableState titleStateVar;
            MutableState penStateVar;
            Sentinel empty;
            // The locals are reassigned on every pass before the exit test so they are definitely
            // assigned after the loop, where tint, the states and the empty marker are used again.
            while (true) {
                boolean hasNext = iterator.hasNext();
                tint = graphics.Colors.unselected;
                uiStateVar = uiState;
                titleStateVar = titleState;
                penStateVar = penState;
                colorStateVar = colorState;
                empty = EmptyMarker.INSTANCE;
                if (!hasNext) {
                    break;
                }
                long colorValue = ((graphics.Color) iterator.next()).value;
                int selectedFlag;
                // A swatch counts as selected when the ARGB form of its colour equals
                // AccountSections.colorValue of the colour state.
                if (AccountSections.colorValue(colorStateVar) == graphics.Colors.toArgb(colorValue)) {
                    selectedFlag = 1;
                } else {
                    selectedFlag = 0;
                }
                // Selected swatches grow from 30 to 34 and gain a black border of width 3;
                // unselected ones chain the plain fill modifier instead.
                Modifier sized = layout.SizeModifiers.size(fillMax, selectedFlag != 0 ? (float) 34 : 30);
                shapes.Palette palette = shapes.ColorPalette.INSTANCE;
                Modifier selectable = foundation.Surface.selectable(drawing.Hover.hover(sized, palette), colorValue, tint);
                Modifier withBorder;
                if (selectedFlag != 0) {
                    withBorder = foundation.Surface.border(fillMax, 3, graphics.Color.Black, palette);
                } else {
                    withBorder = fillMax;
                }
                Modifier chained = selectable.then(withBorder);
                SharedPreferences prefs = this.preferences;
                boolean changedPrefs = composer.changedInstance(prefs);
                DoodleLayer layer = this.layer;
                // The non-short-circuit | makes every changed and changedInstance call run on each
                // pass rather than stopping at the first true, and any change rebuilds the save
                // action.
                boolean changedAll = changedPrefs | composer.changedInstance(layer) | composer.changed(uiStateVar) | composer.changed(titleStateVar) | composer.changed(penStateVar) | composer.changed(colorValue);
                Object rememberedValue = composer.rememberedValue();
                if (changedAll || rememberedValue == empty) {
                    // The save action captures the colour, preferences and layer, plus the colour,
                    // lastTitle, ui, title and pen states.
                    rememberedValue = new PrefsSaveAction(colorValue, prefs, layer, colorStateVar, this.lastTitle, uiStateVar, titleStateVar, penStateVar);
                    composer.updateRememberedValue(rememberedValue);
                }
                Modifier clickable = foundation.Surface.clickable(chained, false, null, (Function0) rememberedValue, 15);
                // The semantics callback takes no inputs, so it is built on first composition and
                // reused afterwards.
                Object rememberedValue1 = composer.rememberedValue();
                if (rememberedValue1 == empty) {
                    rememberedValue1 = new ActionCallback(21);
                    composer.updateRememberedValue(rememberedValue1);
                }
                ButtonRow.Row(semantics.Semantics.semantics(clickable, false, (Function1) rememberedValue1), composer, 0);
            }
            composer.endGroup(false);
            composer.endGroup(true);
            // The reset action is remembered once with no change keys. With mode 3 it calls
            // AccountSections.reset on onClear and sets onReset to true.
            Object rememberedValue2 = composer.rememberedValue();
            if (rememberedValue2 == empty) {
                rememberedValue2 = new ResetStateAction(this.onClear, this.onReset, 3);
                composer.updateRememberedValue(rememberedValue2);
            }
            // The button content is a keyed composable lambda over the colour state left from the
            // swatch loop.
            material.MaterialTheme.Button((Function0) rememberedValue2, null, false, null, null, null, lambdas.ComposableLambdas.composableLambda(-1253764591, new ColorPickerButtonContent(colorStateVar, 1), composer),
                    composer, 805306374, 510);
            float padding2 = 8;
            // Second row: spacing of 8, and padding of 8 in the second of the four side arguments.
            Modifier paddedTop = ModifierFactory.paddingEach(fillMax, 0.0F, padding2, 0.0F, 0.0F, 13);
            RowMeasure rowMeasure1 = RowLayout.measure(MeasurePolicies.spacedBy(padding2), arrangement, composer, 6);
            int keyHash2 = Long.hashCode(composer.compositeKeyHash);
            CompositionLocals localMap3 = composer.currentCompositionLocalMap();
            Modifier materialized2 = ModifierChain.materialize(paddedTop, composer);
            UiNode.Companion.getClass();
            ComposerStack node3 = ComposerKeys.node;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(node3);
            } else {
                composer.useNode();
            }
            ComposerKt.set(rowMeasure1, ComposerKeys.measurePolicy, composer);
            ComposerKt.set(localMap3, ComposerKeys.resolvedLocals, composer);
            ComposerKt.set(keyHash2, ComposerKeys.compositeKeyHash, composer);
            ComposerKt.reusable(composer, ComposerKeys.divider);
            ComposerKt.set(materialized2, ComposerKeys.modifier, composer);
            // Brush size options
            composer.startReplaceableGroup(-1599094484);
            // The fixed widths 0.007, 0.012 and 0.022 are boxed as Float and read back through
            // Number.
            Iterator iterator1 = collections.Arrays.asList(new Float[]{0.007F, 0.012F, 0.022F}).iterator();
            while (iterator1.hasNext()) {
                float floatValue = ((Number) iterator1.next()).floatValue();
                // Labels follow thresholds: 0.007 is below 0.01 and gives "Thin brush", 0.012 is
                // below 0.02 and gives "Medium brush", and 0.022 falls through to "Thick brush".
                String label = (floatValue < 0.01F ? "Thin" : floatValue < 0.02F ? "Medium" : "Thick").concat(" brush");
                MutableState brushWidthRef = this.brushWidthState;
                boolean selectedBrush;
                // This is an exact float comparison, so an option is selected only if
                // brushWidthState holds precisely that value; a stored 0.0120001 selects none of
                // them.
                if (((Number) brushWidthRef.getValue()).floatValue() == floatValue) {
                    selectedBrush = true;
                } else {
                    selectedBrush = false;
                }
                boolean changedBrush = composer.changed(floatValue);
                Object rememberedValue3 = composer.rememberedValue();
                // The setter is keyed on the width only and built with that width and the
                // brush-width state.
                if (changedBrush || rememberedValue3 == empty) {
                    rememberedValue3 = new SetFloatAction(floatValue, brushWidthRef);
                    composer.updateRememberedValue(rememberedValue3);
                }
                // Each option previews its width through BrushSizeContent, which receives the
                // colour state as its brushState.
                AccountSections.brushOption(label, selectedBrush, false, (Function0) rememberedValue3, lambdas.ComposableLambdas.composableLambda(-1210271592, new BrushSizeContent(floatValue, colorStateVar), composer), composer, 24576, 4);
            }
            composer.endGroup(false);
            composer.endGroup(true);
            // Background colour swatches, shown only while no base bitmap is set and nothing is loading
            if (((DoodleDocument) uiStateVar.getValue()).baseBitmap == null && !(Boolean) isLoading.getValue()) {
                // Branch group for the shown section, closed by the last of the three endGroup
                // calls inside this branch.
                composer.startReplaceableGroup(1985829654);
                long color = graphics.Color.Black;
                text.TextStyle textStyle = ((ThemeColors) composer.consume(ThemeLocal.Colors)).textStyle;
                // The label carries padding of 10 in the second side argument.
                TextFieldText.Text("Background", ModifierFactory.paddingEach(fillMax, 0.0F, padding, 0.0F, 0.0F, 13), color, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        textStyle, composer, 438, 0, 131064);
                RowMeasure rowMeasure2 = RowLayout.measure(MeasurePolicies.spacedBy(padding), arrangement, composer, 6);
                int keyHash3 = Long.hashCode(composer.compositeKeyHash);
                CompositionLocals localMap4 = composer.currentCompositionLocalMap();
                Modifier materialized3 = ModifierChain.materialize(fillMax, composer);
                UiNode.Companion.getClass();
                node = ComposerKeys.node;
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(node);
                } else {
                    composer.useNode();
                }
                ComposerKt.set(rowMeasure2, ComposerKeys.measurePolicy, composer);
                ComposerKt.set(localMap4, ComposerKeys.resolvedLocals, composer);
                ComposerKt.set(keyHash3, ComposerKeys.compositeKeyHash, composer);
                ComposerKt.reusable(composer, ComposerKeys.divider);
                ComposerKt.set(materialized3, ComposerKeys.modifier, composer);
                composer.startReplaceableGroup(155629031);
                // Background swatches come from AccountSections.sizes, whose elements are read as
                // graphics.Color.
                Iterator iterator2 = AccountSections.sizes.iterator();
                while (iterator2.hasNext()) {
                    long colorValue2 = ((graphics.Color) iterator2.next()).value;
                    int selectedFlag2;
                    // A swatch is selected when the document's backgroundColor equals its ARGB
                    // value; size and border follow the same 30/34 and width-3 rules as the ink
                    // swatches.
                    if (((DoodleDocument) uiStateVar.getValue()).backgroundColor == graphics.Colors.toArgb(colorValue2)) {
                        selectedFlag2 = 1;
                    } else {
                        selectedFlag2 = 0;
                    }
                    Modifier sized2 = layout.SizeModifiers.size(fillMax, selectedFlag2 != 0 ? (float) 34 : 30);
                    shapes.Palette palette2 = shapes.ColorPalette.INSTANCE;
                    Modifier selectable2 = foundation.Surface.selectable(drawing.Hover.hover(sized2, palette2), colorValue2, tint).then(selectedFlag2 != 0 ? foundation.Surface.border(fillMax, 3, graphics.Color.Black, palette2) : fillMax);
                    // Preferences and layer are not keys here because SelectColorAction does not
                    // capture them.
                    boolean changedCol = composer.changed(uiStateVar) | composer.changed(titleStateVar) | composer.changed(penStateVar) | composer.changed(colorValue2);
                    Object rememberedValue4 = composer.rememberedValue();
                    MutableState uiStateRef;
                    MutableState titleStateRef;
                    MutableState penStateRef;
                    // Both branches leave the Ref locals equal to the current states; only the
                    // else branch builds a new SelectColorAction.
                    if (!changedCol && rememberedValue4 != empty) {
                        uiStateRef = uiStateVar;
                        titleStateRef = titleStateVar;
                        penStateRef = penStateVar;
                    } else {
                        rememberedValue4 = new SelectColorAction(colorValue2, uiStateRef = uiStateVar, titleStateRef = titleStateVar, penStateRef = penStateVar);
                        composer.updateRememberedValue(rememberedValue4);
                    }
                    Modifier clickable2 = foundation.Surface.clickable(selectable2, false, null, (Function0) rememberedValue4, 15);
                    Object rememberedValue5 = composer.rememberedValue();
                    if (rememberedValue5 == empty) {
                        rememberedValue5 = new ActionCallback(22);
                        composer.updateRememberedValue(rememberedValue5);
                    }
                    ButtonRow.Row(semantics.Semantics.semantics(clickable2, false, (Function1) rememberedValue5), composer, 0);
                    // Copying the Refs back leaves the loop variables unchanged for the next pass.
                    uiStateVar = uiStateRef;
                    titleStateVar = titleStateRef;
                    penStateVar = penStateRef;
                }
                // These three calls close, in order, the swatch group, the background row node and
                // the branch group.
                composer.endGroup(false);
                composer.endGroup(true);
                composer.endGroup(false);
            } else {
                // With the section hidden, an empty group under its own key keeps this branch's
                // slot distinct from the shown branch.
                composer.startReplaceableGroup(1987057812);
                composer.endGroup(false);
            }
            // Closes the outer column node, the first one opened in this method.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
