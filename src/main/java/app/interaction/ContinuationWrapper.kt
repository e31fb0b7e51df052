/*
 * Continuation that, on resume, stores the resumed value and re-enters
 * ClickableChangeSinkInverse.animateTo for its owner with target 0 and itself as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.interaction

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ContinuationWrapper(
    @JvmField val owner: ClickableChangeSinkInverse,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField
    var ref: kotlin.jvm.internal.u_2? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // OR with Int.MIN_VALUE sets only the top bit and keeps every other bit of flags.
        flags = flags or Int.MIN_VALUE
        return ClickableChangeSinkInverse.animateTo(owner, 0.0f, this)
    }
}
