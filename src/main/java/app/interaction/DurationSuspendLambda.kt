/*
 * Coroutine block that wraps its duration in a PackedValue and passes it, with the calling scope
 * as receiver, to the owner's enterAction.
 */
package app.interaction

import app.units.PackedValue
import kotlinx.coroutines.CoroutineScope

class DurationSuspendLambda(
    val owner: TouchInteractionController,
    val duration: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        owner.enterAction.invoke(p1, PackedValue(duration))
    }
}
