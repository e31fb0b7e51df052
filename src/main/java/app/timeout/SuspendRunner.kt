/*
 * Runs suspend blocks one at a time under a mutex, each receiving the same shared RunScope.
 */
package app.timeout

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SuspendRunner : SuspendExecutor {
    private val mutex = Mutex()

    val scope = RunScope(this)

    override suspend fun <T> run(block: suspend RunScope.() -> T?): T? =
        mutex.withLock { block(scope) }
}
