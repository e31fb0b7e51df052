/*
 * Applies the stored mapper in a way chosen by mode, first casting p1 to that mode's input type.
 * Mode 0 builds a c5.b0_2 with eight columns whose listener wraps the mapper, mode 4 passes the
 * Long straight through, and the other modes map p1 and post-process the result.
 */
package app.ui

import android.content.Context

class MappingFunction(
    private val mapper: (Any?) -> Any?,
    private val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                val context = p1 as Context
                c5.b0_2(context).apply {
                    setEmojiGridColumns(8)
                    setOnEmojiPickedListener(i5.n_2(mapper, 2))
                }
            }
            1 -> {
                val host = mapper(p1 as m1.l_2) as m1.h_2
                // m1.n_2.d is replaced only while holding m1.n_2.c; the mapped host is returned
                // afterwards.
                synchronized(m1.n_2.c) {
                    m1.n_2.d = m1.n_2.d.j(host.g())
                }
                host
            }
            2 -> {
                val basePresence = (mapper(p1 as na.k_2) as qa.g_2).a()
                if (basePresence == null) {
                    qa.h_2.d
                } else {
                    qa.f_2.a(!basePresence.Y())
                }
            }
            3 -> {
                // Same as mode 2 except Y() is not negated; a null from a() gives qa.h_2.d in
                // both.
                val basePresence = (mapper(p1 as na.k_2) as qa.g_2).a()
                if (basePresence == null) {
                    qa.h_2.d
                } else {
                    qa.f_2.a(basePresence.Y())
                }
            }
            4 -> {
                val l = p1 as Long
                mapper(l)
            }
            5 -> {
                val node = p1 as o2.f2_2
                // Any other node throws before the mapper runs.
                if (node !is t.i0_2) {
                    throw IllegalStateException("Node is not a GestureNode instance")
                }
                mapper(node.x) as Boolean
            }
            else -> v0.m0_2(p1 as v0.n0_2, mapper)
        }
    }
}
