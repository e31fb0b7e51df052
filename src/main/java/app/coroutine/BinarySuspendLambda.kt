/*
 * Suspend lambda base with a fixed arity of two.
 */
package app.coroutine

import ed.Continuation
import kotlin.jvm.internal.Reflection

abstract class BinarySuspendLambda(completion: Continuation<Any?>?) :
    LambdaBase(completion),
    kotlin.jvm.internal.FunctionBase<Any?> {
    final override val arity: Int = 2

    final override fun toString(): String {
        // Unbound (no completion), it prints as a lambda rather than a continuation.
        if (completion == null) return Reflection.renderLambdaToString(this)
        return super.toString()
    }
}
