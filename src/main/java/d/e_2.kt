package d

import kotlin.jvm.internal.Lambda
import compat.a7_2
import y0.e0_2

// Restart lambda that re-invokes the composable with the captured arguments.
class e_2(
    @JvmField val a: Boolean,
    @JvmField val b: () -> Unit,
    @JvmField val c: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val composer = o1 as e0_2
        (o2 as Number).toInt()
        // Bit 0 is always set on the forwarded flags, e.g. c = 4 gives 5.
        val flags = c or 1
        a7_2.a(a, b, composer, flags)
        return Unit
    }
}
