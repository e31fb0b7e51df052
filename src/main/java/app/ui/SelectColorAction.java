package app.ui;

import doodle.DoodleDocument;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import runtime.MutableState;

/**
 * Applies a chosen background colour to the document held in uiState, then hands the new document
 * to AccountSections.update.
 */
public final class SelectColorAction implements Function0 {
    public final long colorId;
    public final MutableState uiState;
    public final MutableState toolState;
    public final MutableState sizeState;

    public SelectColorAction(long colorId, MutableState uiState, MutableState toolState, MutableState sizeState) {
        this.colorId = colorId;
        this.uiState = uiState;
        this.toolState = toolState;
        this.sizeState = sizeState;
    }

    @Override
    public final Object invoke() {
        // The document is read when the action fires, not when it is built. The colour goes in as
        // ARGB, not as the packed colour long.
        DoodleDocument document = DoodleDocument.copy(
                (DoodleDocument) uiState.getValue(),
                graphics.Colors.toArgb(colorId),
                null,
                null,
                null,
                14
        );
        AccountSections.update(uiState, toolState, sizeState, document);
        return Unit.INSTANCE;
    }
}
