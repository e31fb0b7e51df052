/*
 * Starts a TimerService, then suspends with its continuation stored on the service; any kind but 0
 * bounds that same wait by withTimeout(5_000).
 */
package app.timeout

import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.suspendCancellableCoroutine

class TimerStartContinuation(
    private val kind: Int,
    private val service: TimerService,
) {
    suspend fun run() {
        if (kind == 0) {
            service.start()
            suspendCancellableCoroutine<Unit> { cont ->
                synchronized(service.lock) {
                    service.delay = 20
                    service.continuation = cont
                }
                cont.invokeOnCancellation { onCancel(service, 17) }
            }
            return
        }
        withTimeout(5_000) { TimerStartContinuation(0, service).run() }
    }
}
