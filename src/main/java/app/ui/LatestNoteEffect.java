/*
 * Runs once as a coroutine body that copies the pair screen's latest note into two states, then
 * asks the view model to delete that note when someone else wrote it. invoke builds a fresh copy
 * through create and runs invokeSuspend on that copy synchronously. doneState is shared with the
 * caller and acts as a latch: once it is true, later runs change nothing.
 */
package app.ui;

import app.pairing.DoodleNote;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

/**
 * One-shot effect for the pairing screen. It runs only when isActive is true, the pair state is
 * not loading and doneState is still false.
 */
public final class LatestNoteEffect extends SuspendLambda implements Function2 {
    public final boolean isActive;
    public final MutableState uiState;
    public final MutableState doneState;
    public final MutableState noteIdState;
    public final MutableState noteState;
    public final SpaceViewModel viewModel;

    public LatestNoteEffect(boolean isActive, MutableState uiState, MutableState doneState, MutableState noteIdState, MutableState noteState, SpaceViewModel viewModel, Continuation continuation) {
        // The arity of 2 matches the Function2 contract of a scope plus a completion continuation.
        super(2, continuation);
        this.isActive = isActive;
        this.uiState = uiState;
        this.doneState = doneState;
        this.noteIdState = noteIdState;
        this.noteState = noteState;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MutableState noteState = this.noteState;
        SpaceViewModel viewModel = this.viewModel;
        // The incoming value is not kept; only the captured flag, states and view model carry over
        // to the new instance.
        return new LatestNoteEffect(isActive, uiState, doneState, noteIdState, noteState, viewModel, continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // invokeSuspend has no suspension point, so it finishes here and Unit is returned
        // directly.
        LatestNoteEffect copy = (LatestNoteEffect) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if resumed with a failed result.
        ResultKt.throwOnFailure(result);
        if (isActive) {
            State state = this.uiState;
            // uiState must hold a PairUiState, or this cast throws.
            if (!((PairUiState) state.getValue()).isLoading) {
                MutableState done = this.doneState;
                if (!(Boolean) done.getValue()) {
                    DoodleNote latestNote = ((PairUiState) state.getValue()).latestNote;
                    DoodleNote noteToDelete = null;
                    // noteIdState becomes null when there is no latest note. latestNote is read
                    // again for each use instead of being held.
                    String id = latestNote != null ? latestNote.id : null;
                    // Example: a latest note with id "n1" that is not isMine sets noteIdState to
                    // "n1" and noteState to that note, requests deletion of "n1", then sets done.
                    this.noteIdState.setValue(id);
                    DoodleNote latestNote1 = ((PairUiState) state.getValue()).latestNote;
                    this.noteState.setValue(latestNote1);
                    DoodleNote latestCheck = ((PairUiState) state.getValue()).latestNote;
                    if (latestCheck != null) {
                        // Only a note that is not the user's own is deleted.
                        if (!latestCheck.isMine) {
                            noteToDelete = latestCheck;
                        }
                        if (noteToDelete != null) {
                            // Deletion is requested only after both states are set, so noteState
                            // keeps the note even once its deletion is asked for.
                            this.viewModel.deleteNote(noteToDelete.id);
                        }
                    }
                    // Set even when there is no note, so the work does not repeat while the flag
                    // stays true.
                    done.setValue(Boolean.TRUE);
                }
            }
        }
        // Every path, including the skipped ones, returns Unit.
        return Unit.INSTANCE;
    }
}
