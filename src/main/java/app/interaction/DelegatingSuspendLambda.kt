/*
 * Coroutine block that suspends until its owner's awaitIdle returns; both values of caseIndex lead
 * to the same call.
 */
package app.interaction

import kotlinx.coroutines.CoroutineScope

class DelegatingSuspendLambda(
    val owner: LayoutSuspendOwner,
    val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        when (caseIndex) {
            0 -> owner.awaitIdle()
            else -> owner.awaitIdle()
        }
    }
}
