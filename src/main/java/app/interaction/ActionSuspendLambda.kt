/*
 * Pointer-handling suspend block that, on each invocation, passes the handler scope with its
 * stored scope, owner, action and callback to GestureHandlers.handleGesture.
 */
package app.interaction

import app.pointer.PointerHandlerScope
import kotlinx.coroutines.CoroutineScope

class ActionSuspendLambda(
    val scope: CoroutineScope,
    val owner: LayoutSuspendOwner,
    val action: Function3<*, *, *, *>,
    val callback: Function1<*, *>
) : suspend (PointerHandlerScope) -> Unit {

    override suspend fun invoke(p1: PointerHandlerScope) {
        GestureHandlers.handleGesture(p1, scope, owner, action, callback)
    }
}
