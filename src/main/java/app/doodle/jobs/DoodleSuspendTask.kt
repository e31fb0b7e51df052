/*
 * Runs twenty different suspend bodies through one coroutine-lambda class. The constructor used
 * fixes stage, and stage selects both how create copies the captured values into a fresh instance
 * and which branch of invokeSuspend executes. The four slots input, owner, state and target hold
 * each stage's captured values, and input usually receives the scope or value that invoke passes.
 * invoke always calls create first and then invokeSuspend(Unit), so every run starts on a new
 * object at label 0. Before a branch returns COROUTINE_SUSPENDED it stores its live locals in the
 * slots and sets label, and the next resume reads them back from there.
 */
package app.doodle.jobs

import android.content.BroadcastReceiver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import android.view.ScrollCaptureSession
import android.view.textclassifier.TextClassifier
import android.widget.Toast
import app.ui.DoodleUiState
import doodle.DoodleViewModel
import doodle.Screen
import doodle.SentCallback
import doodle.SuspendAction
import doodle.SuspendCall
import editor.DrawingState
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import model.Doodle
import p2.w2_2
import p2.z1_2
import app.interaction.e3_2
import app.interaction.j3_2
import app.interaction.l2_2
import app.interaction.q3_2
import app.interaction.s3_2
import v0.a4_2
import compat.q8_2
import y0.s1_2
import y0.t1_2
import y0.w0_2

/** Suspend lambda bodies grouped in one class; [stage] selects which body runs. */
@Suppress("UNCHECKED_CAST")
class DoodleSuspendTask : gd.i, (Any?, Any?) -> Any? {
    /**
     * Resume point of the state machine. It is 0 on a fresh instance and is set just before each
     * suspending call, so the next invokeSuspend continues after that call. A label the running
     * stage does not expect throws IllegalStateException.
     */
    @JvmField
    var label: Int = 0

    /**
     * Set by the constructor and never changed afterwards. create passes it on, so the copy runs
     * the same branch as the instance that built it.
     */
    @JvmField
    val stage: Int

    /**
     * Captured slot that some stages reuse. Stage 18 parks a handler here across a receive and
     * sets it back to null before handling the event.
     */
    @JvmField
    var state: Any? = null

    /**
     * Captured value fixed at construction. Because it is a val, every stage reads it and none
     * reassigns it.
     */
    @JvmField
    val target: Any?

    @JvmField
    var owner: Any? = null

    /**
     * create stores invoke's value here for stages 0, 3, 8, 9, 10, 12, 15, 17 and 18. Many stages
     * then overwrite it with a local that has to survive a suspension, such as a lock, receiver,
     * entry or view model.
     */
    @JvmField
    var input: Any? = null

    /**
     * Stage 0 collector. state holds the upstream and target the shared object. owner holds the
     * initial value used by the ordinal 2 branch. create later sets input to the command whose
     * ordinal picks the branch.
     */
    constructor(upstream: h_2, shared: t0, initialValue: Any?, completion: ed.c_2?) : super(2, completion) {
        stage = 0
        state = upstream
        target = shared
        owner = initialValue
    }

    /**
     * Stage 1 starter. input keeps the initial value so that the stage 0 collector built in the
     * command path can receive it as its owner.
     */
    constructor(started: q0_2, upstream: h_2, shared: t0, initialValue: Any?, completion: ed.c_2?) : super(2, completion) {
        stage = 1
        owner = started
        state = upstream
        target = shared
        input = initialValue
    }

    /**
     * Two-value form used for stages 2 and 15. first goes to state and second goes to target.
     */
    constructor(first: Any?, second: Any?, completion: ed.c_2?, stage: Int) : super(2, completion) {
        this.stage = stage
        state = first
        target = second
    }

    /**
     * Three-value form used for stages 3, 7, 10, 12 and 17. first goes to owner, second to state
     * and third to target, which is the order create reads them back.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: ed.c_2?, stage: Int) : super(2, completion) {
        this.stage = stage
        owner = first
        state = second
        target = third
    }

    /**
     * Four-value form used for stages 5, 6, 11, 13, 14 and 19. The values fill input, owner, state
     * and target in that order.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, completion: ed.c_2?, stage: Int) : super(2, completion) {
        this.stage = stage
        input = first
        owner = second
        state = third
        target = fourth
    }

    /**
     * Stage 4 runs action with 20000L through runWithTimeout while the view model's busy flag is
     * raised. On success it calls onSuccess; on failure it publishes an error message.
     */
    constructor(
        viewModel: DoodleViewModel,
        action: (Any?) -> Any?,
        onSuccess: () -> Any?,
        source: b0.f_2,
        completion: ed.c_2?,
    ) : super(2, completion) {
        stage = 4
        input = viewModel
        owner = action
        state = onSuccess
        target = source
    }

    /**
     * Stage 9 stores block's value with a new job in reference, then runs action on that value. A
     * later run that finds an earlier entry cancels that entry's job and joins it first.
     */
    constructor(
        block: (Any?) -> Any?,
        reference: AtomicReference<Any?>,
        action: (Any?, Any?) -> Any?,
        completion: ed.c_2?,
    ) : super(2, completion) {
        stage = 9
        owner = block
        state = reference
        target = action
    }

    /**
     * Stage 8 runs block for a broadcast and finishes the pending result afterwards, whether block
     * succeeds, fails or is cancelled.
     */
    constructor(
        block: (Any?, Any?) -> Any?,
        scope: ce.c_2,
        result: BroadcastReceiver.PendingResult,
        completion: ed.c_2?,
    ) : super(2, completion) {
        stage = 8
        owner = block
        state = scope
        target = result
    }

    /**
     * Stage 16 gets a classifier from manager while holding manager's lock, then hands block and
     * the classifier to K.
     */
    constructor(manager: r0.p_2, block: (Any?, Any?) -> Any?, completion: ed.c_2?) : super(2, completion) {
        stage = 16
        state = manager
        target = block
    }

    /**
     * Stage 18 repeatedly receives events from scrollState's channel and handles each one.
     * scrollState.g is cleared when the loop ends.
     */
    constructor(scrollState: s3_2, completion: ed.c_2?) : super(2, completion) {
        stage = 18
        target = scrollState
    }

    /**
     * Builds the instance that actually runs. Each stage passes its slots to the same constructor
     * that first filled them, so every value lands back in its original field. Stages that take an
     * argument also store value in input. Any stage not listed, which in practice means stage 19,
     * is rebuilt by the final branch.
     */
    override fun create(value: Any?, completion: ed.c_2): ed.c_2 {
        when (stage) {
            0 -> {
                val task = DoodleSuspendTask(state as h_2, target as t0, owner, completion)
                task.input = value
                return task
            }
            1 -> return DoodleSuspendTask(owner as q0_2, state as h_2, target as t0, input, completion)
            2 -> return DoodleSuspendTask(state as ge.d_2, target as aa.e_2, completion, 2)
            3 -> {
                val task = DoodleSuspendTask(
                    owner as androidx.lifecycle.v_2,
                    state as androidx.lifecycle.o_2,
                    target as aa.e_2,
                    completion,
                    3,
                )
                task.input = value
                return task
            }
            4 -> return DoodleSuspendTask(
                input as DoodleViewModel,
                owner as (Any?) -> Any?,
                state as () -> Any?,
                target as b0.f_2,
                completion,
            )
            5 -> return DoodleSuspendTask(
                input as DoodleViewModel,
                owner as SentCallback,
                state as Doodle,
                target as DrawingState,
                completion,
                5,
            )
            6 -> return DoodleSuspendTask(input as Doodle?, owner as Context, state as w0_2, target as w0_2, completion, 6)
            7 -> return DoodleSuspendTask(owner as w0_2, state as a4_2, target as DoodleViewModel, completion, 7)
            8 -> {
                val task = DoodleSuspendTask(
                    owner as (Any?, Any?) -> Any?,
                    state as ce.c_2,
                    target as BroadcastReceiver.PendingResult,
                    completion,
                )
                task.input = value
                return task
            }
            9 -> {
                val task = DoodleSuspendTask(
                    owner as (Any?) -> Any?,
                    state as AtomicReference<Any?>,
                    target as (Any?, Any?) -> Any?,
                    completion,
                )
                task.input = value
                return task
            }
            10 -> {
                val task = DoodleSuspendTask(owner as (Any?) -> Any?, state as p0.b_2, target as p0.n_2, completion, 10)
                task.input = value
                return task
            }
            11 -> return DoodleSuspendTask(
                input as Ref.ObjectRef<*>,
                owner as t1_2,
                state as androidx.lifecycle.t_2,
                target as w2_2,
                completion,
                11,
            )
            12 -> {
                val task = DoodleSuspendTask(owner as Context, state as SuspendAction, target as p5.m_2, completion, 12)
                task.input = value
                return task
            }
            13 -> return DoodleSuspendTask(
                input as p5.x_2,
                owner as b7.n_2,
                state as xd.b0_2,
                target as (Any?, Any?) -> Any?,
                completion,
                13,
            )
            14 -> return DoodleSuspendTask(input, owner as r.b_2, state as w0_2, target as w0_2, completion, 14)
            15 -> {
                val task = DoodleSuspendTask(state as w0_2, target as r.f0_2, completion, 15)
                task.input = value
                return task
            }
            16 -> return DoodleSuspendTask(state as r0.p_2, target as (Any?, Any?) -> Any?, completion)
            17 -> {
                val task = DoodleSuspendTask(owner as i2.z_2, state as nd.f_2, target as (Any?) -> Any?, completion, 17)
                task.input = value
                return task
            }
            18 -> {
                val task = DoodleSuspendTask(target as s3_2, completion)
                task.input = value
                return task
            }
            else -> return DoodleSuspendTask(
                input as v2.c_2,
                owner as ScrollCaptureSession,
                state as Rect,
                target as Consumer<*>,
                completion,
                19,
            )
        }
    }

    /**
     * Coroutine entry point. It always runs a new copy made by create, and casts value to the type
     * the stage reads from input: l0_2 for stage 0, p2.n0_2 for stage 10 and xd.b0_2 for every
     * other stage.
     */
    override fun invoke(value: Any?, continuation: Any?): Any? {
        when (stage) {
            0 -> return (create(value as l0_2, continuation as ed.c_2) as DoodleSuspendTask).invokeSuspend(Unit)
            // Stage 10 ignores invokeSuspend's result and reports COROUTINE_SUSPENDED. Its body
            // either suspends or ends by throwing ad.d_2.
            10 -> {
                (create(value as p2.n0_2, continuation as ed.c_2) as DoodleSuspendTask).invokeSuspend(Unit)
                return COROUTINE_SUSPENDED
            }
            // Stage 15 also reports COROUTINE_SUSPENDED. Its loop only exits by suspending or
            // throwing, so it never returns a finished value.
            15 -> {
                (create(value as xd.b0_2, continuation as ed.c_2) as DoodleSuspendTask).invokeSuspend(Unit)
                return COROUTINE_SUSPENDED
            }
            else -> return (create(value as xd.b0_2, continuation as ed.c_2) as DoodleSuspendTask).invokeSuspend(Unit)
        }
    }

    /**
     * Each branch checks label to know where it is resuming. result is passed to o9.b_2.b before
     * anything else uses it, both on first entry and on every resume.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        when (stage) {
            // Stage 0 uses input's ordinal to choose an action. Ordinal 0 has upstream.b emit into
            // target. Ordinal 1 does nothing. Ordinal 2 writes owner's initial value into target
            // with j. Any other ordinal throws ad.d_2.
            0 -> {
                val thisFlow = target as t0
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        when ((input as l0_2).ordinal) {
                            0 -> {
                                val upstream = state as h_2
                                label = 1
                                if (upstream.b(thisFlow, this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                            // Ordinal 1 leaves target untouched and simply returns Unit.
                            1 -> {}
                            2 -> {
                                val initialValue = owner
                                // If the captured initial value is the j0_2.a_2 object, ordinal 2
                                // throws instead of writing it into target.
                                if (initialValue === j0_2.a_2) {
                                    throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                                }
                                thisFlow.j(null, initialValue)
                            }
                            else -> throw ad.d_2()
                        }
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Stage 1 has three start modes. With m0_2.a it collects upstream into shared at once
            // (label 1). With m0_2.b it waits through j0_2.i and then collects (labels 2 and 3).
            // Any other value builds a command flow handled by stage 0 tasks (label 4).
            1 -> {
                val upstream = state as h_2
                val shared = target as t0
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        val started = owner as q0_2
                        if (started === m0_2.a) {
                            label = 1
                            return if (upstream.b(shared, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
                        }
                        // Covers every started value except m0_2.a and m0_2.b. Commands are
                        // derived from started and from the shared object's h(), then filtered
                        // through p0_2 and j0_2.g before collection.
                        if (started !== m0_2.b) {
                            val subscriptionCount = shared.h()
                            val commandFlow = o0_2(started, null)
                            val overflow = zd.a.SUSPEND
                            val emptyContext = ed.i.a
                            // be.k_2 receives the command flow, the subscription source, the empty
                            // context ed.i.a, -2 and SUSPEND, passed as given.
                            val commands = be.k_2(commandFlow, subscriptionCount, emptyContext, -2, overflow)
                            val distinct = p0_2(2, null, 0)
                            val flow = j0_2.g(j0_2.g(o_2(commands, distinct)))
                            // Every command is handled by a fresh stage 0 task bound to the same
                            // upstream, shared object and initial value. Its completion is null
                            // because create supplies a completion on each call.
                            val collector = DoodleSuspendTask(upstream, shared, input, null)
                            label = 4
                            return if (j0_2.f(flow, collector, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
                        }
                        // Reached only when started is m0_2.b.
                        val subscriptionCount = shared.h()
                        val firstSubscriber = z_2(2, null, 0)
                        label = 2
                        // Waits in j0_2.i on the subscription count with z_2. When resumed at
                        // label 2, control falls through to the upstream collection below.
                        if (j0_2.i(subscriptionCount, firstSubscriber, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        o9.b_2.b(result)
                        return Unit
                    }
                    2 -> o9.b_2.b(result)
                    3, 4 -> {
                        o9.b_2.b(result)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Both the m0_2.b path that did not suspend and the resume at label 2 end here.
                // Label 3 marks the collection, so resuming it just returns Unit.
                label = 3
                return if (upstream.b(shared, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }
            // Stage 2 takes the lock in state with d and runs target through
            // androidx.lifecycle.k0_2 and xd.d0_2.j. It releases the lock with f(null) on success
            // and before rethrowing any error. input holds the lock across both suspensions so a
            // resumed run can still release it.
            2 -> {
                val lock: ge.a
                // Label 2 means the block has finished. A failure reported through result still
                // releases the lock before it is rethrown.
                if (label == 2) {
                    lock = input as ge.a
                    try {
                        o9.b_2.b(result)
                    } catch (t: Throwable) {
                        (lock as ge.d_2).f(null)
                        throw t
                    }
                } else {
                    val block: aa.e_2
                    when (label) {
                        0 -> {
                            o9.b_2.b(result)
                            val mutex = state as ge.d_2
                            block = target as aa.e_2
                            // Saved before d so that a resume at label 1 can recover both the lock
                            // and the block.
                            input = mutex
                            owner = block
                            label = 1
                            if (mutex.d(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            lock = mutex
                        }
                        1 -> {
                            block = owner as aa.e_2
                            lock = input as ge.a
                            o9.b_2.b(result)
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    val outcome = try {
                        val scopeBlock = androidx.lifecycle.k0_2(block, null, 0)
                        input = lock
                        // owner is cleared because the block is no longer needed once it has been
                        // handed to k0_2.
                        owner = null
                        label = 2
                        xd.d0_2.j(scopeBlock, this)
                    } catch (t: Throwable) {
                        (lock as ge.d_2).f(null)
                        throw t
                    }
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                (lock as ge.d_2).f(null)
                return Unit
            }
            // Stage 3 builds androidx.lifecycle.m0_2 from the lifecycle, the lifecycle state, the
            // scope and the block, and runs it through xd.d0_2.I with ce.m_2.a.f. A resume at
            // label 1 only checks the result.
            3 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        val scope = input as xd.b0_2
                        val dispatcher = ce.m_2.a.f
                        val lifecycle = owner as androidx.lifecycle.v_2
                        val lifecycleState = state as androidx.lifecycle.o_2
                        val block = target as aa.e_2
                        val repeating = androidx.lifecycle.m0_2(lifecycle, lifecycleState, scope, block, null, 0)
                        label = 1
                        if (xd.d0_2.I(dispatcher, repeating, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Stage 4 raises busy and clears the old error before running the action. Once a
            // result arrives, busy is lowered on both outcomes. Then either state's callback runs
            // or the error text is published.
            4 -> {
                val viewModel = input as DoodleViewModel
                val outcome: Any?
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        viewModel.busy.j(null, true)
                        viewModel.errorMessage.i(null)
                        val action = owner as (Any?) -> Any?
                        label = 1
                        // A direct return is used as it is. After a suspension the value arrives
                        // as ad.l_2 and its a field is taken, so both paths test the same kind of
                        // value.
                        outcome = DoodleViewModel.runWithTimeout(viewModel, 20000L, action, this)
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        o9.b_2.b(result)
                        outcome = (result as ad.l_2).a
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                viewModel.busy.j(null, false)
                // Only an ad.k_2 outcome counts as failure. Any other value, including null, calls
                // the success callback.
                if (outcome !is ad.k_2) {
                    (state as () -> Any?).invoke()
                } else {
                    val error = ad.l_2.a(outcome)
                    // Falls back to the fixed text when there is no error or the error has a null
                    // message. For example, a failure whose throwable has no message shows
                    // "Something went wrong. Try again."
                    val message = error?.message ?: "Something went wrong. Try again."
                    viewModel.errorMessage.j(null, message)
                }
                return Unit
            }
            // Stage 5 follows the same pattern as stage 4. It passes 30000L to runWithTimeout
            // around a SuspendAction built from the view model, state's doodle and target's
            // drawing.
            5 -> {
                val viewModel = input as DoodleViewModel
                val outcome: Any?
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        viewModel.busy.j(null, true)
                        viewModel.errorMessage.i(null)
                        val doodle = state as Doodle
                        val drawing = target as DrawingState
                        val send = SuspendAction(viewModel, doodle, drawing, null, 0)
                        label = 1
                        outcome = DoodleViewModel.runWithTimeout(viewModel, 30000L, send, this)
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        o9.b_2.b(result)
                        outcome = (result as ad.l_2).a
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // On success the screen switches to Screen.HOME before the SentCallback runs. On
                // failure the screen is left unchanged.
                viewModel.busy.j(null, false)
                if (outcome !is ad.k_2) {
                    viewModel.screen.j(null, Screen.HOME)
                    (owner as SentCallback).invoke()
                } else {
                    val error = ad.l_2.a(outcome)
                    val message = error?.message ?: "Couldn't send this doodle. Try again."
                    viewModel.errorMessage.j(null, message)
                }
                return Unit
            }
            // Stage 6 loads the doodle's image through SuspendCall on ee.d_2.c when an imagePath
            // exists. It stores the bitmap, or null, into state's DrawingState and then sets
            // target to false.
            6 -> {
                val doodle = input as Doodle?
                var bitmap: Bitmap? = null
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        val imagePath = doodle?.imagePath
                        // A null doodle skips loading and clears the bitmap without a toast. A
                        // doodle with no imagePath also ends with a null bitmap, but it does show
                        // the toast below.
                        if (imagePath != null) {
                            val io = ee.d_2.c
                            val loader = SuspendCall(imagePath, null, 1)
                            label = 1
                            val loaded = xd.d0_2.I(io, loader, this)
                            if (loaded === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            bitmap = loaded as Bitmap?
                        }
                    }
                    1 -> {
                        o9.b_2.b(result)
                        bitmap = result as Bitmap?
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val drawing = state as w0_2
                // copy replaces only the bitmap, so the rest of the drawing state is kept.
                drawing.value = (drawing.value as DrawingState).copy(bitmap = bitmap)
                (target as w0_2).value = false
                if (doodle != null && bitmap == null) {
                    Toast.makeText(owner as Context, "Couldn't open that doodle.", Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
            // Stage 7 passes the UI state's message to a4_2.b on host, then clears the view
            // model's error message and the repository error. A null message returns immediately
            // and clears nothing.
            7 -> {
                val viewModel: DoodleViewModel
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        val uiState = owner as w0_2
                        val message = (uiState.value as DoodleUiState).message ?: return Unit
                        val host = state as a4_2
                        viewModel = target as DoodleViewModel
                        // Kept in input so that the resume at label 1 can still reach the view
                        // model.
                        input = viewModel
                        label = 1
                        if (a4_2.b(host, message, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        viewModel = input as DoodleViewModel
                        o9.b_2.b(result)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                viewModel.errorMessage.i(null)
                viewModel.repository.clearError()
                return Unit
            }
            // Stage 8 runs owner's block with the scope. A failure other than cancellation is
            // logged instead of propagated. Afterwards scope goes to xd.d0_2.i and the pending
            // result is finished. finish is still attempted when something is rethrown, and an
            // IllegalStateException from finish is only logged.
            8 -> {
                val pendingResult = target as BroadcastReceiver.PendingResult
                val scope = state as ce.c_2
                val resuming: Boolean
                var coroutineScope: xd.b0_2? = null
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        coroutineScope = input as xd.b0_2
                        resuming = false
                    }
                    // On resume, label 1 skips calling the block and checks its result instead.
                    1 -> resuming = true
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    try {
                        try {
                            if (resuming) {
                                o9.b_2.b(result)
                            } else {
                                val block = owner as (Any?, Any?) -> Any?
                                label = 1
                                if (block.invoke(coroutineScope, this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown so that it is not logged as a failure. It
                            // still passes through the xd.d0_2.i and finish steps below.
                            throw e
                        } catch (t: Throwable) {
                            Log.e("GlanceAppWidget", "BroadcastReceiver execution failed", t)
                        }
                    } catch (t: Throwable) {
                        // scope reaches xd.d0_2.i on both the normal and the throwing path.
                        xd.d0_2.i(scope, null)
                        throw t
                    }
                    xd.d0_2.i(scope, null)
                } catch (t: Throwable) {
                    try {
                        pendingResult.finish()
                    } catch (e: IllegalStateException) {
                        Log.e("GlanceAppWidget", "Error thrown when trying to finish broadcast", e)
                    }
                    throw t
                }
                try {
                    pendingResult.finish()
                } catch (e: IllegalStateException) {
                    Log.e("GlanceAppWidget", "Error thrown when trying to finish broadcast", e)
                }
                return Unit
            }
            // Stage 9 creates a job from the scope's context and stores it, paired with block's
            // value, in reference. It cancels and joins any previous entry, then runs action on
            // the value. This run's entry is removed from reference when the run finishes or
            // fails.
            9 -> {
                val reference = state as AtomicReference<Any?>
                val entry: o1.r_2
                val outcome: Any?
                if (label == 2) {
                    entry = input as o1.r_2
                    try {
                        o9.b_2.b(result)
                    } catch (t: Throwable) {
                        // Clear the slot only while it still holds this entry.
                        while (!reference.compareAndSet(entry, null) && reference.get() === entry) {
                        }
                        throw t
                    }
                    outcome = result
                } else {
                    when (label) {
                        0 -> {
                            o9.b_2.b(result)
                            val scope = input as xd.b0_2
                            val job = xd.d0_2.q(scope.c())
                            val value = (owner as (Any?) -> Any?).invoke(scope)
                            entry = o1.r_2(job, value)
                            // getAndSet makes the newest run the holder of the slot. For example,
                            // if run A is still inside action when run B starts, B gets A's entry
                            // back, cancels A's job and waits for it to join before calling its
                            // own action.
                            val previous = reference.getAndSet(entry) as o1.r_2?
                            if (previous != null) {
                                val previousJob = previous.a
                                input = entry
                                label = 1
                                previousJob.cancel(null)
                                if (previousJob.join(this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                        }
                        1 -> {
                            entry = input as o1.r_2
                            o9.b_2.b(result)
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    outcome = try {
                        val action = target as (Any?, Any?) -> Any?
                        val value = entry.b
                        input = entry
                        label = 2
                        action.invoke(value, this)
                    } catch (t: Throwable) {
                        while (!reference.compareAndSet(entry, null) && reference.get() === entry) {
                        }
                        throw t
                    }
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The normal finish clears the slot under the same condition. An entry that a
                // later run has already put in is left alone.
                while (!reference.compareAndSet(entry, null) && reference.get() === entry) {
                }
                // Returns action's result unchanged.
                return outcome
            }
            // Stage 10 builds c5.d_2 from the scope in input, the block and the two captured
            // values, and runs it through xd.d0_2.j.
            10 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        val pointerScope = input as p2.n0_2
                        val block = owner as (Any?) -> Any?
                        val first = state as p0.b_2
                        val second = target as p0.n_2
                        val body = c5.d_2(pointerScope, block, first, second, null, 3)
                        label = 1
                        if (xd.d0_2.j(body, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // When that call completes normally, ad.d_2 is thrown.
                throw ad.d_2()
            }
            // Stage 11 stores xd.d0_2.c(recomposer.y) into the z1_2 held by input's ObjectRef,
            // when that z1_2 is present. It then runs s1_2 on recomposer.b with the clock from
            // y0.p_2.q(context). f(listener) on lifecycleOwner.j() runs on completion and on every
            // failure.
            11 -> {
                val listener = target as w2_2
                val lifecycleOwner = state as androidx.lifecycle.t_2
                val recomposer = owner as t1_2
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        val pendingState = (input as Ref.ObjectRef<*>).element as z1_2?
                        if (pendingState != null) {
                            // A null element skips this step, and the run continues.
                            pendingState.b = xd.d0_2.c(recomposer.y)
                        }
                        try {
                            label = 1
                            val block = s1_2(recomposer, null)
                            val clock = y0.p_2.q(context)
                            val outcome = xd.d0_2.I(recomposer.b, c5.d_2(recomposer, block, clock, null, 9), this)
                            if (outcome === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (t: Throwable) {
                            lifecycleOwner.j().f(listener)
                            throw t
                        }
                    }
                    1 -> {
                        try {
                            o9.b_2.b(result)
                        } catch (t: Throwable) {
                            lifecycleOwner.j().f(listener)
                            throw t
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                lifecycleOwner.j().f(listener)
                return Unit
            }
            // Stage 12 registers a receiver, built around a callback over the scope and target,
            // with p5.d_2.c. It calls a on the receiver and runs the SuspendAction. The receiver
            // is unregistered when the action returns, fails before suspending, or fails after a
            // resume.
            12 -> {
                val appContext = owner as Context
                val receiver: p5.d_2
                val outcome: Any?
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        val scope = input as xd.b0_2
                        val events = target as p5.m_2
                        val callback = a5.b_2(8, scope, events)
                        receiver = p5.d_2(callback)
                        // Registration happens outside the try, but a failure in receiver.a or in
                        // the action is inside it and still unregisters the receiver.
                        appContext.registerReceiver(receiver, p5.d_2.c)
                        outcome = try {
                            receiver.a(appContext)
                            val action = state as SuspendAction
                            // Saved so that the receiver can still be unregistered after a resume.
                            input = receiver
                            label = 1
                            action.invoke(this)
                        } catch (t: Throwable) {
                            appContext.unregisterReceiver(receiver)
                            throw t
                        }
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        receiver = input as p5.d_2
                        outcome = try {
                            o9.b_2.b(result)
                            result
                        } catch (t: Throwable) {
                            appContext.unregisterReceiver(receiver)
                            throw t
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                appContext.unregisterReceiver(receiver)
                // Returns the SuspendAction's result.
                return outcome
            }
            // Stage 13 reads the deadline from timer.b on each pass. Once the deadline is at or
            // before the current time, it gives xd.d0_2.i a p5.u_2 built from target's hash code
            // and the timeout text, then stops. Otherwise it waits for the delay derived from
            // timer.a() and checks again.
            13 -> {
                val timer = input as p5.x_2
                if (label != 0 && label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                o9.b_2.b(result)
                do {
                    val deadline = (timer.b.get()!! as Number).toLong()
                    if (deadline <= System.currentTimeMillis()) {
                        val scope = state as xd.b0_2
                        val hashCode = (target as (Any?, Any?) -> Any?).hashCode()
                        xd.d0_2.i(scope, p5.u_2(hashCode, "Timed out of executing block."))
                        return Unit
                    }
                    val remaining = timer.a()
                    label = 1
                    var delayMillis = 0L
                    // A remaining value of 0 or less leaves delayMillis at 0.
                    val sign = if (remaining > 0L) 1 else 0
                    if (sign == 1) {
                        delayMillis = wd.a.d(wd.a.f(remaining, q8_2.g(999999L, wd.c_2.NANOSECONDS)))
                    } else if (sign != 0) {
                        throw ad.d_2()
                    }
                    // The loop repeats only while the delay finishes without suspending. After a
                    // suspension, the resume enters at label 1 and reads the deadline again from
                    // the top.
                    val outcome = xd.d0_2.k(delayMillis, this)
                } while (outcome !== COROUTINE_SUSPENDED)
                return COROUTINE_SUSPENDED
            }
            // Stage 14 animates owner toward input using the spec in state, then passes
            // animatable.d() to the listener in target, if that listener is non-null.
            14 -> {
                val targetValue = input
                val animatable = owner as r.b_2
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        // When the target already equals the current value, nothing is animated
                        // and the listener is not called.
                        if (targetValue == animatable.e.value) {
                            return Unit
                        }
                        val specState = state as w0_2
                        val spec = specState.value as r.i
                        label = 1
                        if (r.b_2.c(animatable, targetValue, spec, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val listenerState = target as w0_2
                val listener = listenerState.value as ((Any?) -> Any?)?
                listener?.invoke(animatable.d())
                return Unit
            }
            // Stage 15 repeats a g0.v_2 frame step over the value, the animation and a shared
            // scale through y0.p_2.q(context).g. Whenever scale.element is 0, it first waits in
            // j0_2.i on a flow from the scope. scale starts at 1.0 and is kept in owner across
            // suspensions.
            15 -> {
                val scale: Ref.FloatRef
                val scope: xd.b0_2
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        scope = input as xd.b0_2
                        scale = Ref.FloatRef()
                        scale.element = 1.0f
                    }
                    1 -> {
                        scale = owner as Ref.FloatRef
                        scope = input as xd.b0_2
                        o9.b_2.b(result)
                        // After a frame suspension, a scale of 0 means the wait has to happen
                        // before the next frame.
                        if (scale.element == 0.0f) {
                            val flow = y0.p_2.C(androidx.lifecycle.u0_2(scope, 22))
                            val condition = r.e0_2(2, null)
                            input = scope
                            owner = scale
                            label = 2
                            if (j0_2.i(flow, condition, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    2 -> {
                        scale = owner as Ref.FloatRef
                        scope = input as xd.b0_2
                        o9.b_2.b(result)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                while (true) {
                    val value = state as w0_2
                    val animation = target as r.f0_2
                    val frame = g0.v_2(value, animation, scale, scope, 4)
                    input = scope
                    owner = scale
                    label = 1
                    if (context.get(p2.t1_2.a) != null) {
                        throw ClassCastException()
                    }
                    if (y0.p_2.q(context).g(frame, this) === COROUTINE_SUSPENDED) {
                        // This break and the one below lead straight to returning
                        // COROUTINE_SUSPENDED. The loop has no other normal exit.
                        break
                    }
                    if (scale.element == 0.0f) {
                        val flow = y0.p_2.C(androidx.lifecycle.u0_2(scope, 22))
                        val condition = r.e0_2(2, null)
                        input = scope
                        owner = scale
                        label = 2
                        if (j0_2.i(flow, condition, this) === COROUTINE_SUSPENDED) {
                            break
                        }
                    }
                }
                return COROUTINE_SUSPENDED
            }
            // Stage 16 takes the lock from manager.e. It reuses manager.f when that is non-null
            // and not destroyed; otherwise it passes a SuspendCall loader to K with 300L. The lock
            // is released before aa.c_2 runs target's block with the classifier through K with
            // 200L.
            16 -> {
                val lock: ge.a
                val classifier: TextClassifier?
                if (label == 2) {
                    lock = input as ge.a
                    classifier = try {
                        o9.b_2.b(result)
                        result as TextClassifier?
                    } catch (t: Throwable) {
                        (lock as ge.d_2).f(null)
                        throw t
                    }
                } else {
                    val manager: r0.p_2
                    when (label) {
                        0 -> {
                            o9.b_2.b(result)
                            manager = state as r0.p_2
                            val mutex = manager.e
                            lock = mutex
                            input = lock
                            owner = manager
                            label = 1
                            if (mutex.d(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        1 -> {
                            manager = owner as r0.p_2
                            lock = input as ge.a
                            o9.b_2.b(result)
                        }
                        // Label 3 means the final K call has finished, and its result is returned
                        // unchanged.
                        3 -> {
                            o9.b_2.b(result)
                            return result
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    classifier = try {
                        val current = manager.f
                        // A stored classifier with isDestroyed true is not reused and triggers a
                        // new load.
                        if (current != null && !current.isDestroyed) {
                            current
                        } else {
                            val loader = SuspendCall(manager, null, 2)
                            input = lock
                            // Only the lock has to survive the load, so the manager reference is
                            // dropped.
                            owner = null
                            label = 2
                            val loaded = xd.d0_2.K(300L, loader, this)
                            if (loaded === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            loaded as TextClassifier?
                        }
                    } catch (t: Throwable) {
                        (lock as ge.d_2).f(null)
                        throw t
                    }
                }
                (lock as ge.d_2).f(null)
                // The lock has already been released at this point, so the block runs without
                // holding it.
                val block = target as (Any?, Any?) -> Any?
                val query = aa.c_2(classifier, block, null)
                input = null
                owner = null
                label = 3
                return xd.d0_2.K(200L, query, this)
            }
            // Stage 17 builds j3_2 from the scope, an l2_2 built from owner, and the two handlers,
            // then passes it to v.i.o together with owner. A resume at label 1 only checks the
            // result.
            17 -> {
                val pointerScope = owner as i2.z_2
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        val scope = input as xd.b0_2
                        val pressScope = l2_2(pointerScope)
                        val onPress = state as nd.f_2
                        val onTap = target as (Any?) -> Any?
                        val detector = j3_2(scope, pressScope, onPress, onTap, null)
                        label = 1
                        if (v.i.o(pointerScope, detector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // The loop runs while xd.d0_2.u is true for the scope's context. Each pass receives a
            // q3_2 from channel f and passes it, with handler a_2, to s3_2.c. Label 1 resumes
            // after a receive, label 2 after handling.
            18 -> {
                val scrollState = target as s3_2
                val scope: xd.b0_2
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        scope = input as xd.b0_2
                    }
                    1 -> {
                        // The handler and scroll state parked before the receive are restored
                        // here, then cleared before the event is handled.
                        val handler = state as e3_2
                        val savedState = owner as s3_2
                        scope = input as xd.b0_2
                        try {
                            o9.b_2.b(result)
                            val event = result as q3_2
                            input = scope
                            owner = null
                            state = null
                            label = 2
                            if (s3_2.c(savedState, handler, event, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (t: Throwable) {
                            scrollState.g = null
                            throw t
                        }
                    }
                    2 -> {
                        scope = input as xd.b0_2
                        try {
                            o9.b_2.b(result)
                        } catch (t: Throwable) {
                            scrollState.g = null
                            throw t
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    while (xd.d0_2.u(scope.c())) {
                        val handler = scrollState.a_2
                        val channel = scrollState.f
                        input = scope
                        owner = scrollState
                        // a_2 is read before the receive, so the handler in place when waiting
                        // began handles that event, even if a_2 changes during the wait.
                        state = handler
                        label = 1
                        val received = channel.a(this)
                        if (received === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        val event = received as q3_2
                        input = scope
                        owner = null
                        state = null
                        label = 2
                        if (s3_2.c(scrollState, handler, event, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } catch (t: Throwable) {
                    scrollState.g = null
                    throw t
                }
                scrollState.g = null
                return Unit
            }
            else -> {
                // Stage 19 converts the Rect to l3.k_2 bounds and passes them, with the session,
                // to v2.c_2.a. The bounds it returns go through v1.x_2.z and then to the Consumer.
                val outcome: Any?
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        val scrollCapture = input as v2.c_2
                        val session = owner as ScrollCaptureSession
                        val rect = state as Rect
                        // The edges are copied in the order left, top, right, bottom.
                        val bounds = l3.k_2(rect.left, rect.top, rect.right, rect.bottom)
                        label = 1
                        outcome = v2.c_2.a(scrollCapture, session, bounds, this)
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        o9.b_2.b(result)
                        outcome = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The result from either path must be an l3.k_2, or this cast throws.
                val bounds = outcome as l3.k_2
                (target as Consumer<Any?>).accept(v1.x_2.z(bounds))
                return Unit
            }
        }
    }
}
