/*
 * No-argument action that reads the latest note from the current DoodleUiState, writes its id into
 * nameState, and switches the view model to the DRAW screen. Mode 0 clears itemState, while any
 * other mode stores the note itself there.
 */
package app.ui;

import app.pairing.DoodleNote;

public final class SelectionAction implements nd.a {
    public final int mode;
    public final SpaceViewModel viewModel;
    public final y0.w0_2 uiState;
    public final y0.w0_2 nameState;
    public final y0.w0_2 itemState;

    public SelectionAction(SpaceViewModel viewModel, y0.w0_2 uiState, y0.w0_2 nameState, y0.w0_2 itemState, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.uiState = uiState;
        this.nameState = nameState;
        this.itemState = itemState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                DoodleNote doodleNote = ((DoodleUiState) this.uiState.getValue()).latestNote;
                // When there is no latest note, nameState gets null instead of failing.
                this.nameState.setValue(doodleNote != null ? doodleNote.id : null);
                // Writes happen before setScreen, so both holders already have their new values
                // when the screen changes.
                this.itemState.setValue(null);
                this.viewModel.setScreen(Selection.DRAW);
                return ad.o_2.a;
            default:
                DoodleNote doodleNote2 = ((DoodleUiState) this.uiState.getValue()).latestNote;
                this.nameState.setValue(doodleNote2 != null ? doodleNote2.id : null);
                // latestNote is read from uiState a second time here instead of reusing
                // doodleNote2.
                DoodleNote doodleNote3 = ((DoodleUiState) this.uiState.getValue()).latestNote;
                // This can still be null when uiState has no latest note.
                this.itemState.setValue(doodleNote3);
                this.viewModel.setScreen(Selection.DRAW);
                return ad.o_2.a;
        }
    }
}
