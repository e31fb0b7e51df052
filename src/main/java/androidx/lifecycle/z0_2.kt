package androidx.lifecycle

import qc.l1_2
import qc.p1_2

/**
 * Runnable that either dispatches a lifecycle event once or forwards a call to [p1_2], chosen by [kind].
 */
class z0_2 private constructor(val kind: Int, val target: Any,
                               val payload: Any, var handled: Boolean) : Runnable {

    constructor(registry: v_2, event: n_2)
            : this(0, registry, event, false)

    constructor(owner: p1_2, caller: l1_2, handled: Boolean)
            : this(1, caller, owner, handled)

    override fun run() {
        when (kind) {
            0 -> {
                // handled ensures d receives the event once, even if this runnable is run again.
                if (!handled) {
                    (target as v_2)
                        .d((payload as n_2))
                    handled = true
                }
            }
            else -> {
                (payload as p1_2)
                    .t.C((target as l1_2), handled)
            }
        }
    }
}
