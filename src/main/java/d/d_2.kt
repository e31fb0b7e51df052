/*
 * Eight behaviours share one single-argument lambda: the four-argument constructor takes the kind,
 * while the three-argument one fixes it at 7. Fields b, c and d change type with the kind, so each
 * branch's casts hold only for the arguments meant for it. The branches pass an owner and callback
 * to a dispatcher, draw an embedded view onto a canvas, update an atomic reference and launch
 * work, feed state values into a layer, choose a transition origin, test tree nodes against a drag
 * target set, and visit nodes during a focus search.
 */
package d

import android.graphics.Canvas
import android.view.View
import androidx.lifecycle.t_2
import app.dispatch.h0_2
import app.callbacks.x_2
import kotlin.jvm.internal.Lambda
import m1.q_2
import o2.e2_2
import o2.f2_2
import o2.g0_2
import o2.k_2
import o2.s1_2
import o3.w_2
import app.timeout.v_2
import q.c0_2
import q.n0_2
import q.r_2
import q.u0_2
import t1.b0_2
import v1.i0_2
import v1.o0_2
import v1.p_2
import compat.n_2
import xd.d0_2
import y0.h2_2
import y0.y_2

// Shared single-argument lambda; [a_2] selects the behaviour.
class d_2 : Lambda<Any?>, Function1<Any?, Any?> {
    /**
     * Values 0 to 6 select explicit branches; any other value, including 7, reaches the focus
     * branch.
     */
    @JvmField val a_2: Int
    @JvmField val b: Any?
    @JvmField val c: Any?
    @JvmField val d: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : super(1) {
        a_2 = kind
        b = first
        c = second
        d = third
    }

    override fun invoke(o1: Any?): Any? {
        return when (a_2) {
            0 -> {
                o1 as y_2
                val dispatcher = b as h0_2
                val owner = c as t_2
                val callback = d as f_2
                dispatcher.a(owner, callback)
                x_2(callback, 4)
            }
            1 -> {
                val drawScope = o1 as x1.d_2
                val holder: o3.h_2 = b as w_2
                val node = c as g0_2
                val view: View = d as w_2
                val canvas: p_2 = drawScope.B().s()
                // Nothing is drawn for a GONE view; otherwise H is true only while drawing, and
                // drawing happens only when node.w is a p2.w_2.
                if (holder.view.visibility != View.GONE) {
                    holder.H = true
                    val owner: s1_2 = node.w
                    val composeView = if (owner is p2.w_2) owner else null
                    if (composeView != null) {
                        val nativeCanvas: Canvas = v1.c_2.a(canvas)
                        composeView.androidViewsHandler
                        view.draw(nativeCanvas)
                    }
                    holder.H = false
                }
                Unit
            }
            2 -> {
                val scope = b as p5.x_2
                val actual = scope.a()
                val entry = c as v_2
                // The reference is updated only when wd.a.c returns a negative value for the
                // current value and entry.b; the launch below runs either way.
                if (wd.a.c(actual, entry.b) < 0) {
                    val threshold = entry.b
                    val ref = scope.b
                    val update = p5.w_2(threshold)
                    // Retry until the updated value is stored atomically.
                    outer@ while (true) {
                        val current = ref.get()
                        val next = update.invoke(current)
                        // If another thread swaps the value between get and compareAndSet, the
                        // inner loop ends and the outer loop recomputes next from the newer value.
                        do {
                            if (ref.compareAndSet(current, next)) {
                                break@outer
                            }
                        } while (ref.get() === current)
                    }
                }
                d0_2.y(scope, null, p5.e_2(d as p5.f_2, null, 1), 3)
                Unit
            }
            3 -> {
                o1 as y_2
                val source = b as q_2
                val spec = d as r_2
                l1.c_2(source, c, spec, 1)
            }
            4 -> {
                val layer = o1 as i0_2
                val scaleState = c as h2_2?
                val alphaState = b as h2_2?
                layer.c(if (alphaState != null) (alphaState.value as Number).toFloat() else 1.0f)
                layer.h(if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f)
                layer.j(if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f)
                val originState = d as h2_2?
                layer.o(if (originState != null) (originState.value as o0_2).a else o0_2.b)
                Unit
            }
            5 -> {
                val transitionState = o1 as c0_2
                val enter = c as n0_2
                val exit = d as q.o0_2
                val ordinal = transitionState.ordinal
                var origin: o0_2? = null
                // Ordinal 0 prefers enter's origin and then exit's, ordinal 2 prefers exit's and
                // then enter's, ordinal 1 takes b as is, and any other ordinal throws. Example:
                // ordinal 2 with exit.a.b null and enter.a.b set yields enter's b.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw NoWhenBranchMatchedException()
                        }
                        val exitOrigin: u0_2? = exit.a.b
                        if (exitOrigin != null) {
                            origin = o0_2(exitOrigin.b)
                        } else {
                            val enterOrigin: u0_2? = enter.a.b
                            if (enterOrigin != null) {
                                origin = o0_2(enterOrigin.b)
                            }
                        }
                    } else {
                        origin = b as o0_2?
                    }
                } else {
                    val enterOrigin: u0_2? = enter.a.b
                    if (enterOrigin != null) {
                        origin = o0_2(enterOrigin.b)
                    } else {
                        val exitOrigin: u0_2? = exit.a.b
                        if (exitOrigin != null) {
                            origin = o0_2(exitOrigin.b)
                        }
                    }
                }
                // When no origin is found, the packed default o0_2.b is wrapped instead.
                val packed = if (origin != null) origin.a else o0_2.b
                o0_2(packed)
            }
            6 -> {
                val node = o1 as f2_2
                val target = node as r1.f_2
                val action: e2_2
                // Traversal stops, recording node in b.a, only when the target is in the manager's
                // set and n_2.a accepts it; otherwise it continues.
                if (((k_2.w(c as r1.f_2) as p2.w_2).dragAndDropManager as r1.b_2).b.contains(target)
                    && n_2.a(target, w8.o_2.a(d as eb.c_2))
                ) {
                    (b as kotlin.jvm.internal.x_2).a = node
                    action = e2_2.CancelTraversal
                } else {
                    action = e2_2.ContinueTraversal
                }
                action
            }
            else -> {
                val node = o1 as b0_2
                val result: Boolean
                // Revisiting the start node returns false, reaching focusOwner.c throws, and every
                // other node is answered by onVisit.
                if (node == b as b0_2) {
                    result = false
                } else {
                    if (node == (c as t1.o_2).c) {
                        throw IllegalStateException("Focus search landed at the root.")
                    }
                    @Suppress("UNCHECKED_CAST")
                    result = (d as (b0_2) -> Boolean).invoke(node)
                }
                result
            }
        }
    }

    constructor(start: b0_2, focusOwner: t1.o_2, onVisit: (b0_2) -> Boolean) : super(1) {
        a_2 = 7
        b = start
        c = focusOwner
        d = onVisit
    }
}
