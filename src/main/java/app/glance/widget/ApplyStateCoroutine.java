/*
 * Packs five two-argument suspend lambdas into one class, with kind choosing which body runs. Each
 * call to invoke first goes through create, which builds a fresh instance holding the captured
 * values and, for most kinds, binds the first argument as receiver. invokeSuspend then runs that
 * instance's body once with Unit as the resume value, so receiver must be set before it runs.
 * Bodies apply a session update to a store, launch two repository jobs for a note draft, push a
 * string into a mutable state and fire a callback, or request navigation to the join-space target
 * when the UI state allows it.
 */
package app.glance.widget;

import kotlin.Unit;

import android.content.Context;

import app.coroutine.LambdaImpl;
import app.doodle.CoroutineBlock;
import notes.NoteDraft;
import ui.NavTarget;
import ui.SpaceUiState;
import app.ui.SpaceViewModel;

import sessions.SessionStore;
import sessions.SessionUpdate;

import continuations.Continuation2;


import data.Repository;


import entries.SessionEntry;

import functions.Callback0;
import kotlin.jvm.functions.Function2;

import results.Results;

import coroutines.CoroutineBuilders;
import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;
import state.ScopeHolder;
import androidx.compose.runtime.State;

public final class ApplyStateCoroutine extends LambdaImpl implements Function2 {
    /**
     * Selects the body in create, invoke and invokeSuspend; kinds 0 to 3 come through the kind
     * argument, 4 is fixed by the SessionEntry constructor, and any other value falls to the
     * default branches.
     */
    public final int kind;
    public final Object captured;
    public final Object other;
    /**
     * Not final because create assigns it after construction; for kinds 2 and 3 it instead holds
     * the string passed to the String constructor.
     */
    public Object receiver;

    /**
     * Used for kinds 0 and 1, leaving receiver null until create binds it.
     */
    public ApplyStateCoroutine(Object captured, Object other, Continuation2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.captured = captured;
        this.other = other;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        // Every branch returns a new instance rather than reusing this one, so each invocation
        // keeps its own receiver and this instance's captured values stay unchanged.
        switch (kind) {
            case 0: {
                ApplyStateCoroutine applyStateCoroutine = new ApplyStateCoroutine((SessionUpdate) this.captured, (Long) this.other, continuation, 0);
                applyStateCoroutine.receiver = value;
                return applyStateCoroutine;
            }
            case 1: {
                ApplyStateCoroutine applyStateCoroutine2 = new ApplyStateCoroutine((Repository) this.captured, (NoteDraft) this.other, continuation, 1);
                applyStateCoroutine2.receiver = value;
                return applyStateCoroutine2;
            }
            case 2:
                // Kinds 2 and 3 copy this instance's string receiver forward and ignore value, so
                // the scope argument passed to invoke never reaches the body.
                return new ApplyStateCoroutine((String) this.receiver, (Callback0) this.captured, (MutableState) this.other, continuation, 2);
            case 3:
                return new ApplyStateCoroutine((String) this.receiver, (SpaceViewModel) this.captured, (MutableState) this.other, continuation, 3);
            default: {
                // Passes a null entry to build a kind-4 instance bound to value.
                ApplyStateCoroutine applyStateCoroutine3 = new ApplyStateCoroutine(null, (Context) this.captured, (MutableState) this.other, continuation);
                applyStateCoroutine3.receiver = value;
                return applyStateCoroutine3;
            }
        }
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Each branch casts value to the receiver type its body expects, so a wrong type fails
        // here with ClassCastException; kinds 0, 2 and 3 discard the body's result and return
        // Unit, while kind 1 returns what its body returns.
        switch (kind) {
            case 0: {
                ApplyStateCoroutine applyStateCoroutine = (ApplyStateCoroutine) create((SessionStore) value, (Continuation2) continuation);
                Unit unit = Unit.INSTANCE;
                applyStateCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 1:
                return ((ApplyStateCoroutine) create((CoroutineScope) value, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
            case 2: {
                ApplyStateCoroutine applyStateCoroutine2 = (ApplyStateCoroutine) create((CoroutineScope) value, (Continuation2) continuation);
                Unit unit2 = Unit.INSTANCE;
                applyStateCoroutine2.invokeSuspend(unit2);
                return unit2;
            }
            case 3: {
                ApplyStateCoroutine applyStateCoroutine3 = (ApplyStateCoroutine) create((CoroutineScope) value, (Continuation2) continuation);
                Unit unit3 = Unit.INSTANCE;
                applyStateCoroutine3.invokeSuspend(unit3);
                return unit3;
            }
            default: {
                ((ApplyStateCoroutine) create((ScopeHolder) value, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
                throw null;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                // Rethrows the failure if the coroutine was resumed with a failed result; the same
                // guard opens every branch.
                Results.throwOnFailure(result);
                ((SessionStore) this.receiver).apply((SessionUpdate) this.captured, (Long) this.other);
                return unit;
            }
            case 1: {
                Results.throwOnFailure(result);
                CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                Repository repository = (Repository) this.captured;
                NoteDraft noteDraft = (NoteDraft) this.other;
                // Starts two independent coroutines on the same scope with the same repository and
                // draft, differing only in the variant number 1 or 2; only the second Job is
                // returned to the caller.
                CoroutineBuilders.launch(coroutineScope, null, new CoroutineBlock(repository, noteDraft, null, 1), 1);
                return CoroutineBuilders.launch(coroutineScope, null, new CoroutineBlock(repository, noteDraft, null, 2), 1);
            }
            case 2: {
                Results.throwOnFailure(result);
                String str = (String) this.receiver;
                // A null string skips both the state write and the callback.
                if (str != null) {
                    Callback0 callback = (Callback0) this.captured;
                    MutableState mutableState = (MutableState) this.other;
                    // The state is written before the callback runs, so the callback already
                    // observes the new value.
                    mutableState.setValue(str);
                    callback.invoke();
                }
                return unit;
            }
            case 3: {
                Results.throwOnFailure(result);
                State uiState = (MutableState) this.other;
                // Navigation happens only when loading has finished, a session is present and the
                // string is non-null; if any check fails the body just returns Unit.
                if (!((SpaceUiState) uiState.getValue()).isLoading && ((SpaceUiState) uiState.getValue()).session != null && (String) this.receiver != null) {
                    ((SpaceViewModel) this.captured).navigateTo(NavTarget.JOIN_SPACE);
                }
                return unit;
            }
            default: {
                Results.throwOnFailure(result);
                ScopeHolder scopeHolder = (ScopeHolder) this.receiver;
                throw null;
            }
        }
    }

    /**
     * Used for kinds 2 and 3, where receiver is known at construction time rather than bound in
     * create.
     */
    public ApplyStateCoroutine(String receiver, Object captured, MutableState other, Continuation2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.receiver = receiver;
        this.captured = captured;
        this.other = other;
    }

    /**
     * Builds the kind-4 instance; receiver stays null until create assigns the invoke argument.
     */
    public ApplyStateCoroutine(SessionEntry sessionEntry, Context context, MutableState mutableState, Continuation2 continuation) {
        super(2, continuation);
        this.kind = 4;
        this.captured = context;
        this.other = mutableState;
    }
}
