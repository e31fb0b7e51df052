/*
 * Awaits one frame per loop pass until the target scope's context is no longer active.
 */
package app.timeout

import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class TimeoutWatchdog {

    suspend fun run(
        target: CoroutineScope
    ) {
        while (target.coroutineContext.isActive) {

            withFrameNanos { }
        }
    }

    suspend fun stub(scope: RunScope) {
        throw null!!
    }
}
