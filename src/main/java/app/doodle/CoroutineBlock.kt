/*
 * Runs one of three suspending steps as a resumable coroutine body, and mainKey picks the step.
 * Key 0 passes aa.f_2(scope, source, null, 1) to xd.d0_2.j, and key 1 passes a PointerGesture over
 * source to v.i.o. Any other key builds selection callbacks from source and hands them to v.i.o
 * through v.w0_2. create copies scope, source and mainKey onto a new instance with a new
 * completion, invoke runs that copy from the start, and invokeSuspend moves through a two-state
 * label.
 */
package app.doodle

class CoroutineBlock(
    @JvmField val scope: i2.z_2,
    @JvmField val source: SelectionHandler,
    completion: ed.c_2,
    @JvmField val mainKey: Int
) : gd.i(2, completion), nd.e_2 {
    /**
     * Resume state: 0 before the step starts and 1 once the suspending call has been made; any
     * other value makes invokeSuspend throw.
     */
    @JvmField
    var label = 0

    /**
     * Every branch builds the same copy. Any key other than 0 or 1 becomes 2, which takes the same
     * else path, and value is ignored.
     */
    override fun create(value: Any?, completion: ed.c_2): ed.c_2 {
        when (mainKey) {
            0 -> {
                val source = this.source
                return CoroutineBlock(scope, source, completion, 0)
            }

            1 -> {
                val source = this.source
                return CoroutineBlock(scope, source, completion, 1)
            }

            else -> {
                val source = this.source
                return CoroutineBlock(scope, source, completion, 2)
            }
        }
    }

    /**
     * Each call starts a new copy made by create, so this instance's label is never advanced here.
     */
    override fun invoke(scopeArg: Any?, continuationArg: Any?): Any? {
        val mainKey = this.mainKey
        val coroutineScope = scopeArg as xd.b0_2
        val continuation = continuationArg as ed.c_2
        when (mainKey) {
            0 -> return (create(coroutineScope, continuation) as CoroutineBlock).invokeSuspend(ad.o_2.a)
            1 -> return (create(coroutineScope, continuation) as CoroutineBlock).invokeSuspend(ad.o_2.a)
            else -> return (create(coroutineScope, continuation) as CoroutineBlock).invokeSuspend(ad.o_2.a)
        }
    }

    /**
     * Returns COROUTINE_SUSPENDED when the step suspends; otherwise, or on a resume with label 1,
     * it returns ad.o_2.a.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod", "NestedBlockDepth", "ReturnCount", "ThrowsCount")
    override fun invokeSuspend(result: Any?): Any? {
        val mainKey = this.mainKey
        val source = this.source
        val scope = this.scope
        var outcome: Any? = ad.o_2.a
        when (mainKey) {
            0 -> {
                val suspended = fd.a.COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o9.b_2.b(result)
                } else {
                    o9.b_2.b(result)
                    // label is set before the call, so a resume through this continuation enters
                    // the label-1 branch and the step does not start again.
                    this.label = 1
                    val scoped = xd.d0_2.j(aa.f_2(scope, source, null, 1), this)
                    // outcome becomes the marker only if the call returned it. For example, a
                    // plain return makes the inner expression ad.o_2.a, so outcome stays ad.o_2.a.
                    if ((if (scoped !== suspended) outcome else scoped) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }

            1 -> {
                val suspended = fd.a.COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o9.b_2.b(result)
                } else {
                    o9.b_2.b(result)
                    this.label = 1
                    val gesture = v.i.o(scope, PointerGesture(source, null, 0), this)
                    if ((if (gesture !== suspended) outcome else gesture) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }

            else -> {
                val suspended = fd.a.COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    o9.b_2.b(result)
                } else {
                    o9.b_2.b(result)
                    this.label = 1
                    // All four listeners capture source; the move and end callbacks are one class,
                    // told apart by keys 0 and 1.
                    val startListener = SelectionStartCallback(source, 0)
                    val moveListener = SelectionCallback(source, 0)
                    val endListener = SelectionCallback(source, 1)
                    val stopListener = be.y_2(source, 3)
                    val startWrapper = ge.b_2(startListener, 5)
                    val moveWrapper = r4.b_2(moveListener, 3)
                    val keyFilter = b0.a0_2(20)
                    var gesture = v.i.o(scope, v.w0_2(keyFilter, startWrapper, stopListener, endListener, moveWrapper, null), this)
                    if (gesture !== suspended) {
                        gesture = outcome
                    }
                    if (gesture !== suspended) {
                        gesture = outcome
                    }
                    if ((if (gesture !== suspended) outcome else gesture) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
