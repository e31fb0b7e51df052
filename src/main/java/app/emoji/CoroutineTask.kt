/*
 * Several suspend-lambda bodies share this class, and the five slots primary through extra carry
 * each body's captured values. create() copies those slots into a fresh instance and stores the
 * invoke argument in the slot that body reads. invoke() runs invokeSuspend on that copy. Before
 * each suspension point, a body writes everything it needs after resuming back into the slots and
 * sets resumeLabel, because locals do not survive the return of COROUTINE_SUSPENDED. Case 9 hands
 * off to runRecomposeLoop, whose tail undoes its registrations on both success and failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.emoji

import android.content.Context
import android.content.res.TypedArray
import app.emoji.a
import app.emoji.b0_2
import app.emoji.c_2
import app.emoji.o_2
import app.doodle.g1_2
import app.doodle.n1_2
import app.doodle.q1_2
import app.doodle.v0_2
import app.doodle.z1_2
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import p2.n0_2
import app.interaction.c3_2
import app.interaction.e3_2
import app.interaction.h2_2
import app.interaction.l2_2
import app.interaction.q3_2
import app.interaction.s3_2
import compat.i9_2
import xd.f1_2
import y0.k1_2
import y0.l1_2
import y0.o1_2
import y0.p0_2
import y0.r1_2
import y0.s1_2
import y0.t1_2
import y0.w0_2

/**
 * Several suspend lambda bodies sharing one class; [caseIndex] selects the body and
 * [resumeLabel] holds the state-machine label (for case 0 it holds the category index).
 */
class CoroutineTask : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Set once by a constructor and passed unchanged to the copy made in create(), so every
     * resumption of an instance runs the same body.
     */
    val caseIndex: Int
    /**
     * The four var slots are rewritten by the bodies to hold values across suspension points, so
     * their meaning depends on both caseIndex and resumeLabel.
     */
    var primary: Any? = null
    var resumeLabel: Int = 0
    var secondary: Any? = null
    var tertiary: Any? = null
    var quaternary: Any? = null
    /**
     * Only constructors assign this slot, so a body can read it at every label without it being
     * saved first.
     */
    val extra: Any?

    constructor(
        fileCache: d5.b_2,
        categoryIndex: Int,
        context: Context,
        typedArray: TypedArray,
        headerIconIds: IntArray,
        categoryNames: Array<String>,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        // There is no step counter here: resumeLabel carries the category index, which case 0
        // reads as a plain value because that body never suspends.
        caseIndex = 0
        primary = fileCache
        resumeLabel = categoryIndex
        secondary = context
        tertiary = typedArray
        quaternary = headerIconIds
        extra = categoryNames
    }

    /**
     * Used by cases 8 and 9, which receive the invoke argument in secondary from create(), so
     * primary and secondary start empty here.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<Any?>?, caseIndex: Int) :
        super(2, completion) {
        this.caseIndex = caseIndex
        tertiary = first
        quaternary = second
        extra = third
    }

    /**
     * Used by cases 3, 5, 6 and 7; primary is left free because create() puts the invoke argument
     * there.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: Continuation<Any?>?,
        caseIndex: Int,
    ) : super(2, completion) {
        this.caseIndex = caseIndex
        secondary = first
        tertiary = second
        quaternary = third
        extra = fourth
    }

    /**
     * Used by cases 1 and 2, which use all five captured values and ignore the invoke argument.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        completion: Continuation<Any?>?,
        caseIndex: Int,
    ) : super(2, completion) {
        this.caseIndex = caseIndex
        primary = first
        secondary = second
        tertiary = third
        quaternary = fourth
        extra = fifth
    }

    /**
     * Any caseIndex of 10 or more reaches the else branches of create() and invokeSuspend;
     * create() puts the invoke argument in quaternary, where that body reads its collector.
     */
    constructor(block: Function0<*>, completion: Continuation<Any?>?) : super(2, completion) {
        caseIndex = 10
        extra = block
    }

    /**
     * The second parameter is never stored, and primary stays null until the case 4 body writes
     * it.
     */
    constructor(
        composition: y0.o_2,
        ignored: m5.b_2?,
        context: Context,
        recomposer: t1_2,
        scope: p5.x_2,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        caseIndex = 4
        tertiary = composition
        secondary = context
        quaternary = recomposer
        extra = scope
    }

    /**
     * Runs case 9, with the scope in secondary, the object typed t1_2 in tertiary and the runner
     * inputs in quaternary and extra. It returns Unit only after the runner finishes, and every
     * exit passes through the shared cleanup tail.
     */
    private fun runRecomposeLoop(result: Result<Any?>): Any? {
        val job: f1_2
        val observerHandle: com.google.firebase.messaging.t_2
        val failure: Throwable?
        when (resumeLabel) {
            0 -> {
                result.throwOnFailure()
                // The job comes from the context of the scope passed as the invoke argument; it is
                // later compared by identity to decide whether to clear the claim.
                job = xd.d0_2.q((secondary as xd.b0_2).c())
                val recomposer = tertiary as t1_2
                // All three checks and the claim share one lock, so two loops cannot both see e as
                // null and claim it. A stored close cause is rethrown as is. Any state at or below
                // ShuttingDown is rejected.
                synchronized(recomposer.d) {
                    val closeCause = recomposer.f
                    if (closeCause != null) {
                        throw closeCause
                    }
                    if ((recomposer.v.value as r1_2) <= r1_2.ShuttingDown) {
                        throw IllegalStateException("Recomposer shut down")
                    }
                    if (recomposer.e != null) {
                        throw IllegalStateException("Recomposer already running")
                    }
                    recomposer.e = job
                    if (recomposer.y() != null) {
                        y0.k_2.a("called outside of runRecomposeAndApplyChanges")
                    }
                }
                // The observer is appended under lock c by building a new list with plus rather
                // than changing the old list in place.
                val applyObserver = be.y_2(recomposer, 16)
                m1.n_2.e(m1.n_2.a)
                synchronized(m1.n_2.c) {
                    m1.n_2.h = (m1.n_2.h as List<Any?>) + applyObserver
                }
                // This handle is kept so its g() can be called in the cleanup tail, on both the
                // normal and the failing path.
                observerHandle = com.google.firebase.messaging.t_2(applyObserver, 10)
                val info = recomposer.z
                // Adds this recomposer's info to the running set with a compare-and-set loop.
                do {
                    val running = t1_2.A
                    var expected: Any? = running.value as d1.b_2
                    var updated = expected as g1.b_2
                    val endOfChain = h1.b_2.a
                    val links = updated.c
                    if (!links.containsKey(info)) {
                        if (updated.isEmpty()) {
                            val map = links.a(info, g1.a(endOfChain, endOfChain))
                            updated = g1.b_2(info, info, map)
                        } else {
                            val last = updated.b
                            val lastLinks = links.get(last)!! as g1.a
                            val map = links.a(last, g1.a(lastLinks.a, info)).a(info, g1.a(last, endOfChain))
                            updated = g1.b_2(updated.a, info, map)
                        }
                    }
                    if (expected === updated) {
                        break
                    }
                    if (expected == null) {
                        expected = be.c_2.b
                    }
                } while (!running.j(expected, updated))
                // Failures are caught into a value instead of propagating, so the cleanup tail
                // below always runs before anything is rethrown.
                failure = try {
                    val compositions = synchronized(recomposer.d) {
                        recomposer.D()
                    }
                    // Before the runner starts, c() is called on every o1_2 item held by each
                    // composition returned from D().
                    for (index in 0 until compositions.size) {
                        for (item in (compositions[index] as y0.o_2).f.c) {
                            (item as? o1_2)?.c()
                        }
                    }
                    val runner = x4.o_2(quaternary as s1_2, extra as p0_2, null, 3)
                    // The job and handle are saved in slots because the locals are lost after
                    // returning COROUTINE_SUSPENDED; branch 1 restores them from here.
                    secondary = job
                    primary = observerHandle
                    resumeLabel = 1
                    if (xd.d0_2.j(runner, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    // A null failure means the runner completed without suspending or throwing.
                    null
                } catch (t: Throwable) {
                    t
                }
            }
            // This is the resume path after the runner suspended; an exception carried in result
            // becomes the failure that the tail rethrows.
            1 -> {
                observerHandle = primary as com.google.firebase.messaging.t_2
                job = secondary as f1_2
                failure = try {
                    result.throwOnFailure()
                    null
                } catch (t: Throwable) {
                    t
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The tail is shared by labels 0 and 1.
        observerHandle.g()
        val recomposer = tertiary as t1_2
        synchronized(recomposer.d) {
            // The claim is cleared only if it still holds this job, so a claim made by a different
            // job is left alone.
            if (recomposer.e === job) {
                recomposer.e = null
            }
            if (recomposer.y() != null) {
                y0.k_2.a("called outside of runRecomposeAndApplyChanges")
            }
        }
        // Called with the same info value that the compare-and-set loop added above.
        y0.c_2.b(recomposer.z)
        // The failure is rethrown only after all cleanup, so callers see the original exception.
        if (failure != null) {
            throw failure
        }
        return Unit
    }

    /**
     * A fresh instance is built for every call, so concurrent invocations never share slots or
     * labels. The argument goes to primary for cases 3, 5, 6 and 7, to secondary for 8 and 9, and
     * to quaternary for 10 and above. Cases 0, 1, 2 and 4 drop it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (caseIndex) {
            // The category index is carried over through resumeLabel, which is why this case
            // cannot use the generic constructors.
            0 -> CoroutineTask(
                primary as d5.b_2,
                resumeLabel,
                secondary as Context,
                tertiary as TypedArray,
                quaternary as IntArray,
                extra as Array<String>,
                continuation,
            )
            1 -> CoroutineTask(primary, secondary, tertiary, quaternary, extra, continuation, 1)
            2 -> CoroutineTask(primary, secondary, tertiary, quaternary, extra, continuation, 2)
            3 -> CoroutineTask(secondary, tertiary, quaternary, extra, continuation, 3).also { it.primary = value }
            4 -> CoroutineTask(
                tertiary as y0.o_2,
                null,
                secondary as Context,
                quaternary as t1_2,
                extra as p5.x_2,
                continuation,
            )
            5 -> CoroutineTask(secondary, tertiary, quaternary, extra, continuation, 5).also { it.primary = value }
            6 -> CoroutineTask(secondary, tertiary, quaternary, extra, continuation, 6).also { it.primary = value }
            7 -> CoroutineTask(secondary, tertiary, quaternary, extra, continuation, 7).also { it.primary = value }
            8 -> CoroutineTask(tertiary, quaternary, extra, continuation, 8).also { it.secondary = value }
            9 -> CoroutineTask(tertiary, quaternary, extra, continuation, 9).also { it.secondary = value }
            else -> CoroutineTask(extra as Function0<*>, continuation).also { it.quaternary = value }
        }
    }

    /**
     * Cases 0 to 9 return whatever the body returns. Case 3 and cases of 10 or more return
     * COROUTINE_SUSPENDED in all cases; those bodies themselves only return COROUTINE_SUSPENDED or
     * throw.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val task = create(p1, p2 as Continuation<*>) as CoroutineTask
        return when (caseIndex) {
            3 -> {
                task.invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
            in 0..9 -> task.invokeSuspend(Result.success(Unit))
            else -> {
                task.invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (caseIndex) {
            0 -> {
                result.throwOnFailure()
                val fileCache = primary as d5.b_2
                val categoryIndex = resumeLabel
                val key = "emoji.v1.${if (b0_2.u) 1 else 0}.$categoryIndex.${if (d5.c_2.a("\uD83E\uDD71")) 1 else 0}"
                val context = secondary as Context
                val attributes = tertiary as TypedArray
                // The default is built before the lock is taken, even when the cached value will
                // be used.
                val defaultValue = c_2(context, attributes, resumeLabel)
                // Locking on fileCache.c serializes the directory cleanup and the cache lookup, so
                // parallel category loads do not delete each other's files.
                val emojis = synchronized(fileCache.c) {
                    val rootDirectory = File(fileCache.a_2, fileCache.b)
                    // Each entry under a_2 is removed only when the subdirectory named b is
                    // absent.
                    if (!rootDirectory.exists()) {
                        // Drops caches written for other properties.
                        val files = fileCache.a_2.listFiles()
                        if (files != null) {
                            for (file in files) {
                                // Bottom-up order deletes children before their parent so that
                                // directories are empty when deleted; the fold result is
                                // discarded, so failed deletions are ignored.
                                file.walkBottomUp().fold(true) { deleted, child ->
                                    (child.delete() || !child.exists()) && deleted
                                }
                            }
                        }
                        rootDirectory.mkdirs()
                    }
                    val cacheFile = File(rootDirectory, key)
                    // d5.b_2.a is tried first; only when it returns null is b called with the
                    // computed default.
                    d5.b_2.a(cacheFile) ?: d5.b_2.b(cacheFile, defaultValue)
                }
                val headerIconIds = quaternary as IntArray
                val categoryNames = extra as Array<String>
                // Both arrays are indexed by the category index, so they must have an entry for
                // every category; an index out of range throws ArrayIndexOutOfBoundsException.
                a(headerIconIds[resumeLabel], categoryNames[resumeLabel], emojis)
            }
            1 -> {
                // g0.o_2.k(state) runs on every exit of this body: a failure before suspending, a
                // failure delivered on resume, and normal completion.
                val state = primary as v0_2
                when (resumeLabel) {
                    0 -> {
                        result.throwOnFailure()
                        try {
                            val flow = y0.p_2.C(b0.l_2(secondary as w0_2, 2))
                            val collector = be.j_2(state, tertiary as e3.x_2, quaternary as r0.w0_2, extra as e3.k_2, 1)
                            // The label is set before collecting, so a resume after suspension
                            // lands in branch 1 rather than starting the collection again.
                            resumeLabel = 1
                            if (flow.b(collector, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (t: Throwable) {
                            g0.o_2.k(state)
                            throw t
                        }
                    }
                    1 -> try {
                        result.throwOnFailure()
                    } catch (t: Throwable) {
                        g0.o_2.k(state)
                        throw t
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                g0.o_2.k(state)
                Unit
            }
            2 -> {
                when (resumeLabel) {
                    0 -> {
                        result.throwOnFailure()
                        val requester = primary as d0.c_2
                        val value = secondary as e3.w_2
                        val textState = (tertiary as v0_2).a
                        val layoutResult = (quaternary as z1_2).a
                        val offsetMapping = extra as e3.q_2
                        resumeLabel = 1
                        // A caret at or past the end uses the rect of the previous character, so
                        // with text of length 5 and offset 5, b(4) is used. Offset 0 on empty text
                        // falls back to a synthetic rect.
                        val offset = offsetMapping.b(z2.l0_2.e(value.b))
                        val rect = if (offset < layoutResult.a_2.a_2.b.length) {
                            layoutResult.b(offset)
                        } else if (offset != 0) {
                            layoutResult.b(offset - 1)
                        } else {
                            val size = g1_2.b(textState.b, textState.g, textState.h)
                            // The rect is one unit wide, and its bottom is the low 32 bits of the
                            // Long from g1_2.b.
                            u1.c_2(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                        }
                        if (requester.a(rect, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            3 -> {
                val sessionHolder = quaternary as p0.b_2
                val inputService = secondary as n0_2
                val failure: Throwable
                when (resumeLabel) {
                    0 -> {
                        result.throwOnFailure()
                        val scope = primary as xd.b0_2
                        val inputManager = p0.l_2(inputService.a_2)
                        val session = p0.t_2(inputService.a_2, p0.a(extra as p0.n_2), inputManager)
                        // The extra coroutine is launched in the scope only while flag o0.e_2.a is
                        // set.
                        if (o0.e_2.a) {
                            xd.d0_2.y(scope, null, aa.c_2(sessionHolder, inputManager, null, 13), 3)
                        }
                        (tertiary as Function1<Any?, Any?>?)?.invoke(session)
                        sessionHolder.c = session
                        failure = try {
                            resumeLabel = 1
                            // Whatever inputService.a returns is discarded, and the body reports
                            // suspension.
                            inputService.a(session, this)
                            return COROUTINE_SUSPENDED
                        } catch (t: Throwable) {
                            t
                        }
                    }
                    1 -> failure = try {
                        result.throwOnFailure()
                        throw KotlinNothingValueException()
                    } catch (t: Throwable) {
                        t
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The published session is cleared on every exit, so sessionHolder.c never
                // outlives this coroutine.
                sessionHolder.c = null
                throw failure
            }
            4 -> {
                when (resumeLabel) {
                    0 -> {
                        result.throwOnFailure()
                        primary = NullPointerException()
                        resumeLabel = 2
                        throw NullPointerException()
                    }
                    1 -> try {
                        try {
                            result.throwOnFailure()
                        } catch (e: CancellationException) {
                            // Cancellation ends the coroutine normally.
                        }
                    } catch (t: Throwable) {
                        primary = t
                        resumeLabel = 2
                        throw NullPointerException()
                    }
                    2 -> {
                        val error = primary as Throwable
                        result.throwOnFailure()
                        xd.d0_2.i(extra as p5.x_2, xd.d0_2.a("Error in recomposition coroutine", error))
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            5 -> {
                when (resumeLabel) {
                    0 -> {
                        result.throwOnFailure()
                        val scope = primary as xd.b0_2
                        val block = secondary as Function2<Any?, Any?, Any?>
                        // The runner combines the scope, block and AtomicReference and is passed
                        // to block as its receiver.
                        val runner = p5.x_2(
                            scope,
                            tertiary as b7.n_2,
                            quaternary as xd.b0_2,
                            block,
                            extra as AtomicReference<Any?>,
                        )
                        resumeLabel = 1
                        // As the last expression, block's result is returned directly, so
                        // COROUTINE_SUSPENDED from block suspends this body with label 1 already
                        // set.
                        block.invoke(runner, this)
                    }
                    1 -> {
                        result.throwOnFailure()
                        // The resumed value becomes the body's result.
                        result.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            6 -> {
                when (resumeLabel) {
                    0 -> {
                        result.throwOnFailure()
                        val producer = primary as l1_2
                        val lifecycle = secondary as androidx.lifecycle.v_2
                        val minActiveState = tertiary as androidx.lifecycle.o_2
                        // The block is built before the checks below, so it is created even when
                        // it never runs.
                        val block = aa.e_2(quaternary as CoroutineContext, extra as ae.h_2, producer, null, 12)
                        resumeLabel = 1
                        // The label is set first, but this check can still throw before anything
                        // suspends.
                        if (minActiveState == androidx.lifecycle.o_2.INITIALIZED) {
                            throw IllegalArgumentException("repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.")
                        }
                        // If the lifecycle is already DESTROYED, no work starts and the body
                        // returns Unit at once.
                        if (lifecycle.c != androidx.lifecycle.o_2.DESTROYED &&
                            xd.d0_2.j(ae.a0_2(lifecycle, minActiveState, block, null, 3), this) === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            7 -> {
                when (resumeLabel) {
                    0 -> {
                        result.throwOnFailure()
                        val scope = primary as xd.b0_2
                        val inputScope = secondary as i2.z_2
                        val handler = v.w0_2(scope, tertiary as q1_2, quaternary as n1_2, extra as l2_2, null)
                        resumeLabel = 1
                        // The handler runs inside inputScope through v.i.o, and suspension there
                        // suspends this body at label 1.
                        if (v.i.o(inputScope, handler, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            // One delta is applied from the current event. The body then loops: it waits for the
            // next event via h2_2, feeds its position into the trackers, merges any pending event,
            // and applies the delta again. It stops when the latest event has flag c set.
            8 -> {
                val converter = quaternary as e3_2
                val latest = extra as Ref.ObjectRef<Any?>
                val state = tertiary as s3_2
                val dragScope: c3_2
                var event: Any?
                var target: Ref.ObjectRef<Any?>
                when (resumeLabel) {
                    0 -> {
                        result.throwOnFailure()
                        dragScope = secondary as c3_2
                        // The position passes through converter.e and converter.i, then through
                        // the controller's d, h, dragScope.a with 1, e and g, in that order.
                        val delta = converter.i(converter.e((latest.element as q3_2).a))
                        val controller = state.a_2
                        controller.g(controller.e(dragScope.a(1, controller.h(controller.d(delta)))))
                        // An event that already has flag c ends the body before any waiting.
                        if ((latest.element as q3_2).c) {
                            return Unit
                        }
                        // The scope and ref are saved before waiting so branch 1 can restore them
                        // after resumption.
                        secondary = dragScope
                        primary = latest
                        resumeLabel = 1
                        event = xd.d0_2.j(h2_2(state.f, null, 0), this)
                        if (event === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        target = latest
                    }
                    1 -> {
                        target = primary as Ref.ObjectRef<Any?>
                        dragScope = secondary as c3_2
                        result.throwOnFailure()
                        event = result.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                while (true) {
                    // target is always latest, so the awaited event replaces the latest event
                    // before it is used.
                    target.element = event
                    val current = latest.element as q3_2
                    val tracker = state.e
                    // The position Long packs two Float bit patterns. The high 32 bits go to
                    // tracker.b and the low 32 bits to tracker.c, both with the event time; for
                    // example, 0x3F80000040000000 feeds 1.0f and 2.0f.
                    val time = current.b
                    val position = current.a
                    (tracker.b as j2.c_2).a(Float.intBitsToFloat((position shr 32).toInt()), time)
                    (tracker.c as j2.c_2).a(Float.intBitsToFloat((position and 0xffffffffL).toInt()), time)
                    // A pending event from s3_2.e is fed into the same trackers and merged into
                    // latest through a(pending) before the delta is computed.
                    val pending = s3_2.e(state.f)
                    if (pending != null) {
                        val pendingTracker = state.e
                        val pendingTime = pending.b
                        val pendingPosition = pending.a
                        (pendingTracker.b as j2.c_2).a(Float.intBitsToFloat((pendingPosition shr 32).toInt()), pendingTime)
                        (pendingTracker.c as j2.c_2).a(Float.intBitsToFloat((pendingPosition and 0xffffffffL).toInt()), pendingTime)
                        latest.element = (latest.element as q3_2).a(pending)
                    }
                    val delta = converter.i(converter.e((latest.element as q3_2).a))
                    val controller = state.a_2
                    controller.g(controller.e(dragScope.a(1, controller.h(controller.d(delta)))))
                    // Flag c on the merged event ends the loop, which is the only normal exit
                    // besides suspension.
                    if ((latest.element as q3_2).c) {
                        break
                    }
                    secondary = dragScope
                    primary = latest
                    resumeLabel = 1
                    event = xd.d0_2.j(h2_2(state.f, null, 0), this)
                    if (event === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    target = latest
                }
                Unit
            }
            9 -> runRecomposeLoop(result)
            else -> {
                // The block is read from extra, which never changes, so every re-evaluation runs
                // the same function.
                val block = extra as Function0<Any?>
                val label = resumeLabel
                // Labels 0 to 3 are the only valid states: 1 resumes after the first emit, 2 after
                // waiting on the channel, and 3 after an emit inside the loop.
                if (label != 0 && label != 1 && label != 2 && label != 3) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val collector: ae.i
                val observer: w.k_2
                val channel: zd.i
                // Only a fresh start creates the observer and channel; resumptions restore them
                // from primary and secondary.
                if (label == 0) {
                    result.throwOnFailure()
                    collector = quaternary as ae.i
                    observer = w.k_2(0)
                    observer.a_2 = y0.z1_2()
                    channel = i9_2.d(1, 6, null)
                } else {
                    channel = secondary as zd.i
                    observer = primary as w.k_2
                    collector = quaternary as ae.i
                }
                try {
                    var lastValue: Any?
                    if (label == 0) {
                        // The first value is emitted whatever it is; only later values are
                        // compared.
                        lastValue = observer.b(channel, block)
                        quaternary = collector
                        primary = observer
                        secondary = channel
                        tertiary = lastValue
                        resumeLabel = 1
                        if (collector.d(lastValue, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        lastValue = tertiary
                        result.throwOnFailure()
                    }
                    // A resume at label 2 has already finished waiting, so it goes straight to
                    // re-reading. Labels 1 and 3 wait on the channel first.
                    if (label != 2) {
                        quaternary = collector
                        primary = observer
                        secondary = channel
                        tertiary = lastValue
                        resumeLabel = 2
                        if (channel.a(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // Re-reads the value after each change and emits it when it differs.
                    do {
                        val value = observer.b(channel, block)
                        // The comparison uses equals, so if block returns 5 and then 5 again, the
                        // second result is not emitted.
                        if (value != lastValue) {
                            quaternary = collector
                            primary = observer
                            secondary = channel
                            tertiary = value
                            resumeLabel = 3
                            if (collector.d(value, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            lastValue = value
                        }
                        // All four slots are saved again before each wait, because the next resume
                        // at label 2 restores them.
                        quaternary = collector
                        primary = observer
                        secondary = channel
                        tertiary = lastValue
                        resumeLabel = 2
                    } while (channel.a(this) !== COROUTINE_SUSPENDED)
                    return COROUTINE_SUSPENDED
                } catch (t: Throwable) {
                    // On any throwable, including cancellation, the manager in observer.a_2
                    // receives z(channel), then j(), and a_2 is cleared before the throwable is
                    // rethrown.
                    val manager = observer.a_2 as o_2?
                    manager?.z(channel)
                    val disposing = observer.a_2 as o_2?
                    if (disposing == null) {
                        k1_2.b("Called dispose on a manager that has been disposed of")
                    }
                    disposing!!.j()
                    observer.a_2 = null
                    throw t
                }
            }
        }
    }
}
