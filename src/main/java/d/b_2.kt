/*
 * One-argument lambda whose constructor fixes its mode. Mode 0 stores in holder.a what registry.c
 * returns for the key, the contract and a callback built on the result state. Mode 1 calls addView
 * on layout.y with the layout and layout.z, then passes the dismiss callback, properties, tag and
 * direction to layout.o. Both modes return x_2 applied to their subject and a fixed number.
 */
package d

import app.callbacks.x_2
import com.google.firebase.messaging.t_2
import kotlin.jvm.internal.Lambda
import p3.a0_2
import p3.v_2
import y0.w0_2
import y0.y_2

// Effect lambda; [a] selects which of the two captured setups runs.
class b_2 : Lambda<Any?>, Function1<Any?, Any?> {
    /**
     * Fields c to f change type with a, so each branch's casts hold only for values set by the
     * matching constructor; b is always a String.
     */
    @JvmField val a: Int
    @JvmField val c: Any?
    @JvmField val d: Any?
    @JvmField val b: String
    @JvmField val e: Any?
    @JvmField val f: Any?

    constructor(holder: a, registry: c.m_2, key: String, contract: g.d_2, resultState: w0_2) : super(1) {
        a = 0
        c = holder
        d = registry
        b = key
        e = contract
        f = resultState
    }

    override fun invoke(o: Any?): Any? {
        return when (a) {
            0 -> {
                o as y_2
                val holder = c as a
                val registry = d as c.m_2
                val contract = e as g.d_2
                val resultState = f as w0_2
                val callback = t_2(resultState, 3)
                holder.a = registry.c(b, contract, callback)
                x_2(holder, 3)
            }
            else -> {
                o as y_2
                val layout = c as v_2
                // The layout is added before o receives its arguments.
                layout.y.addView(layout, layout.z)
                @Suppress("UNCHECKED_CAST")
                val onDismiss = d as () -> Unit
                val properties = e as a0_2
                val direction = f as l3.m_2
                layout.o(onDismiss, properties, b, direction)
                x_2(layout, 10)
            }
        }
    }

    constructor(layout: v_2, onDismiss: () -> Unit, properties: a0_2, tag: String, direction: l3.m_2) : super(1) {
        a = 1
        c = layout
        d = onDismiss
        e = properties
        b = tag
        f = direction
    }
}
