/*
 * Draws a full-width row of three buttons through AccountSections.actionButton: Undo, Redo, and a
 * button that either deletes or clears. Undo is enabled only when the list held by undoHistory is
 * non-empty, and Redo only when the list held by redoHistory is. The third button's label and
 * enabled flag depend on selectedLayer and on the DoodleDocument in layerState. Each button's
 * Function0 is read back from composer.L() and is rebuilt and passed to composer.h0 only when a
 * tracked state reports a change or the read value equals y0.j_2.a. The action objects receive the
 * constructor's state holders as their arguments.
 */
package app.ui;

import doodle.DoodleDocument;
import doodle.DoodleLayer;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UndoRedoBar implements Function2 {

    public final y0.w0_2 undoHistory;
    public final y0.w0_2 redoHistory;
    public final DoodleLayer selectedLayer;
    public final y0.w0_2 layerState;
    public final y0.w0_2 layerList;
    public final y0.w0_2 drawingState;
    public final y0.w0_2 pathState;
    public final y0.w0_2 pageState;
    public final y0.w0_2 canvasState;
    public final y0.w0_2 clearState;

    public UndoRedoBar(y0.w0_2 undoHistory, y0.w0_2 redoHistory, y0.w0_2 layerState, DoodleLayer selectedLayer, y0.w0_2 layerList, y0.w0_2 drawingState, y0.w0_2 pathState, y0.w0_2 pageState, y0.w0_2 canvasState, y0.w0_2 clearState) {
        this.undoHistory = undoHistory;
        this.redoHistory = redoHistory;
        this.layerState = layerState;
        this.selectedLayer = selectedLayer;
        this.layerList = layerList;
        this.drawingState = drawingState;
        this.pathState = pathState;
        this.pageState = pageState;
        this.canvasState = canvasState;
        this.clearState = clearState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.e0_2 composer = (y0.e0_2) obj;
        int changed = (Integer) obj2;
        // When composer.O returns false, the row is skipped entirely and only composer.R() runs,
        // returning Unit just as the drawing branch does.
        if (composer.O(changed & 1, (changed & 3) != 2)) {

            o1.p_2 modifierFillMax = z.i1_2.b(o1.m_2.a, 1.0F);

            z.f_2 arrangement = new z.f_2(4, new r0.v_2(19));
            z.f1_2 rowPolicy = z.e1_2.a(arrangement, o1.b_2.s, composer, 6);
            int compositeKeyHash = Long.hashCode(composer.T);
            y0.j1_2 compositionLocalMap = composer.l();
            o1.p_2 materializedModifier = o1.a.c(modifierFillMax, composer);
            o2.z_2 composerStackFactory = o2.f_2.b;
            composer.a0();
            if (composer.S) {
                composer.k(composerStackFactory);
            } else {
                composer.k0();
            }
            y0.p_2.B(rowPolicy, o2.f_2.e, composer);
            y0.p_2.B(compositionLocalMap, o2.f_2.d, composer);
            y0.p_2.B(compositeKeyHash, o2.f_2.f, composer);
            y0.p_2.x(composer, o2.f_2.g);
            y0.p_2.B(materializedModifier, o2.f_2.c, composer);


            List list = (List) this.undoHistory.getValue();
            final boolean canUndo = !list.isEmpty();

            // The single | operator, unlike ||, evaluates every composer.f call even after one
            // returns true, so all three states are checked on every pass.
            boolean changedUndo = composer.f(undoHistory) | composer.f(redoHistory) | composer.f(layerState);

            Object rememberedValue = composer.L();
            y0.c_2 stateHelper = y0.j_2.a;
            if (changedUndo || rememberedValue == stateHelper) {
                // Undo's action takes undoHistory first, redoHistory second, and index 0. Redo's
                // action below swaps the two histories and uses index 1, so both buttons use one
                // class with mirrored history arguments.
                StateUpdateAction stateUpdateAction = new StateUpdateAction(undoHistory, redoHistory, layerState, drawingState, pathState, 0);
                composer.h0(stateUpdateAction);
                rememberedValue = stateUpdateAction;

            }
            AccountSections.actionButton("Undo", false, canUndo, (Function0) rememberedValue, ComposeKeys.keyUpperK, composer, 24582, 2);


            List list2 = (List) this.redoHistory.getValue();
            final boolean canRedo = !list2.isEmpty();

            boolean changedRedo = composer.f(redoHistory) | composer.f(undoHistory) | composer.f(layerState);

            Object rememberedValue2 = composer.L();
            if (changedRedo || rememberedValue2 == stateHelper) {
                StateUpdateAction stateUpdateAction = new StateUpdateAction(redoHistory, undoHistory, layerState, drawingState, pathState, 1);
                composer.h0(stateUpdateAction);
                rememberedValue2 = stateUpdateAction;

            }
            AccountSections.actionButton("Redo", false, canRedo, (Function0) rememberedValue2, ComposeKeys.keyUpperL, composer, 24582, 2);

            // For example, a null selectedLayer gives the label Clear canvas, and any selected
            // layer gives Delete selected layer.
            String str = selectedLayer == null ? "Clear canvas" : "Delete selected layer";
            // Enabled when a layer is selected or the canvas has something to clear
            DoodleDocument doodleDocument;
            boolean canDelete;
            // Because && short-circuits, layerState is read only when no layer is selected.
            // canDelete is false only if, in addition, baseBitmap is null and hasContent() returns
            // false. So a null selectedLayer with a non-null baseBitmap still enables the button.
            if (selectedLayer == null && (doodleDocument = (DoodleDocument) this.layerState.getValue()).baseBitmap == null && !doodleDocument.hasContent()) {
                canDelete = false;
            } else {
                canDelete = true;
            }


            // selectedLayer is checked through composer.h, while the states go through composer.f.
            // Unlike the undo and redo actions, the delete action also receives layerList, which
            // is checked here.
            boolean changedDelete = composer.h(selectedLayer) | composer.f(layerState) | composer.f(undoHistory) | composer.f(redoHistory) | composer.f(layerList);

            Object rememberedValue3 = composer.L();
            if (changedDelete || rememberedValue3 == stateHelper) {
                EditTextAction deleteAction = new EditTextAction(selectedLayer, layerState, drawingState, undoHistory, redoHistory, pathState, layerList, pageState, canvasState, clearState, 0);
                composer.h0(deleteAction);
                rememberedValue3 = deleteAction;

            }
            AccountSections.actionButton(str, false, canDelete, (Function0) rememberedValue3, ComposeKeys.keyUpperM, composer, 24576, 2);


            // composer.p(true) runs only on the drawing branch, after all three buttons, matching
            // the composer.a0() call made before them.
            composer.p(true);
            return Unit.INSTANCE;
        }
        composer.R();
        return Unit.INSTANCE;
    }
}
