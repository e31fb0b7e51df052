package app.ui;

import app.pairing.DoodleNote;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import runtime.MutableState;
import runtime.State;

/**
 * One-shot effect for the pairing screen. It runs only when isActive is true, the pair state is
 * not loading and errorState is still false.
 */
public final class LoadCurrentRoomSuspend extends SuspendLambda implements Function2 {
    public final boolean isActive;
    public final MutableState titleState;
    public final MutableState errorState;
    public final MutableState textState;
    public final MutableState loadingState;
    public final SpaceViewModel navigator;

    public LoadCurrentRoomSuspend(boolean isActive, MutableState titleState, MutableState errorState, MutableState textState, MutableState loadingState, SpaceViewModel navigator, Continuation continuation) {
        super(2, continuation);
        this.isActive = isActive;
        this.titleState = titleState;
        this.errorState = errorState;
        this.textState = textState;
        this.loadingState = loadingState;
        this.navigator = navigator;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MutableState loadingState = this.loadingState;
        SpaceViewModel navigator = this.navigator;
        return new LoadCurrentRoomSuspend(isActive, titleState, errorState, textState, loadingState, navigator, continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // invokeSuspend has no suspension point, so it finishes here and Unit is returned
        // directly.
        LoadCurrentRoomSuspend copy = (LoadCurrentRoomSuspend) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if resumed with a failed result.
        ResultKt.throwOnFailure(result);
        if (isActive) {
            State state = this.titleState;
            if (!((PairUiState) state.getValue()).isLoading) {
                MutableState errorVar = this.errorState;
                if (!(Boolean) errorVar.getValue()) {
                    DoodleNote latestNote = ((PairUiState) state.getValue()).latestNote;
                    DoodleNote noteToDelete = null;
                    // textState becomes null when there is no latest note. latestNote is read
                    // again for each use instead of being held.
                    String id = latestNote != null ? latestNote.id : null;
                    this.textState.setValue(id);
                    DoodleNote latestNote1 = ((PairUiState) state.getValue()).latestNote;
                    this.loadingState.setValue(latestNote1);
                    DoodleNote latestCheck = ((PairUiState) state.getValue()).latestNote;
                    if (latestCheck != null) {
                        // Only a note that is not the user's own is deleted.
                        if (!latestCheck.isMine) {
                            noteToDelete = latestCheck;
                        }
                        if (noteToDelete != null) {
                            this.navigator.deleteNote(noteToDelete.id);
                        }
                    }
                    // Set even when there is no note, so the work does not repeat while the flag
                    // stays true.
                    errorVar.setValue(Boolean.TRUE);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
