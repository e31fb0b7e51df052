package app.coroutine

import ed.Continuation
import kotlin.jvm.internal.Reflection

/**
 * Base class for suspend lambdas with a given arity.
 */
abstract class LambdaImpl(
    override val arity: Int,
    completion: Continuation<Any?>?,
) : SuspendContinuation(completion),
    kotlin.jvm.internal.FunctionBase<Any?> {
    /**
     * The arity comes from the subclass, and the output changes depending on whether completion is
     * set.
     */
    override fun toString(): String =
        if (completion == null) {
            Reflection.renderLambdaToString(this) // this is lambda
        } else {
            super.toString() // this is continuation
        }
}
