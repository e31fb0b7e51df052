/*
 * Backs two unrelated suspend operations, chosen by which public constructor built the instance:
 * collectState reacts to Recomposer states, and mutate runs a block under a mutex. Each
 * constructor fills only its own fields and nulls the rest, so calling the other group's method
 * fails on a !! check. collectState starts the timer at most once, on the first Idle state where
 * the idle handler returns true while started is still false.
 */
package app.timeout

import android.content.Context
import androidx.compose.runtime.Recomposer
import app.idle.IdleHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.withLock
import t.b1_2
import t.d1_2
import t.e1_2

class ResourceCollector private constructor(
    private val recomposer: Recomposer?,
    private val lastChangeCount: Ref.LongRef?,
    private val started: MutableStateFlow<Boolean>?,
    private val context: Context?,
    private val idleHandler: IdleHandler?,
    private val timer: TimeoutTimer?,
    private val options: TimeoutOptions?,
    private val scope: CoroutineScope?,
    private val priority: b1_2?,
    private val mutatorMutex: e1_2?,
    private val block: (suspend (Any?) -> Any?)?,
    private val receiver: Any?
) {
    constructor(
        recomposer: Recomposer,
        lastChangeCount: Ref.LongRef,
        started: MutableStateFlow<Boolean>,
        context: Context,
        idleHandler: IdleHandler,
        timer: TimeoutTimer,
        options: TimeoutOptions,
        scope: CoroutineScope
    ) : this(
        recomposer, lastChangeCount, started, context, idleHandler, timer, options, scope,
        null, null, null, null
    )

    constructor(
        priority: b1_2,
        mutatorMutex: e1_2,
        block: suspend (Any?) -> Any?,
        receiver: Any?
    ) : this(
        null, null, null, null, null, null, null, null,
        priority, mutatorMutex, block, receiver
    )

    suspend fun collectState(state: Recomposer.State) {
        val recomposer = recomposer!!
        val lastChangeCount = lastChangeCount!!
        val started = started!!
        when (state) {
            Recomposer.State.ShutDown -> scope!!.cancel()
            Recomposer.State.Idle -> {
                // Runs the handler only when recomposition happened since the last Idle or the
                // timer has not started yet; e.g. stored count 7, current 7 and started true skips
                // it.
                if (recomposer.changeCount > lastChangeCount.element || !started.value) {
                    val ready: Boolean = idleHandler!!.onIdle()
                    if (!started.value && ready) {
                        started.emit(true)
                        timer!!.startTimer(options!!.initialTimeout)
                    }
                }
                // Updated on every Idle, even when the handler was skipped, so the next Idle
                // compares against this count.
                lastChangeCount.element = recomposer.changeCount
            }
            else -> {}
        }
    }

    // Registers a new mutator for the current job and runs the block while holding the mutex.
    suspend fun mutate(scope: CoroutineScope): Any? {
        val mutatorMutex = mutatorMutex!!
        val block = block!!
        val mutator = d1_2(priority, scope.coroutineContext[Job]!!)
        e1_2.a(mutatorMutex, mutator)
        return mutatorMutex.b.withLock {
            try {
                block(receiver)
            } finally {
                // Runs even when block throws; compareAndSet writes null only if mutator is still
                // the stored value.
                mutatorMutex.a.compareAndSet(mutator, null)
            }
        }
    }
}
