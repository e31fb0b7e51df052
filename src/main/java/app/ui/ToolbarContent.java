/*
 * Emits a layout node holding five tool buttons: Text, Emoji, Photo, Eraser and Ink/brush. Each
 * button's click action is cached through rememberedValue and rebuilt only when its checked inputs
 * change. Drawing and history are checked for every button, and the layer, text field or photo
 * picker for some. Labels, selected flags and restriction flags are recomputed from the captured
 * MutableStates on every pass.
 */
package app.ui;

import doodle.DoodleLayer;
import app.doodle.Drawing;
import doodle.LayerKind;

public final class ToolbarContent implements nd.Function2 {
    public final boolean restricted;
    public final DoodleLayer layer;
    public final y0.MutableState drawingState;
    public final y0.MutableState historyState;
    public final y0.MutableState textFieldState;
    public final boolean photoRestricted;
    public final d.j_2 photoPicker;
    public final y0.MutableState selectionState;
    public final y0.MutableState activeToolState;
    public final y0.MutableState brushPanelState;
    public final y0.MutableState eraserState;
    public final y0.MutableState textStyleState;
    public final y0.MutableState inkColorState;
    public final y0.MutableState emojiPickerState;
    public final y0.MutableState backgroundHiddenState;

    public ToolbarContent(boolean restricted, DoodleLayer layer, y0.MutableState drawingState, y0.MutableState historyState, y0.MutableState textFieldState, boolean photoRestricted, d.j_2 photoPicker, y0.MutableState selectionState, y0.MutableState activeToolState, y0.MutableState brushPanelState, y0.MutableState eraserState, y0.MutableState textStyleState, y0.MutableState inkColorState, y0.MutableState emojiPickerState, y0.MutableState backgroundHiddenState) {
        this.restricted = restricted;
        this.layer = layer;
        this.drawingState = drawingState;
        this.historyState = historyState;
        this.textFieldState = textFieldState;
        this.photoRestricted = photoRestricted;
        this.photoPicker = photoPicker;
        this.selectionState = selectionState;
        this.activeToolState = activeToolState;
        this.brushPanelState = brushPanelState;
        this.eraserState = eraserState;
        this.textStyleState = textStyleState;
        this.inkColorState = inkColorState;
        this.emojiPickerState = emojiPickerState;
        this.backgroundHiddenState = backgroundHiddenState;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        y0.ComposerImpl composer = (y0.ComposerImpl) arg1;
        int changed = (Integer) arg2;
        // This uses the same low-bit check on changed as the other content lambdas. When
        // composer.O returns false, skipToGroupEnd skips the whole toolbar.
        if (composer.O(changed & 1, (changed & 3) != 2)) {
            z.t_2 measurePolicy = z.s_2.a(z.h_2.g(9), o1.b_2.v, composer, 54);
            int keyHash = Long.hashCode(composer.T);
            y0.j1_2 localMap = composer.l();
            o1.p_2 materialized = o1.a.c(o1.m_2.a, composer);
            o2.g_2.i.getClass();
            o2.z_2 factory = o2.f_2.b;
            // The node is started here. measurePolicy, localMap, keyHash and materialized are
            // handed to it through y0.p_2 before any button is emitted inside it.
            composer.startReusableNode();
            if (composer.S) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            y0.p_2.B(measurePolicy, o2.f_2.e, composer);
            y0.p_2.B(localMap, o2.f_2.d, composer);
            y0.p_2.B(keyHash, o2.f_2.f, composer);
            y0.p_2.x(composer, o2.f_2.g);
            y0.p_2.B(materialized, o2.f_2.c, composer);
            y0.MutableState selection = this.selectionState;
            // Text shows as selected whenever selectionState holds a non-null Long.
            boolean textSelected = (Long) selection.getValue() != null;
            boolean restricted = this.restricted;
            DoodleLayer layer = this.layer;
            // A null layer counts as not TEXT. For example, restricted = false with a TEXT layer
            // gives true, and restricted = false with a null layer gives false.
            boolean textRestricted = restricted || (layer != null ? layer.kind : null) == LayerKind.TEXT;
            y0.MutableState drawing = drawingState;
            boolean changedDrawing = composer.changed(drawing);
            y0.MutableState history = historyState;
            // The Text action depends on drawing, history, the layer instance and the text field,
            // so a change to any of them rebuilds EditTextAction. The | operator keeps every
            // changed() call running.
            boolean invalid = changedDrawing | composer.changed(history) | composer.changedInstance(layer);
            y0.MutableState textField = textFieldState;
            boolean invalidText = invalid | composer.changed(textField);
            Object textAction = composer.rememberedValue();
            y0.MutableState activeTool = this.activeToolState;
            y0.MutableState brushPanel = this.brushPanelState;
            y0.MutableState eraser = this.eraserState;
            y0.MutableState inkColor = this.inkColorState;
            y0.c_2 empty = y0.j_2.a;
            // Every button repeats this step: the cached action is reused unless an input changed
            // or the slot still holds the empty sentinel. Slots are read in call order, so each
            // pass must make these rememberedValue calls in the same sequence.
            if (invalidText || textAction == empty) {
                EditTextAction action = new EditTextAction(layer, selection, drawing, history, activeTool, brushPanel, eraser, textStyleState, inkColor, textField, 1);
                composer.updateRememberedValue(action);
                textAction = action;
            }
            Screens.ToolButton("Text", textSelected, textRestricted, (nd.Function0) textAction, ComposableLambdas.textIcon, composer, 24582, 0);
            // Changes to the other captured holders, such as selection, active tool, brush panel,
            // eraser and emojiPickerState, do not rebuild this action. The cached action keeps the
            // holders it was built with.
            boolean invalidEmoji = composer.changed(drawing) | composer.changed(history);
            Object emojiAction = composer.rememberedValue();
            if (invalidEmoji || emojiAction == empty) {
                PickerToolAction action = new PickerToolAction(selection, drawing, history, activeTool, brushPanel, eraser, emojiPickerState);
                composer.updateRememberedValue(action);
                emojiAction = action;
            }
            // Emoji is never shown as selected and is restricted exactly when the toolbar is.
            Screens.ToolButton("Emoji", false, restricted, (nd.Function0) emojiAction, ComposableLambdas.emojiIcon, composer, 24582, 2);
            boolean invalidPhoto = composer.changed(drawing) | composer.changed(history);
            d.j_2 picker = this.photoPicker;
            // The photo picker instance is also checked, so a new picker rebuilds the photo
            // action.
            boolean invalidPicker = invalidPhoto | composer.changedInstance(picker);
            Object photoAction = composer.rememberedValue();
            if (invalidPicker || photoAction == empty) {
                PickerToolAction action = new PickerToolAction(picker, selection, drawing, history, activeTool, brushPanel, eraser);
                composer.updateRememberedValue(action);
                photoAction = action;
            }
            nd.Function0 onPhoto = (nd.Function0) photoAction;
            // Photo is restricted by its own photoRestricted flag, independent of restricted.
            Screens.ToolButton("Photo", false, photoRestricted, onPhoto, ComposableLambdas.photoIcon, composer, 24582, 2);
            // Both the label and the selected flag come from eraserState: true gives "Turn eraser
            // off" shown selected, false gives "Eraser". The eraser is never restricted.
            String eraserLabel = ((Boolean) eraser.getValue()).booleanValue() ? "Turn eraser off" : "Eraser";
            boolean eraserOn = (Boolean) eraser.getValue();
            boolean invalidEraser = composer.changed(drawing) | composer.changed(history);
            Object eraserAction = composer.rememberedValue();
            if (invalidEraser || eraserAction == empty) {
                ClickAction action = new ClickAction(selection, drawing, history, activeTool, eraser, brushPanel, 0);
                composer.updateRememberedValue(action);
                eraserAction = action;
            }
            Screens.ToolButton(eraserLabel, eraserOn, false, (nd.Function0) eraserAction, ComposableLambdas.eraserIcon, composer, 24576, 4);
            // For example, a null background with backgroundHiddenState false gives "Ink, brush
            // and background". A set background, or a hidden one, gives "Ink and brush".
            String brushLabel = ((Drawing) drawing.getValue()).background == null && !((Boolean) backgroundHiddenState.getValue()).booleanValue()
                    ? "Ink, brush and background" : "Ink and brush";
            boolean panelOpen = (Boolean) brushPanel.getValue();
            boolean invalidBrush = composer.changed(drawing) | composer.changed(history);
            Object brushAction = composer.rememberedValue();
            if (invalidBrush || brushAction == empty) {
                StateUpdateAction action = new StateUpdateAction(selection, drawing, history, activeTool, brushPanel, 2);
                composer.updateRememberedValue(action);
                brushAction = action;
            }
            // The brush icon is a content lambda built anew on each pass around inkColorState. The
            // button shows as selected while brushPanelState is true.
            Screens.ToolButton(brushLabel, panelOpen, false, (nd.Function0) brushAction, i1.i.e(1760085387, new BrushIconContent(inkColor, 3), composer), composer, 24576, 4);
            composer.p(true);
        } else {
            composer.skipToGroupEnd();
        }
        return ad.Unit.INSTANCE;
    }
}
