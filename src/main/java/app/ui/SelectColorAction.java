/*
 * InkToolbarContent builds one of these per background swatch with the document, title and pen
 * states, and keeps it until one of those or the colour changes. Each invoke reads the latest
 * document, so repeated clicks start from the current state rather than a captured one.
 */
package app.ui;

import doodle.DoodleDocument;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

/**
 * Applies a chosen background colour to the document held in documentState, then hands the new
 * document to AccountSections.update.
 */
public final class SelectColorAction implements Function0 {
    public final long color;
    public final MutableState documentState;
    public final MutableState toolState;
    public final MutableState sizeState;

    public SelectColorAction(long color, MutableState documentState, MutableState toolState, MutableState sizeState) {
        this.color = color;
        this.documentState = documentState;
        this.toolState = toolState;
        this.sizeState = sizeState;
    }

    @Override
    public final Object invoke() {
        DoodleDocument document = DoodleDocument.copy(
                (DoodleDocument) documentState.getValue(),
                graphics.Colors.toArgb(color),
                null,
                null,
                null,
                14
        );
        // The copy is not written back here; storing it is left to AccountSections.update, which
        // also receives the tool and size states.
        AccountSections.update(documentState, toolState, sizeState, document);
        return Unit.INSTANCE;
    }
}
