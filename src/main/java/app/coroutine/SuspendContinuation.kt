/*
 * Continuation base that lazily wraps itself in a DispatchedContinuation when the context holds an
 * interceptor and caches that wrapper. On release it waits out any claim on the reusable
 * continuation, detaches it, then marks itself completed.
 */
package app.coroutine

import ce.DispatchMarkers
import ce.DispatchedContinuation
import ed.Continuation
import ed.CoroutineContext
import ed.InterceptorKey
import xd.Dispatcher
import xd.ReusableContinuation

/**
 * Base class for continuations that encapsulates the interception logic.
 */
abstract class SuspendContinuation(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?,
) : BaseCoroutine(completion) {
    constructor(completion: Continuation<Any?>?) : this(
        completion,
        completion?.context,
    )

    /**
     * Throws if built with a null context, as happens with a null completion through the secondary
     * constructor.
     */
    override val context: CoroutineContext get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    /**
     * The first call picks the wrapper, or this when no interceptor is present, and later calls
     * return the cached value.
     */
    fun intercepted(): Continuation<Any?> =
        intercepted
            ?: (context[InterceptorKey]?.let { DispatchedContinuation(it as Dispatcher, this) } ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            // an interceptor must be present when the continuation was intercepted
            context[InterceptorKey]!!
            val dispatched = intercepted as DispatchedContinuation
            val updater = DispatchedContinuation.reusableContinuationUpdater
            // wait until the reusable continuation is no longer claimed
            while (updater.get(dispatched) === DispatchMarkers.CLAIMED) {}
            (updater.get(dispatched) as? ReusableContinuation)?.detach()
        }
        // Set even when nothing was intercepted, so later intercepted() calls return this marker.
        this.intercepted = CompletedContinuation
    }
}
