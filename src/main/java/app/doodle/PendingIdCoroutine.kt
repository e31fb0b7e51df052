/*
 * Three two-argument suspend bodies share this class, told apart by kind. One launches a pointer
 * task and a mouse-observer task side by side, one stores an id and raises a shown flag before
 * calling back, and one starts a job for an id once the doodle list has loaded. invoke always
 * builds a fresh instance through create and runs its body once with Unit. No body has a
 * suspension point, so each finishes within that call. payload holds the scope passed to invoke
 * for kind 0 and the id fixed at construction for kinds 1 and 2.
 */
package app.doodle

import async.Launchers
import async.Scope
import app.coroutine.LambdaImpl
import doodles.DoodleJob
import app.ui.DoodleUiState
import doodles.DoodleViewModel
import doodles.JobCallback
import kotlin.coroutines.Continuation
import models.DoodleItem
import pointer.PointerScope
import results.ResultChecks
import runtime.MutableValue
import runtime.ValueHolder
import selection.MouseObserver
import tasks.ScopedTask

/**
 * A two-argument coroutine body selected by kind. 0 launches the pointer and mouse tasks, 1
 * selects an id, and 2 starts a job for an existing doodle.
 */
class PendingIdCoroutine : LambdaImpl, (Any?, Any?) -> Any? {
    @JvmField val kind: Int
    /**
     * The PointerScope for kind 0, the onDone callback for kind 1 and the view model for kind 2.
     */
    @JvmField val primary: Any?
    @JvmField val secondary: Any?
    @JvmField val stateHolder: Any?
    @JvmField var payload: Any? = null

    /**
     * Builds kind 0 with payload still null; create fills it with the scope before the body runs.
     */
    constructor(
        pointerScope: PointerScope,
        observer: DragObserver,
        mouseObserver: MouseObserver,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        kind = 0
        primary = pointerScope
        secondary = observer
        stateHolder = mouseObserver
    }

    /**
     * Builds kinds 1 and 2. The id goes into payload, and create copies it into every instance it
     * builds.
     */
    constructor(
        id: String?,
        primary: Any?,
        secondary: Any?,
        stateHolder: MutableValue,
        completion: Continuation<Any?>?,
        kind: Int,
    ) : super(2, completion) {
        this.kind = kind
        payload = id
        this.primary = primary
        this.secondary = secondary
        this.stateHolder = stateHolder
    }

    /**
     * Each call gets a fresh instance built from the captured fields. Kind 0 stores the incoming
     * value, the scope, in payload. Kinds 1 and 2 keep their id payload and ignore value.
     */
    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> {
        when (kind) {
            0 -> {
                val task = PendingIdCoroutine(
                    primary as PointerScope,
                    secondary as DragObserver,
                    stateHolder as MouseObserver,
                    completion,
                )
                task.payload = value
                return task
            }
            1 -> return PendingIdCoroutine(
                payload as String?,
                primary as Function0<*>,
                secondary as MutableValue,
                stateHolder as MutableValue,
                completion,
                1,
            )
            else -> return PendingIdCoroutine(
                payload as String?,
                primary as DoodleViewModel,
                secondary as Function0<*>,
                stateHolder as MutableValue,
                completion,
                2,
            )
        }
    }

    /**
     * Every kind casts the first argument to Scope, so it must be a Scope even for kinds 1 and 2,
     * whose create ignores it. The body's return value is dropped and Unit is returned.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? {
        when (kind) {
            0 -> {
                val task = create(scope as Scope, completion as Continuation<Any?>) as PendingIdCoroutine
                task.invokeSuspend(Unit)
                return Unit
            }
            1 -> {
                val task = create(scope as Scope, completion as Continuation<Any?>) as PendingIdCoroutine
                task.invokeSuspend(Unit)
                return Unit
            }
            else -> {
                val task = create(scope as Scope, completion as Continuation<Any?>) as PendingIdCoroutine
                task.invokeSuspend(Unit)
                return Unit
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            0 -> {
                // A failed result is rethrown before either child task is launched.
                ResultChecks.throwIfFailure(result)
                val scope = payload as Scope
                val pointerScope = primary as PointerScope
                // Both children are launched in the stored scope and run side by side. This body
                // returns without waiting for either.
                Launchers.launch(scope, null, PointerTask(pointerScope, secondary as DragObserver, null, 0), 1)
                Launchers.launch(scope, null, ScopedTask(pointerScope, stateHolder as MouseObserver, null, 8), 1)
                return Unit
            }
            1 -> {
                ResultChecks.throwIfFailure(result)
                // A null id does nothing: neither holder is written and onDone is not called.
                val id = payload as String?
                if (id != null) {
                    val onDone = primary as Function0<*>
                    val selected = secondary as MutableValue
                    val shown = stateHolder as MutableValue
                    // The id is stored before the shown flag is set, and only then is onDone
                    // called.
                    selected.value = id
                    shown.value = true
                    onDone.invoke()
                }
                return Unit
            }
            else -> {
                val id = payload as String?
                ResultChecks.throwIfFailure(result)
                // uiState.value must hold a DoodleUiState, since both the loading test and the
                // list read cast it.
                val uiState: ValueHolder = stateHolder as MutableValue
                // Nothing happens while loading or without an id. The job starts only if the id is
                // among the loaded doodles, but the callback runs for any non-null id once loading
                // is done.
                if (!(uiState.value as DoodleUiState).loading && id != null) {
                    val doodles = (uiState.value as DoodleUiState).doodles
                    // any stops at the first item whose id matches, and every item it reaches must
                    // be a DoodleItem or the cast throws.
                    if (doodles.any { (it as DoodleItem).id == id }) {
                        val viewModel = primary as DoodleViewModel
                        // Uses the same job arguments, callback and flags as kind 6 in
                        // MergedFunctionReference.
                        DoodleViewModel.launchJob(viewModel, DoodleJob(viewModel, id, null, 2), JobCallback(viewModel, 0), 12)
                    }
                    (secondary as Function0<*>).invoke()
                }
                return Unit
            }
        }
    }
}
