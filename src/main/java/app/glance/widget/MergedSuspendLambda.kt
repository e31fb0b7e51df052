/*
 * Thirty suspend lambdas share this class, each a small state machine chosen by caseId. They cover
 * preference reads and writes, a flow produced through a mailbox, startup steps, bring-into-view
 * requests, delayed visibility, hosted actions with start and end hooks, mailbox draining with
 * snapshot notification, error reporting, a raced block, state-flow collection, press
 * interactions, and drag, scroll and tap handling. invoke has create build a fresh instance,
 * usually with the argument in captured2, then runs invokeSuspend once. A body that hits
 * COROUTINE_SUSPENDED returns it and is re-entered at its saved label, so values needed after a
 * suspension must live in fields, not locals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.glance.widget

import actions.ActionHost
import android.content.Context
import anchors.AnchorScope
import animation.AnimatedValue
import animation.Transition
import buffers.BufferedSource
import callbacks.SuspendBlock2
import callbacks.SuspendBlock3
import channels.Mailbox
import channels.MailboxIterator
import channels.ProducingTask
import channels.Receiver
import dispatch.MainDispatcherHolder
import effects.DragSession
import effects.EffectScope
import flows.Collector
import flows.FlowOps
import flows.ForwardingCollector
import flows.LaunchingCollector
import flows.Source
import geometry.Bounds
import gestures.PressHandler
import gestures.TapLoop
import hooks.ValueReader
import input.PointerEvent
import input.PointerScope
import interactions.InteractionSink
import interactions.PressCancel
import interactions.PressRelease
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import jobs.Coroutines
import jobs.Handle
import jobs.PendingContinuation
import jobs.Scope
import jobs.StartMode
import jobs.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import layout.LayoutHandle
import observers.ContextCollector
import observers.StateCollector
import overscroll.PointerInfo
import prefs.PrefKey
import prefs.PrefMap
import reporting.ErrorSink
import reveal.BoundsLookup
import reveal.RevealRequester
import scheduling.ApplyScheduler
import scroll.Axis
import scroll.ContentNode
import scroll.DragCancelled
import scroll.DragDispatcher
import scroll.DragEvents
import androidx.compose.foundation.gestures.DragScope
import scroll.DragState
import scroll.DragStopped
import scroll.DraggableModifier
import scroll.DraggableNode
import scroll.GestureLoop
import scroll.Gestures
import scroll.PendingRequest
import scroll.PointerPosition
import androidx.compose.foundation.gestures.PressGestureScope
import scroll.ScrollAction
import scroll.ScrollLogic
import androidx.compose.foundation.gestures.ScrollScope
import scroll.ScrollableNode
import scroll.TapState
import selection.StateReader
import snapshots.SnapshotRegistry
import startup.BackgroundStep
import startup.Bootstrap
import startup.MainThreadStep
import startup.RacingStep
import state.MutableValue
import state.ReadableState
import state.StateFlows
import state.ValueProducer
import targets.RevealTarget
import tasks.HostedAction
import timeouts.Schedule
import units.Vectors
import util.Channels
import util.Consumers
import util.Continuations
import util.Ranges
import work.ForegroundRequest

/**
 * Suspend lambda whose body is chosen by [caseId]; [label] is the resume point and the
 * captured fields hold the values the body closes over.
 */
class MergedSuspendLambda : SuspendLambda, Function2<Any?, Continuation<Any?>, Any?> {
    /**
     * Resume point. It is 0 on first entry, and each case sets it before a suspending call so the
     * resume skips past that call.
     */
    @JvmField
    var label: Int = 0

    /**
     * Selects which body create and invokeSuspend run. It is fixed at construction and copied into
     * every instance that create builds.
     */
    @JvmField
    val caseId: Int

    /**
     * Its meaning depends on caseId. Case 7 reuses this slot for the receiver between suspensions.
     */
    @JvmField
    var captured1: Any? = null

    /**
     * Its meaning depends on caseId. Case 7 keeps the iterator here between suspensions.
     */
    @JvmField
    var captured2: Any? = null

    /**
     * Its meaning depends on caseId. Cases 3, 9 and 28 reuse this slot for state that must outlive
     * a suspension.
     */
    @JvmField
    var captured0: Any? = null

    /**
     * Case 8 only: where the composition error is reported before the effect scope is cancelled.
     */
    @JvmField
    var errorSink: ErrorSink? = null

    /**
     * Used for cases 6 and 13. captured0 starts as null, and case 6 later stores a failure in it.
     * The marker argument is not read.
     */
    constructor(caseId: Int, completion: Continuation<Any?>?, first: Any?, second: Any?, marker: Boolean) : super(2, completion) {
        this.caseId = caseId
        // Case 6 reads first as the ActionHost and second as the HostedAction; case 13 moves first
        // into captured0 when it starts.
        captured1 = first
        captured2 = second
    }

    /**
     * Each call builds a fresh instance, so the label and captured fields of one run are never
     * shared with another run of the same lambda. For cases 2, 3, 9, 10, 11, 17–20 and 22–29 the
     * lambda's argument is stored in captured2, replacing whatever the source instance held there.
     * The other cases ignore the argument.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The completion is cast once, so every constructor below receives the same typed
        // continuation.
        val next = completion as Continuation<Any?>
        when (caseId) {
            // Cases 0 and 1 carry the settings repository and the preference key. The third slot
            // is case 0's fallback value and case 1's value to store.
            0 -> return MergedSuspendLambda(captured0, captured1, captured2, next, 0)
            1 -> return MergedSuspendLambda(captured0, captured1, captured2, next, 1)
            2 -> {
                // Case 2 copies the collector and the source; the argument is the scope the
                // producer starts in.
                val task = MergedSuspendLambda(captured0, captured1, next, 2)
                task.captured2 = value
                return task
            }
            3 -> {
                // Case 3 copies the bootstrap and the context. The argument is the scope for the
                // background step, and that slot later holds the launched task.
                val task = MergedSuspendLambda(captured0, captured1, next, 3)
                task.captured2 = value
                return task
            }
            // Cases 4 and 5 copy all three slots: the reveal requester, layout handle and target,
            // or the state, flag and visible holders.
            4 -> return MergedSuspendLambda(captured0, captured1, captured2, next, 4)
            5 -> return MergedSuspendLambda(captured0, captured1, captured2, next, 5)
            // Case 6 is rebuilt from the host and action only, so a failure saved in captured0 by
            // an earlier run never reaches a new one.
            6 -> return MergedSuspendLambda(6, next, captured1, captured2, false)
            // Only the mailbox is passed, so each run starts with empty receiver and iterator
            // slots.
            7 -> return MergedSuspendLambda(captured2 as Mailbox, next)
            // errorSink is copied on its own because it sits outside the three captured slots.
            8 -> return MergedSuspendLambda(errorSink, captured0 as Context, captured1 as Throwable, captured2 as EffectScope, next)
            9 -> {
                // Case 9 copies the block and the schedule; the argument is the scope, later
                // replaced by jobRef.
                val task = MergedSuspendLambda(captured0, captured1, next, 9)
                task.captured2 = value
                return task
            }
            10 -> {
                // Case 10 copies the transition and the holder; the argument is the ValueProducer.
                val task = MergedSuspendLambda(captured0, captured1, next, 10)
                task.captured2 = value
                return task
            }
            11 -> {
                // Case 11 copies the state and the AnimatedValue; the argument is the scope handed
                // to the collector.
                val task = MergedSuspendLambda(captured0, captured1, next, 11)
                task.captured2 = value
                return task
            }
            // Case 12 copies the context, the source and the producer.
            12 -> return MergedSuspendLambda(captured0, captured1, captured2, next, 12)
            13 -> return MergedSuspendLambda(13, next, captured1, captured2, false)
            // Cases 14 and 15 copy the interaction sink, the release or cancel, and the optional
            // handle.
            14 -> return MergedSuspendLambda(captured0, captured1, captured2, next, 14)
            15 -> return MergedSuspendLambda(captured0, captured1, captured2, next, 15)
            // The argument order matches the case 16 constructor, which stores the scope in
            // captured1 and the value in captured2.
            16 -> return MergedSuspendLambda(captured0 as Function2<Any?, Any?, Any?>, captured2, captured1 as Scope, next)
            17 -> {
                // Case 17 copies the observed function and the block; the argument is the scope.
                val task = MergedSuspendLambda(captured0, captured1, next, 17)
                task.captured2 = value
                return task
            }
            18 -> {
                // Case 18 has its own constructor, which fixes caseId at 18; the pointer position
                // comes from the argument.
                val task = MergedSuspendLambda(next, captured0 as SuspendBlock2, captured1 as DraggableModifier)
                task.captured2 = value
                return task
            }
            19 -> {
                // Case 19 copies the block and the modifier; the argument is the Pair of position
                // and extra value.
                val task = MergedSuspendLambda(captured0, captured1, next, 19)
                task.captured2 = value
                return task
            }
            20 -> {
                // Case 20 copies the node and the block; the argument is the DragScope.
                val task = MergedSuspendLambda(captured0, captured1, next, 20)
                task.captured2 = value
                return task
            }
            // Case 21 copies the node, the start pointer and the drag block.
            21 -> return MergedSuspendLambda(captured0, captured1, captured2, next, 21)
            22 -> {
                // Case 22 copies the drag state and the loop; the argument is the DragEvents.
                val task = MergedSuspendLambda(captured0, captured1, next, 22)
                task.captured2 = value
                return task
            }
            23 -> {
                // Case 23 copies the dispatcher and the node; the argument is the AnchorScope.
                val task = MergedSuspendLambda(captured0, captured1, next, 23)
                task.captured2 = value
                return task
            }
            24 -> {
                // Case 24 copies the node and the DragStopped event; the argument is the scope.
                val task = MergedSuspendLambda(captured0, captured1, next, 24)
                task.captured2 = value
                return task
            }
            25 -> {
                // Case 25 copies the dispatcher and the ScrollLogic; the argument is the
                // ScrollScope.
                val task = MergedSuspendLambda(captured0, captured1, next, 25)
                task.captured2 = value
                return task
            }
            26 -> {
                // Case 26 copies the ScrollLogic and the block; the argument is the DragScope.
                val task = MergedSuspendLambda(captured0, captured1, next, 26)
                task.captured2 = value
                return task
            }
            // Case 27 copies the press handler, the press scope and the pointer event.
            27 -> return MergedSuspendLambda(captured0, captured1, captured2, next, 27)
            28 -> {
                // The job and the block are copied; the scope the block later runs with arrives as
                // the argument in captured2.
                val task = MergedSuspendLambda(captured0 as Task, captured1 as Function2<Any?, Any?, Any?>, next)
                task.captured2 = value
                return task
            }
            else -> {
                // Any caseId above 28 is rebuilt as 29, which matches invokeSuspend, whose final
                // branch handles every id it does not list.
                val task = MergedSuspendLambda(captured0, captured1, next, 29)
                task.captured2 = value
                return task
            }
        }
    }

    /**
     * For cases 8 and 13 the body's return value, including COROUTINE_SUSPENDED, is discarded and
     * Unit is returned. All other cases return the body's result as is.
     */
    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? {
        // Because create runs on every call, two invocations of the same lambda never share a
        // label or saved slots.
        val task = create(p1, p2) as MergedSuspendLambda
        return when (caseId) {
            8, 13 -> {
                task.invokeSuspend(Result.success(Unit))
                Unit
            }
            else -> task.invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Every case follows one protocol. Label 0 first rethrows any failure passed in, then sets the
     * next label before each call that may suspend, and returns COROUTINE_SUSPENDED if the call
     * does. A resume re-enters with that label and reads the call's value from result. Any label a
     * case does not expect throws IllegalStateException.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Slots are cast afresh on every entry, so a resume reads them exactly as the previous
        // entry left them.
        when (caseId) {
            0 -> {
                val loaded: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The store's data is read once per run and looked up once; later changes
                        // are not seen by this run.
                        val data = (captured0 as SettingsRepository).store.data()
                        label = 1
                        loaded = FlowOps.firstOrNull(data, this)
                        if (loaded === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> loaded = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Null when the data flow completes without emitting. The result then falls back
                // to captured2, as it also does when the key is absent.
                val prefs = loaded as PrefMap?
                if (prefs != null) {
                    // An absent key and a key mapped to null both fall through to captured2.
                    val stored = prefs.get(captured1 as PrefKey)
                    if (stored != null) return stored
                }
                return captured2
            }
            1 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val store = (captured0 as SettingsRepository).store
                        // The nullable cast lets captured2 be null, and that null is handed to
                        // SetValueStep together with the key.
                        val setValue = SetValueStep(captured1 as PrefKey, captured2 as Long?, null, 0)
                        label = 1
                        // The value returned by update is passed straight back as the lambda's
                        // result.
                        return store.update(SuspendStep(setValue, null), this)
                    }
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            2 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The scope is the lambda's argument, which create stored in captured2.
                        val scope = captured2 as Scope
                        val collector = captured0 as Collector
                        val source = captured1 as BufferedSource
                        val context = source.context
                        val capacity = source.capacity
                        // A capacity of -3 from the source becomes -2 for the mailbox. Every other
                        // capacity passes through unchanged.
                        val channelCapacity = if (capacity == -3) -2 else capacity
                        val overflow = source.overflow
                        val start = StartMode.ATOMIC
                        val produce = SuspendStep(source, null, 2)
                        // The mailbox takes the adjusted capacity and the source's overflow value,
                        // and the producer and the collector exchange elements through it.
                        val mailbox = Channels.create(channelCapacity, 4, overflow)
                        val producerContext = Coroutines.newContext(scope, context)
                        // The producer runs in a context built from the caller's scope plus the
                        // source's context, and writes into the mailbox that emitAll reads.
                        val producer = ProducingTask(producerContext, mailbox)
                        // The producer is started with ATOMIC and with itself as the receiver of
                        // the produce step.
                        producer.start(start, producer, produce)
                        label = 1
                        // This case finishes only after emitAll has delivered the producer's
                        // elements to the collector and returned; true is passed to emitAll
                        // unchanged.
                        if (FlowOps.emitAll(collector, producer, true, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            3 -> {
                // bootstrap is read before the label switch because both prepare and the
                // main-thread step need it, whatever the entry.
                val bootstrap = captured0 as Bootstrap
                when (label) {
                    // Label 3 follows a suspended main-thread step, so the resume only checks the
                    // result and finishes.
                    3 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    // Label 2 follows a suspended join; the resume checks the result and falls
                    // through to the main-thread step.
                    2 -> result.getOrThrow()
                    // Labels 0 and 1 share the path to the join. Label 0 starts the background
                    // step and calls prepare, and label 1 resumes after prepare suspended.
                    0, 1 -> {
                        val task: Task
                        if (label == 0) {
                            result.getOrThrow()
                            // The background step is launched before prepare is called, so the two
                            // run at the same time. Prepare runs in this coroutine.
                            task = Coroutines.launch(captured2 as Scope, null, BackgroundStep(captured1 as Context, null, 0), 3)
                            // The launched task is kept in captured2 while prepare may suspend,
                            // because a local variable does not survive a resume.
                            captured2 = task
                            label = 1
                            if (bootstrap.prepare(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        } else {
                            task = captured2 as Task
                            result.getOrThrow()
                        }
                        // The task reference is dropped from captured2 before the join. Nothing
                        // after the join reads it.
                        captured2 = null
                        label = 2
                        if (task.join(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The main-thread step is reached only after both prepare and the background task
                // have finished. It runs on the main dispatcher.
                val mainStep = MainThreadStep(bootstrap, null, 1)
                label = 3
                if (Coroutines.withContext(MainDispatcherHolder.dispatcher, mainStep, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }
            4 -> {
                val requester = captured0 as RevealRequester
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scrollNode = requester.scrollNode
                        val lookup = BoundsLookup(requester, captured1 as LayoutHandle, captured2 as RevealTarget)
                        // label is set to 1 before the lookup because the pending continuation
                        // below wraps this coroutine. When a queued request resumes it, this case
                        // re-enters at label 1.
                        label = 1
                        // Nothing is queued when the bounds are unknown or already fully visible;
                        // outcome is then Unit and the case returns without suspending.
                        val bounds = lookup.invoke() as Bounds?
                        var outcome: Any?
                        if (bounds != null && !ContentNode.isFullyVisible(scrollNode, bounds, 0L, 0L, 3)) {
                            // The continuation wraps this coroutine's intercepted continuation, so
                            // resuming or cancelling it drives this case.
                            val continuation = PendingContinuation(1, Continuations.intercepted(this))
                            continuation.initCancellability()
                            // The request stores the lookup, not a fixed rectangle, so every later
                            // comparison re-runs it and sees the target's current bounds.
                            val request = PendingRequest(lookup, continuation)
                            val queue = scrollNode.requests
                            val entries = queue.requests
                            // The bounds are looked up a second time after the continuation is
                            // built. If they are gone by now, the continuation resumes immediately
                            // and the request is never added to the queue.
                            val requested = lookup.invoke() as Bounds?
                            if (requested == null) {
                                continuation.resumeWith(Result.success(Unit))
                            } else {
                                // The cancellation handler is attached before the request enters
                                // the queue.
                                continuation.invokeOnCancellation(ScrollAction(0, queue, request))
                                // The scan runs from the last index down to 0. For example, with
                                // three entries it checks indices 2, 1 and 0 in that order and
                                // stops at the first entry whose bounds contain the new ones.
                                val range = Ranges.until(0, entries.size)
                                val first = range.first
                                var index = range.last
                                // Newest requests sit at the end; the new one goes after the first one that contains it.
                                run insert@{
                                    if (first <= index) {
                                        while (true) {
                                            // An entry whose lookup now returns null is neither
                                            // treated as containing the new bounds nor cancelled;
                                            // the scan moves on to the next older entry.
                                            val existing = (entries.items[index] as PendingRequest).bounds.invoke() as Bounds?
                                            if (existing != null) {
                                                val overlap = requested.intersect(existing)
                                                // An intersection equal to the requested bounds
                                                // means the new bounds lie entirely inside this
                                                // entry's.
                                                if (overlap == requested) {
                                                    entries.add(index + 1, request)
                                                    return@insert
                                                }
                                                // When the existing bounds lie inside the new ones,
                                                // the intersection equals existing and the entry is
                                                // kept. For example, an entry covering a 10px square
                                                // inside a new 20px square survives, while any
                                                // partial overlap cancels it.
                                                if (overlap != existing) {
                                                    val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                                    // This entry and every newer one are
                                                    // cancelled, newest first.
                                                    var last = entries.size - 1
                                                    // Cancellation runs from the newest entry down to
                                                    // index only. Older entries are untouched by this
                                                    // loop, and the outer scan then carries on at index
                                                    // - 1.
                                                    if (index <= last) {
                                                        while (true) {
                                                            (entries.items[last] as PendingRequest).continuation.cancel(cause)
                                                            if (last == index) {
                                                                break
                                                            }
                                                            last--
                                                        }
                                                    }
                                                }
                                            }
                                            if (index == first) {
                                                break
                                            }
                                            index--
                                        }
                                    }
                                    // Reached when no queued entry contains the new bounds,
                                    // including when the queue is empty.
                                    entries.add(0, request)
                                }
                                // The animation is started only if the node is not already
                                // animating. Otherwise the new request joins the run that is in
                                // progress.
                                if (!scrollNode.isAnimating) {
                                    scrollNode.startAnimation(0L)
                                }
                            }
                            // getResult yields COROUTINE_SUSPENDED while the request is pending.
                            // Any other value is reported as Unit.
                            outcome = continuation.getResult()
                            if (outcome !== COROUTINE_SUSPENDED) {
                                outcome = Unit
                            }
                        } else {
                            outcome = Unit
                        }
                        // A suspended outcome returns COROUTINE_SUSPENDED here, and the queued
                        // request's continuation later resumes this case at label 1.
                        if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            5 -> {
                // visible is read before the label switch, so the immediate path and the delayed
                // path both write the same holder.
                val visible = captured2 as MutableValue
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val current = captured0 as ReadableState
                        // Visible is set to false at once when the state holds a value or the flag
                        // in captured1 is true. Otherwise it becomes true only after a 280 ms
                        // delay. For example, a run that finds both clear shows the item 280 ms
                        // later.
                        if (current.value != null || (captured1 as MutableValue).value as Boolean) {
                            visible.value = false
                        } else {
                            label = 1
                            if (Coroutines.delay(280L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            // Reached only when the delay returned without suspending; after a
                            // suspended delay, label 1 sets visible instead.
                            visible.value = true
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                        visible.value = true
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            6 -> {
                val host = captured1 as ActionHost
                // failure holds an exception from onStart or from the action. Being a local, it
                // covers only one entry into this method, which is why label 4 reads the saved
                // failure from captured0.
                var failure: Throwable? = null
                when (label) {
                    // Labels 0, 1 and 2 share one try block. A failure from onStart, from the
                    // action, or delivered on resume at labels 1 and 2 therefore reaches the onEnd
                    // handling below.
                    0, 1, 2 -> {
                        if (label == 0) result.getOrThrow()
                        try {
                            var actionDone = false
                            if (label == 0) {
                                val onStart = host.onStart
                                // With no onStart, the action runs straight from label 0.
                                if (onStart != null) {
                                    label = 1
                                    if (onStart.invoke(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                                }
                            } else {
                                // On resume, label 2 means the action itself has already finished
                                // and must not run again. Label 1 means only onStart has finished.
                                actionDone = label == 2
                                result.getOrThrow()
                            }
                            // actionDone stays false on a fresh entry and after onStart resumed,
                            // so the action runs once per run.
                            if (!actionDone) {
                                val action = captured2 as HostedAction
                                label = 2
                                if (action.run(host, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    // Label 3 follows a suspended onEnd on the success path.
                    3 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    // Label 4 follows a suspended onEnd on the failure path. The saved failure is
                    // rethrown after it, unless onEnd itself failed, in which case
                    // result.getOrThrow throws that failure instead.
                    4 -> {
                        val cause = captured0 as Throwable
                        result.getOrThrow()
                        throw cause
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // onEnd runs on both the failure path and the success path. A failure from onStart
                // or from the action is always rethrown afterwards.
                if (failure != null) {
                    // With no onEnd, or with one that returns without suspending, the failure is
                    // thrown straight away.
                    val onEnd = host.onEnd
                    if (onEnd != null) {
                        // The failure is kept in captured0 so that a resume at label 4 can rethrow
                        // it after onEnd.
                        captured0 = failure
                        label = 4
                        if (onEnd.invoke(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    throw failure
                }
                // On success with no onEnd, the case returns at once.
                val onEnd = host.onEnd ?: return Unit
                label = 3
                if (onEnd.invoke(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }
            7 -> {
                val receiver: Receiver
                val iterator: MailboxIterator
                var hasNext: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val mailbox = captured2 as Mailbox
                        receiver = mailbox
                        try {
                            // Creating the iterator is inside the try, so a failure there also
                            // cancels the mailbox.
                            iterator = MailboxIterator(mailbox)
                            captured0 = receiver
                            captured1 = iterator
                            label = 1
                            hasNext = iterator.hasNext(this)
                            if (hasNext === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        } catch (e: Throwable) {
                            Consumers.cancelConsumed(receiver, e)
                            throw e
                        }
                    }
                    1 -> {
                        iterator = captured1 as MailboxIterator
                        receiver = captured0 as Receiver
                        try {
                            // A failure delivered on resume cancels the receiver before it is
                            // rethrown, just like a failure raised during the first hasNext.
                            hasNext = result.getOrThrow()
                        } catch (e: Throwable) {
                            Consumers.cancelConsumed(receiver, e)
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    // hasNext holds a Boolean here whichever path set it, the direct call or the
                    // resumed result.
                    while (hasNext as Boolean) {
                        // The element's value is not used; each element only triggers one round of
                        // the checks below.
                        iterator.next()
                        // The scheduled flag is reset on every received element, before the
                        // modified set is checked.
                        ApplyScheduler.scheduled.set(false)
                        // Only the emptiness check of the global modified set runs under
                        // SnapshotRegistry.lock. notifyChanges is called after the lock is
                        // released.
                        val pending = synchronized(SnapshotRegistry.lock) {
                            val modified = SnapshotRegistry.global.modified
                            modified != null && modified.isNotEmpty()
                        }
                        if (pending) {
                            SnapshotRegistry.notifyChanges()
                        }
                        // The receiver and iterator are saved before each hasNext call, because
                        // the call may suspend and the resume reads them back from captured0 and
                        // captured1.
                        captured0 = receiver
                        captured1 = iterator
                        label = 1
                        hasNext = iterator.hasNext(this)
                        if (hasNext === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                } catch (e: Throwable) {
                    // Any failure while draining cancels the receiver with that cause before it is
                    // rethrown. A normal end cancels the receiver with null.
                    Consumers.cancelConsumed(receiver, e)
                    throw e
                }
                receiver.cancel(null)
                return Unit
            }
            8 -> {
                // Case 8 takes its sink from errorSink, and its context, error and effect scope
                // from the three slots.
                val error = captured1 as Throwable
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        if ((errorSink as ErrorSink).report(captured0 as Context, error, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    // A failed report, whether thrown at once or delivered here, skips the
                    // cancellation below.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Once the error is reported, with or without a suspension, the effect scope is cancelled.
                Coroutines.cancelEffectScope(captured2 as EffectScope, Coroutines.cancellationException("Error in composition effect coroutine", error))
                return Unit
            }
            9 -> {
                val outcome: Any?
                val jobRef: AtomicReference<Task?>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = captured2 as Scope
                        // jobRef starts empty; if the race leaves nothing in it, nothing is
                        // cancelled afterwards.
                        jobRef = AtomicReference<Task?>(null)
                        // The race gets the block from captured0, the Schedule from captured1, the
                        // argument scope and the shared jobRef.
                        val race = RacingStep(captured0 as Function2<Any?, Any?, Any?>, captured1 as Schedule, scope, jobRef, null, 5)
                        // The reference replaces the scope in captured2, so the resume path can
                        // still reach the job that the race stored in it.
                        captured2 = jobRef
                        label = 1
                        outcome = Coroutines.scoped(race, this)
                        if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        jobRef = captured2 as AtomicReference<Task?>
                        outcome = result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Whatever job is left in the reference when the race returns gets cancelled. The
                // race's result is returned unchanged.
                val job = jobRef.get()
                // The leftover job is cancelled with a null cause, after the race has already
                // produced its outcome.
                if (job != null) {
                    job.cancel(null)
                }
                return outcome
            }
            10 -> {
                val transition = captured0 as Transition
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val producer = captured2 as ValueProducer
                        val source = StateFlows.observe(StateReader(transition, 20))
                        // Values observed from the transition go through this collector, which
                        // also holds the producer and the captured MutableValue.
                        val collector = ForwardingCollector(producer, transition, captured1 as MutableValue, 2)
                        label = 1
                        // The case finishes only when collect does, so it stays active for as long
                        // as the collection runs.
                        if (source.collect(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            11 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = captured2 as Scope
                        val state = captured0 as ReadableState
                        val source = StateFlows.observe(ValueReader(state, 1))
                        // The LaunchingCollector holds the AnimatedValue from captured1 and the
                        // argument scope.
                        val collector = LaunchingCollector(3, captured1 as AnimatedValue, scope)
                        label = 1
                        if (source.collect(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            12 -> {
                val producer = captured2 as ValueProducer
                val source = captured1 as Source
                val context = captured0 as CoroutineContext
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // An empty context means the collection runs directly in the caller's
                        // context. Any other context is entered through withContext first.
                        if (context == EmptyCoroutineContext) {
                            val collector = StateCollector(producer, 0)
                            label = 1
                            if (source.collect(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        } else {
                            // ContextCollector takes the source and the producer, and withContext
                            // runs it inside the captured context.
                            val collector = ContextCollector(source, producer, null, 0)
                            label = 2
                            if (Coroutines.withContext(context, collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        }
                    }
                    // Label 1 follows the direct collect and label 2 the withContext path; both
                    // only check the result and finish.
                    1, 2 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            13 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        captured0 = captured1
                        label = 1
                        throw IllegalStateException("Not implemented")
                    }
                    1 -> {
                        val request = captured0 as ForegroundRequest
                        val value = result.getOrThrow()
                        request.future.set(value)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            14 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val sink = captured0 as InteractionSink
                        val release = captured1 as PressRelease
                        label = 1
                        // The release is emitted before the handle is disposed. If the emit fails,
                        // at once or on resume, dispose is never reached.
                        if (sink.emit(release, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The handle is disposed only after the emit returns, and only if one was
                // supplied.
                val handle = captured2 as Handle?
                if (handle != null) {
                    handle.dispose()
                }
                return Unit
            }
            15 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val sink = captured0 as InteractionSink
                        val cancel = captured1 as PressCancel
                        label = 1
                        // Same order as case 14, with a PressCancel emitted instead of a release.
                        if (sink.emit(cancel, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val handle = captured2 as Handle?
                if (handle != null) {
                    handle.dispose()
                }
                return Unit
            }
            16 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The block receives the value from captured2, not the scope, which case
                        // 16 keeps in captured1 for the cancellation below.
                        val block = captured0 as Function2<Any?, Any?, Any?>
                        val value = captured2
                        label = 1
                        if (block.invoke(value, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The scope is cancelled with DragCancelled even when the block completes
                // normally.
                Coroutines.cancel(captured1 as Scope, DragCancelled())
                return Unit
            }
            17 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = captured2 as Scope
                        val jobHolder = kotlin.jvm.internal.x_2()
                        val source = StateFlows.observe(captured0 as Function0<Any?>)
                        // A fresh jobHolder is created on every run and shared only with this
                        // collector, along with the argument scope and the block from captured1.
                        val collector = ForwardingCollector(jobHolder, scope, captured1 as Function2<Any?, Any?, Any?>, 3)
                        label = 1
                        if (source.collect(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            18 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val position = captured2 as PointerPosition
                        val block = captured0 as SuspendBlock2
                        // The block runs with the modifier's scope and the pointer position taken
                        // from the argument.
                        val scope = (captured1 as DraggableModifier).scope
                        label = 1
                        if (block.invoke(scope, position, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            19 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The argument arrives as a Pair. Its first element must be a
                        // PointerPosition, and its second element is passed through untyped.
                        val pair = captured2 as Pair<*, *>
                        val position = pair.first as PointerPosition
                        val extra = pair.second
                        val block = captured0 as SuspendBlock3
                        val scope = (captured1 as DraggableModifier).scope
                        label = 1
                        if (block.invoke(scope, position, extra, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            20 -> {
                // dragging is read before the label switch, so the first entry and the resume
                // reset the same holder.
                val dragging = (captured0 as DraggableNode).dragging
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = captured2 as DragScope
                        // dragging stays true only while the block runs. It is reset to false on a
                        // normal end and on every failure, including a failure delivered at
                        // resume.
                        dragging.value = true
                        try {
                            val block = captured1 as Function2<Any?, Any?, Any?>
                            label = 1
                            if (block.invoke(scope, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        } catch (e: Throwable) {
                            dragging.value = false
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            dragging.value = false
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                dragging.value = false
                return Unit
            }
            21 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val node = captured0 as DraggableNode
                        // tracker and axis are read from the node at the start of each run.
                        val tracker = node.tracker
                        val axis = node.axis
                        val start = captured1 as PointerInfo
                        // captured2 is passed as null here. When the case-20 task is created it
                        // receives the lambda's argument, which it reads as the DragScope.
                        val drag = MergedSuspendLambda(node, captured2 as Function2<Any?, Any?, Any?>, null, 20)
                        label = 1
                        // DragSession gets the start pointer, the node's tracker, the nested
                        // case-20 lambda and the axis; this case ends when the scoped session
                        // does.
                        if (Coroutines.scoped(DragSession(start, tracker, drag, axis, null), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            22 -> {
                val state = captured0 as DragState
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val events = captured2 as DragEvents
                        // The same rule as case 20 applies: the drag flag is cleared on every exit
                        // path of the loop.
                        state.dragging.value = true
                        try {
                            val loop = captured1 as GestureLoop
                            label = 1
                            if (loop.invoke(events, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        } catch (e: Throwable) {
                            state.dragging.value = false
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            state.dragging.value = false
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                state.dragging.value = false
                return Unit
            }
            23 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val anchorScope = captured2 as AnchorScope
                        val dispatcher = captured0 as DragDispatcher
                        val node = captured1 as ScrollableNode
                        // The action wraps the argument's AnchorScope and the node, and this case
                        // ends when the dispatcher call does.
                        val action = ScrollAction(1, anchorScope, node)
                        label = 1
                        if (dispatcher.invoke(action, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            24 -> {
                val node = captured0 as ScrollableNode
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = captured2 as Scope
                        // onDragStopped is read from the node at run time, so the handler the node
                        // holds at that moment is the one called.
                        val onDragStopped = node.onDragStopped
                        val velocity = (captured1 as DragStopped).velocity
                        // The velocity is negated when the direction is reversed, and the axis
                        // picks which component is passed on. For example, velocity (0, 500) on a
                        // vertical axis with reverseDirection gives -500.
                        val scaled = Vectors.scale(if (node.reverseDirection) -1.0f else 1.0f, velocity)
                        val axis = node.axis
                        val amount = if (axis == Axis.Vertical) Vectors.y(scaled) else Vectors.x(scaled)
                        label = 1
                        if (onDragStopped.invoke(scope, amount, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            25 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scrollScope = captured2 as ScrollScope
                        val dispatcher = captured0 as DragDispatcher
                        val logic = captured1 as ScrollLogic
                        // Same shape as case 23, with the argument's ScrollScope and the
                        // ScrollLogic from captured1.
                        val action = ScrollAction(2, scrollScope, logic)
                        label = 1
                        if (dispatcher.invoke(action, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            26 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val dragScope = captured2 as DragScope
                        val logic = captured0 as ScrollLogic
                        // dragScope is set on the logic before the block runs, so the block
                        // observes the current drag scope.
                        logic.dragScope = dragScope
                        val block = captured1 as Function2<Any?, Any?, Any?>
                        // The block runs against the logic's scrollScope, not against the
                        // DragScope passed in.
                        val scrollScope = logic.scrollScope
                        label = 1
                        if (block.invoke(scrollScope, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            27 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val handler = captured0 as PressHandler
                        val scope = captured1 as PressGestureScope
                        // Only the position of the pointer event is used.
                        val position = (captured2 as PointerEvent).position
                        label = 1
                        // This handler is built with the current task as its completion and run
                        // directly. Label 1 is set beforehand, so its finish resumes this task
                        // past the call.
                        val press = PressHandler(handler.captured0, handler.captured1, handler.captured2, this)
                        // scope and position are set before the run because the constructor takes
                        // only the three captured values and the completion.
                        press.scope = scope
                        press.position = position
                        if (press.invokeSuspend(Result.success(Unit)) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            28 -> {
                val scope: Scope
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        scope = captured2 as Scope
                        // The job is only joined here, never cancelled.
                        val job = captured0 as Task
                        // The scope is kept in captured2 across the join and cleared just before
                        // the block runs.
                        captured2 = scope
                        label = 1
                        if (job.join(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        scope = captured2 as Scope
                        result.getOrThrow()
                    }
                    // Label 2 follows a suspended block, so the resume only checks the result.
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // captured1 still holds the block on resume, because this case only ever
                // overwrites captured2.
                val block = captured1 as Function2<Any?, Any?, Any?>
                captured2 = null
                label = 2
                // The block starts only after the job has finished joining, and it runs with the
                // saved scope.
                if (block.invoke(scope, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }
            else -> {
                val tapState = captured1 as TapState
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = captured2 as Scope
                        // The gesture loop is launched into the scope and not awaited. It runs
                        // alongside the forEachGesture loop that follows.
                        Coroutines.launch(scope, null, GestureLoop(tapState, null), 1)
                        val pointer = captured0 as PointerScope
                        // TapLoop shares tapState and the argument scope with the launched gesture
                        // loop, so both act on the same tap state.
                        val loop = TapLoop(tapState, scope, null, 4)
                        label = 1
                        // The case ends when forEachGesture does; the launched gesture loop is not
                        // joined here.
                        if (Gestures.forEachGesture(pointer, loop, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }

    /**
     * Used for case 18. captured2 is filled by create with the pointer position.
     */
    constructor(completion: Continuation<Any?>?, block: SuspendBlock2, modifier: DraggableModifier) : super(2, completion) {
        caseId = 18
        captured0 = block
        captured1 = modifier
    }

    /**
     * Builds the cases whose third slot starts null, either unused or filled by create with the
     * argument.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        captured0 = first
        captured1 = second
    }

    /**
     * Builds the cases that keep all three captured slots across create.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        captured0 = first
        captured1 = second
        captured2 = third
    }

    /**
     * Builds case 8. The context and error go to the report call, and the effect scope is
     * cancelled once reporting is done.
     */
    constructor(errorSink: ErrorSink?, context: Context, error: Throwable, effectScope: EffectScope, completion: Continuation<Any?>?) : super(2, completion) {
        caseId = 8
        this.errorSink = errorSink
        captured0 = context
        captured1 = error
        captured2 = effectScope
    }

    /**
     * The slots are swapped relative to the general constructors: the scope goes into captured1
     * and the value into captured2.
     */
    constructor(block: Function2<Any?, Any?, Any?>, value: Any?, scope: Scope, completion: Continuation<Any?>?) : super(2, completion) {
        caseId = 16
        captured0 = block
        captured2 = value
        captured1 = scope
    }

    /**
     * Builds case 28; the scope the block runs with arrives later in captured2 from create.
     */
    constructor(job: Task, block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>?) : super(2, completion) {
        caseId = 28
        captured0 = job
        captured1 = block
    }

    /**
     * Only the mailbox is stored. captured0 and captured1 are filled on the first run with the
     * receiver and iterator.
     */
    constructor(mailbox: Mailbox, completion: Continuation<Any?>?) : super(2, completion) {
        caseId = 7
        captured2 = mailbox
    }
}
