/*
 * Zero-argument lambda chosen by kind, with one shared companion instance for each of kinds 0, 1
 * and 2.
 */
package d

import java.util.UUID
import kotlin.jvm.internal.Lambda

// Only kind 0 produces a value: a random UUID string.
class c_2(arity: Int, kind: Int) : Lambda<Any?>(arity), Function0<Any?> {
    @JvmField val a: Int = kind

    override fun invoke(): Any? {
        return when (a) {
            0 -> UUID.randomUUID().toString()
            1 -> null
            else -> null
        }
    }

    companion object {
        /**
         * Each call of b yields a fresh random UUID string.
         */
        @JvmField val b = c_2(0, 0)
        @JvmField val c = c_2(0, 1)
        @JvmField val d = c_2(0, 2)
    }
}
