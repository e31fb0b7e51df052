/*
 * Runs one of 29 numbered tasks, or a default task for any other number, against a single target
 * object, chosen by the fixed integer kind given at construction. Each branch of run casts target
 * to the type that branch expects and acts only on that object, so a wrong pairing of kind and
 * target fails with a ClassCastException. Branch 3 calls collectInvalidatedTableIds while holding
 * a read lock, between calls to c and h on the connection. Branches 9 and 15 affect their own
 * scheduling: 9 posts this same runnable again for each animation frame, and 15 first removes
 * pending posts of it.
 */
package androidx.lifecycle

import android.animation.ValueAnimator
import android.database.sqlite.SQLiteException
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.gms.common.api.internal.p_2
import com.google.android.gms.common.api.internal.z_2
import java.io.IOException
import java.lang.reflect.Field
import java.net.Socket
import java.util.logging.Level
import oc.h1_2
import qc.c2_2
import qc.f2_2
import qc.g3_2
import qc.g4
import qc.i3
import qc.j1_2
import qc.m2_2
import qc.n2_2
import qc.n4_2
import qc.p1_2

/**
 * Runnable that performs one of several tasks on [target], chosen by [kind].
 */
class y_2(val target: Any, val kind: Int) : Runnable {

    /**
     * Stores source as the target with kind 7; owner is not kept.
     */
    constructor(owner: com.google.android.gms.common.api.internal.n_2, source: a4.j_2)
            : this(source, 7)

    /**
     * Stores the client as the target with kind 6, so run hands a8.a(4, null, null) to client.i.e.
     */
    constructor(client: z_2)
            : this(client, 6)

    /**
     * Reads the ids of rows flagged as invalidated, wraps them through w8.w_2.a and, when any were
     * found, calls b on tracker.g. Branch 3 calls it inside the c/h bracket on the connection, so
     * t is reached only if this returns without throwing.
     */
    fun collectInvalidatedTableIds(): cd.j_2<Int> {
        val tracker: c6.f_2 = target as c6.f_2
        val builder = cd.j_2<Int>()

        val sql = "SELECT * FROM room_table_modification_log WHERE invalidated = 1;"

        // The query is built with no bound arguments and only column 0 of each row is read.
        val stmt = i6.a(0, sql)
        tracker.a.m(stmt).use {
            while (it.moveToNext()) {
                builder.add(it.getInt(0))
            }
        }

        val set = w8.w_2.a(builder)
        // Calling tracker.g is needed only when at least one id was read; an empty result returns
        // without touching it.
        if (!set.a.isEmpty()) {
            val statementMissing = tracker.g == null
            check(!statementMissing) { "Required value was null." }

            val statement = tracker.g
            statement?.b() ?: throw IllegalArgumentException("Required value was null.")
        }

        return set
    }

    override fun run() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val fixed: c0_2<Any?> = target as c0_2<Any?>
                // Takes the pending value and puts the sentinel c0_2.k in its place in one locked
                // step, so a value is handed out once; i then runs after the lock is released.
                val oldValue: Any? = synchronized(fixed.a_2) {
                    val tmp: Any? = fixed.f
                    fixed.f = c0_2.k
                    tmp
                }
                fixed.i(oldValue)
            }
            1 -> {
                val fixed: b6.n_2 = target as b6.n_2
                val anim: ValueAnimator = fixed.z

                // State 1 cancels the running animation first, state 2 continues without
                // cancelling, and any other state leaves the animator alone.
                when (fixed.A) {
                    1 -> anim.cancel()
                    2 -> Unit

                    else -> return
                }

                // The current value must be read before setFloatValues restarts the animator, so
                // the reversal starts where the interrupted animation stopped, for example from
                // 0.7 down to 0 over 500 ms.
                val interruptedValue: Float = anim.animatedValue as Float
                fixed.A = 3

                anim.setFloatValues(interruptedValue, 0f)
                anim.setDuration(500)
                anim.start()
            }
            2 -> {
                val layoutManager = target as StaggeredGridLayoutManager
                layoutManager.s0()
            }
            3 -> {
                val tracker: c6.f_2 = target as c6.f_2

                val logTag: String = "ROOM"

                // The read lock is released in the finally block even when the guard returns early
                // or an exception is caught and logged.
                val invalidatedTables: Set<Int> = with(tracker.a.h.readLock()) {
                    lock()

                    try {
                        // compareAndSet(true, false) clears the pending flag, so when several runs
                        // race, only one does the work for a single request.
                        if (!(tracker.a() && tracker.e.compareAndSet(true, false) && !tracker.a.h().m().p())) {
                            return
                        }

                        val connection = tracker.a.h().m()
                        connection.c()

                        // t is reached only after the ids are collected without an exception, and
                        // h runs in every case.
                        try {
                            collectInvalidatedTableIds()
                                .also {
                                    connection.t()
                                }
                        } finally {
                            connection.h()
                        }
                    } catch (ex: IllegalStateException) {
                        Log.e(logTag, "Cannot run invalidation tracker. Is the db closed?", ex)
                        bd.x_2.a
                    } catch (ex: SQLiteException) {
                        Log.e(logTag, "Cannot run invalidation tracker. Is the db closed?", ex)
                        bd.x_2.a
                    } finally {
                        unlock()
                    }
                }

                // If none of the tables have been invalidated then simply return.
                if (invalidatedTables.isEmpty()) {
                    return
                }

                val observerMap = tracker.i

                // Observers are called while the map is locked, and each one receives the same set
                // of ids.
                synchronized(observerMap) {
                    for ((_, v) in observerMap) {
                        (v as c6.e_2).a(invalidatedTables)
                    }
                }
            }
            4 -> {
                val fixed = target as p_2
                fixed.b()
            }
            5 -> {
                val dispatcher = target as b6.d0_2
                val client = dispatcher.b as p_2

                val className: String = client.b.javaClass.name
                val message = "$className disconnecting because it was signed out."

                (client.b as com.google.android.gms.common.internal.a).e(message)
            }
            6 -> {
                val result = a8.a(4, null, null)
                val fixed: z_2 = target as z_2
                fixed.i.e(result)
            }
            7 -> throw checkNotNull(null as Throwable)

            8 -> {
                val watchdog: e9.a = target as e9.a
                // If b still holds after d, c is set to 1 before e is called.
                synchronized(watchdog.a_2) {
                    if (watchdog.b()) {
                        Log.e("WakeLock", "${watchdog.j} ** IS FORCE-RELEASED ON TIMEOUT **")

                        watchdog.d()

                        if (watchdog.b()) {
                            watchdog.c = 1
                            watchdog.e()
                        }
                    }
                }
            }
            9 -> {
                val helper: h4.d_2 = target as h4.d_2

                val recyclerView = helper.c
                val scroller = helper.a

                // Returning here ends the tick chain, because the runnable is posted again only at
                // the end of a successful tick.
                if (!helper.x) {
                    // Not scrolling, so stop posting ticks.
                    return
                }

                // The first tick after v is set resets the timing. g = -1 makes the g > 0 timeout
                // test fail until g gets a positive value.
                if (helper.v) {
                    helper.v = false

                    // Initialize scrolling parameters
                    val now = AnimationUtils.currentAnimationTimeMillis()
                    scroller.e = now
                    scroller.g = -1L
                    scroller.f = scroller.e

                    scroller.h = 0.5f
                }

                // Scrolling stops once more than i ms have passed since g, or when helper.e()
                // reports that no scroll is possible.
                if (scroller.g > 0 &&
                        AnimationUtils.currentAnimationTimeMillis() >
                        scroller.g + scroller.i) {
                    helper.x = false
                } else if (!helper.e()) {
                    helper.x = false
                } else {
                    // The cancel event is sent only once for each scroll, because w is cleared
                    // first.
                    if (helper.w) {
                        // Send a single cancel event to the list before scrolling.
                        helper.w = false

                        val anyNow = SystemClock.uptimeMillis()
                        val emulatedEvent =
                            MotionEvent.obtain(anyNow, anyNow,
                                    MotionEvent.ACTION_CANCEL, 0f, 0f, 0)

                        recyclerView.onTouchEvent(emulatedEvent)
                        emulatedEvent.recycle()
                    }

                    if (scroller.f == 0L)
                        throw RuntimeException("Cannot compute scroll delta before calling start()")

                    val now = AnimationUtils.currentAnimationTimeMillis()

                    val position = scroller.a(now)
                    // The distance is delta × (4p − 4p²) × d, truncated to an int. For example, a
                    // delta of 16 ms, p = 0.5 and d = 2 give 16 × 1 × 2 = 32 pixels.
                    val delta = now - scroller.f

                    // f is moved forward every tick, so the next delta measures only the time
                    // since this frame.
                    scroller.f = now

                    // Be sure to truncate here... sending float will
                    // cause rounding errors and your item positions
                    // will get off.
                    val distance: Int = (delta * (position * 4f + -4f * position * position) *
                            scroller.d).toInt()

                    // Let the list perform the scroll
                    helper.z.scrollListBy(distance)

                    // Schedule the next tick on the next animation frame

                    val field: Field = d4.e0_2.a
                    // Posting this same instance again keeps the scroll going one frame at a time
                    // until one of the stop conditions clears x.
                    recyclerView.postOnAnimation(this)
                }
            }
            10 -> {
                val helper: i5.j_2 = target as i5.j_2
                helper.b0.onDismiss(helper.j0)
            }
            11 -> {
                val helper: i5.m_2 = target as i5.m_2

                if (helper.P != null) {
                    helper.k()
                }
            }
            12 -> {
                val helper: i5.z_2 = target as i5.z_2
                helper.y(true)
            }
            13 -> {
                val helper: l.p0_2 = target as l.p0_2
                helper.u = null
                helper.drawableStateChanged()
            }
            14 -> {
                val toolbar: Toolbar = target as Toolbar
                val menuView = toolbar.a_2

                if (menuView != null) {
                    val af = menuView.B

                    if (af != null) {
                        af.k()
                    }
                }
            }
            15 -> {
                val helper: p2.w_2 = target as p2.w_2
                // Removing pending posts of this runnable first keeps a single re-dispatch from
                // being queued twice.
                helper.removeCallbacks(this)

                helper.F0?.let { prev: MotionEvent ->
                    // Re-dispatch the most recent motion event as a move.
                    val action: Int = prev.actionMasked
                    val synthAction: Int

                    // After HOVER_EXIT or UP nothing is sent. A hover event is re-sent as
                    // HOVER_MOVE, and every other action is re-sent as MOVE.
                    when (action) {
                        // The pointer left the view or was lifted: nothing to re-dispatch.
                        MotionEvent.ACTION_HOVER_EXIT,
                        MotionEvent.ACTION_UP -> {
                            return@let
                        }

                        // A hovering pointer is re-dispatched as a hover move.
                        MotionEvent.ACTION_HOVER_MOVE,
                        MotionEvent.ACTION_HOVER_ENTER -> {
                            synthAction = MotionEvent.ACTION_HOVER_MOVE
                        }

                        // Any other pointer is re-dispatched as a move.
                        else -> {
                            synthAction = MotionEvent.ACTION_MOVE
                        }
                    }

                    val target = target as p2.w_2
                    target.L(prev, synthAction, target.G0, false)
                }
            }
            16 -> {
                val helper = target as qc.g0_2
                helper.a.k()
            }
            17 -> {
                val helper = target as qc.m0_2
                helper.a.b()
            }
            18 -> {
                val subchannel = (target as qc.c0_2).b as p1_2

                val transport = subchannel.r

                // The old transport is captured before q and r are cleared, so it can still be
                // given the reason after the subchannel has dropped it.
                subchannel.q = null

                subchannel.r = null

                val reason = h1_2.n.g("InternalSubchannel closed transport due to address change")
                transport.a(reason)
            }
            19 -> {
                val instance = (target as e.a).a
                (instance as n2_2).B()
            }
            20 -> {
                val delayedClient = target as f2_2
                delayedClient.e.p.e()

                if (delayedClient.e.z) {
                    delayedClient.e.y.o()
                }
            }
            21 -> {
                val helper: m2_2 = target as m2_2
                val instance = n2_2.k0
                helper.f.k.execute(j1_2(helper.f, instance, 0))
            }
            22 -> {
                val helper: i3 = target as i3

                helper.k = null
                if (helper.h.b()) {
                    helper.e()
                }
            }
            23 -> {
                val helper: g3_2 = target as g3_2
                (helper.c as oc.w_2).m()
            }
            24 -> {
                val fixed: c2_2 = target as c2_2
                if (!fixed.z) {
                    fixed.u.b()
                }
            }
            25 -> {
                val fixed: g4 = target as g4
                val dataCallback: c2_2 = fixed.c.c as c2_2
                val data = fixed.b

                c2_2.E
                dataCallback.r(data)
            }
            26 -> {
                val fixed: n4_2 = target as n4_2
                fixed.o()
            }
            27 -> {
                val fixed = target as rc.c_2
                val transport: rc.m_2

                transport = fixed.d

                // The buffer is passed to the sink only when it holds more than zero bytes.
                try {
                    val sink = fixed.r

                    if (sink != null) {
                        val buffer = fixed.b
                        val size = buffer.b
                        if (size > 0L) {
                            sink.k(buffer, size)
                        }
                    }
                } catch (e: IOException) {
                    transport.o(e)
                }

                // The sink and the socket are closed in separate try blocks, so an IOException
                // from one is passed to transport.o without skipping the other close.
                try {
                    val sink = fixed.r

                    sink?.close()
                } catch (e: IOException) {
                    transport.o(e)
                }

                try {
                    val socket: Socket? = fixed.s

                    socket?.close()
                } catch (e: IOException) {
                    transport.o(e)
                }
            }
            28 -> {
                val fixed: b6.c_2 = target as b6.c_2
                val current: Long = fixed.b
                // This doubles the window, for example from 1000 to 2000. If current × 2 overflows
                // to a negative number, max keeps current.
                val maxWindow: Long = Math.max(current * 2, current)

                val targetWindow: qc.d_2 = (fixed.c as qc.d_2)

                // Only the thread whose compare-and-set from the value it read succeeds writes the
                // new value and logs the increase, so concurrent runs do not double the window
                // twice.
                if (targetWindow.b.compareAndSet(current, maxWindow)) {
                    qc.d_2.c.log(
                        Level.WARNING,
                        "Increased {0} to {1}",
                        arrayOf(targetWindow.a, maxWindow))
                }
            }
            else -> {
                val transport = (target as rc.m_2)
                // The task t is handed to executor o before the lock is taken. C is then set to
                // Integer.MAX_VALUE and s runs while k is held.
                transport.o.execute(transport.t)

                synchronized(transport.k) {
                    transport.C = Integer.MAX_VALUE

                    transport.s()
                }
            }
        }
    }
}
