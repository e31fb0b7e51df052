/*
 * Bundles many unrelated suspend routines into one callable class and picks the routine by
 * caseIndex each time invoke runs. Each case reads state, argument and sometimes the invocation
 * parameter, casting them to the types it needs, so the constructor used must match the case. The
 * cases cover awaiting a channel value, dispatching a signed velocity, waiting for a job and an
 * idle owner, guarded drag mutation, timed message dismissal, overlay hiding, event collection,
 * initialization, store updates, counted channel consumption and constraint tracking. Only cases 0
 * and 8 return something other than Unit.
 */
package app.interaction

import android.os.Build
import app.action.ActionLambda
import app.anim.OffsetAnimation
import app.callback.CallbackLambda
import app.constraints.ConstraintListener
import app.constraints.ConstraintMonitor
import app.flow.ListCollector
import app.geometry.VectorMath
import app.gesture.Priority
import app.init.Initializers
import app.input.InputSource
import app.log.Logger
import app.overlay.OverlayController
import app.platform.AccessibilityHelper
import app.platform.AndroidAccessibilityHelper
import app.platform.Api29Impl
import app.queue.ChannelConsumer
import app.state.MutableValue
import app.state.ObservedState
import app.store.InitContext
import app.store.StoreImpl
import app.store.StoreMessage
import app.store.UpdateScope
import app.sync.CounterHolder
import app.task.MutateLambda
import app.task.TaskLambda
import app.tracking.TrackerTags
import app.widget.DragState
import app.widget.MessageRequest
import app.widget.MessageResult
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Suspend block whose behaviour is selected by [caseIndex]; the cases share one class.
 */
class MultiCaseSuspendLambda : suspend (Any?) -> Any? {
    /**
     * Chooses the branch of invoke; the values 0 to 10 have their own case and any other value
     * runs the constraint-tracking case.
     */
    val caseIndex: Int
    /**
     * Main object of each case; its expected type differs per case, for example a Channel in case
     * 0 and a StoreImpl in case 9.
     */
    val state: Any?
    val argument: Any?

    constructor(state: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.state = state
        this.argument = null
    }

    /**
     * Used by cases that need a second object; the two-argument constructor leaves argument null,
     * which case 4 treats as nothing to do.
     */
    constructor(argument: Any?, state: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.argument = argument
        this.state = state
    }

    /**
     * Shortcut for the drag case: stores the drag state as argument and the block as state, so
     * invoke always takes case 3.
     */
    constructor(dragState: DragState, block: ActionLambda) {
        this.caseIndex = 3
        this.argument = dragState
        this.state = block
    }

    /**
     * A stored object or parameter that does not match its case's cast throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The helper job lives only while the value is awaited.
                val job: Job = (p1 as CoroutineScope).launch(block = TaskLambda(2, null))
                try {
                    // Suspends until a value arrives; if the channel is closed the call throws,
                    // and the finally block still cancels the job.
                    return (state as Channel<*>).receive()
                } finally {
                    job.cancel(null)
                }
            }
            1 -> {
                val anchor = argument as Anchor
                // A reversed anchor flips the direction: with value v the dispatched vector is v
                // scaled by -1, otherwise v itself.
                val sign = if (anchor.isReversed) -1.0f else 1.0f
                val dispatcher = (state as DispatchingNode).velocityDispatcher
                dispatcher.dispatch(VectorMath.scale(sign, anchor.value), false)
                return Unit
            }
            // Waits for the job to finish before waiting for the owner to become idle.
            2 -> {
                (argument as Job).join()
                (state as LayoutSuspendOwner).awaitIdle()
                return Unit
            }
            3 -> {
                val dragState = argument as DragState
                // Set before the mutating block runs and cleared once coroutineScope returns or
                // throws.
                dragState.isDragging.value = true
                val mutex = dragState.mutex
                val scope = dragState.dragScope
                try {
                    // coroutineScope returns only after MutateLambda and any children it starts
                    // finish, so isDragging stays true for the whole mutation, which runs at
                    // user-input priority with the drag state's mutex and scope.
                    coroutineScope(MutateLambda(Priority.UserInput, mutex, state as ActionLambda, scope, null))
                } finally {
                    dragState.isDragging.value = false
                }
                return Unit
            }
            4 -> {
                // A null request ends the case at once without waiting.
                val request = argument as MessageRequest? ?: return Unit
                val helper = state as AccessibilityHelper?
                // 4 s, 10 s or indefinite, by the duration's position.
                val timeout = when (request.visuals.duration.ordinal) {
                    0 -> 4000L
                    1 -> 10000L
                    2 -> Long.MAX_VALUE
                    else -> throw NoWhenBranchMatchedException()
                }
                // Stays Long.MAX_VALUE when the platform returns Int.MAX_VALUE as its
                // recommendation, so the message then waits indefinitely.
                var delayMillis = Long.MAX_VALUE
                if (helper != null) {
                    val manager = (helper as AndroidAccessibilityHelper).accessibilityManager
                    // The Int.MAX_VALUE bound keeps toInt lossless; an indefinite timeout or a
                    // device below Android Q skips the recommendation and uses the raw timeout, so
                    // 10000 ms stays 10000.
                    if (timeout < Int.MAX_VALUE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // The accessibility manager's recommended value replaces the 4000 or 10000
                        // ms timeout.
                        val recommended = Api29Impl.getRecommendedTimeoutMillis(manager, timeout.toInt(), 3)
                        if (recommended != Int.MAX_VALUE) {
                            delayMillis = recommended.toLong()
                        }
                    } else {
                        delayMillis = timeout
                    }
                } else {
                    // Without a helper there is no manager to ask, so the raw timeout is used.
                    delayMillis = timeout
                }
                delay(delayMillis)
                val continuation = request.continuation
                // Resumes with Dismissed only if the continuation was not completed or cancelled
                // while the delay ran.
                if (continuation.isActive) {
                    continuation.resume(MessageResult.Dismissed)
                }
                return Unit
            }
            5 -> {
                val controller = argument as OverlayController
                val animator: OffsetAnimation = controller.animator
                // Moves by minus the current value, so an animator at 120 gets animateBy(-120),
                // taking it toward 0.
                animator.animateBy(0.0f - animator.value)
                (controller.visibility.state as MutableValue).value = false
                (state as Runnable).run()
                return Unit
            }
            6 -> {
                // A fresh list per run; collect returns only when the events flow completes, so
                // this case can stay suspended for as long as events keep coming.
                val list = ArrayList<Any?>()
                val events = (argument as InputSource).events
                events.collect(ListCollector(6, list, state as ObservedState))
                return Unit
            }
            7 -> {
                // Unlike most cases, the invocation parameter carries data here: it is the
                // InitContext handed with the list to Initializers.runAll.
                Initializers.runAll(state as List<*>, p1 as InitContext)
                return Unit
            }
            8 -> {
                // Returns the wrapped block's result for the message payload.
                val block = argument as suspend (Any?) -> Any?
                return block((state as StoreMessage).payload)
            }
            9 -> {
                StoreImpl.applyUpdate(state as StoreImpl, p1 as UpdateScope)
                return Unit
            }
            10 -> {
                val consumer = state as ChannelConsumer
                fun counter() = (consumer.counter as CounterHolder).count as AtomicInteger
                // Entering with a count of zero or less throws IllegalStateException.
                check(counter().get() > 0)
                // Handles one received value per pending count.
                do {
                    (consumer.scope as CoroutineScope).coroutineContext.ensureActive()
                    val block = consumer.consumer as MultiCaseSuspendLambda
                    val value = (consumer.channel as ReceiveChannel<*>).receive()
                    // The loop ends when the shared count reaches 0: with a count of 3, three
                    // values are received and handled, and an increment made during the loop adds
                    // another pass.
                    block.invoke(value)
                } while (counter().decrementAndGet() != 0)
                return Unit
            }
            else -> {
                val producer = p1 as ProducerScope<Any?>
                val monitor = state as ConstraintMonitor
                val listener = ConstraintListener(monitor, producer)
                val tracker = monitor.tracker
                // The listener check, initial read and start of tracking all happen under the
                // tracker's lock, so they are not interleaved with other registrations on it.
                synchronized(tracker.lock) {
                    // When add returns false, no state is delivered and tracking is not touched.
                    if (tracker.listeners.add(listener)) {
                        // Only the first listener reads the initial state, logs it and starts
                        // tracking; later listeners reuse currentState.
                        if (tracker.listeners.size == 1) {
                            tracker.currentState = tracker.readState()
                            Logger.get()
                                .debug(
                                    TrackerTags.TAG,
                                    tracker.javaClass.simpleName + ": initial state = " + tracker.currentState
                                )
                            tracker.startTracking()
                        }
                        // Each newly added listener gets the current state immediately, without
                        // waiting for a change.
                        listener.onChanged(tracker.currentState)
                    }
                }
                // Suspends until the producer channel closes, then runs the CallbackLambda with
                // the monitor and listener.
                producer.awaitClose(CallbackLambda(12, state as ConstraintMonitor, listener))
                return Unit
            }
        }
    }
}
