/*
 * Runs many unrelated suspend lambda bodies through one continuation class, with kind choosing the
 * body in invokeSuspend. A call to invoke first asks create for a fresh instance, which keeps kind
 * and captured and, for most kinds, stores the lambda argument in receiver. It then starts that
 * instance's body with unit as the first result. Each body is a resumable state machine: label 0
 * is the first entry, label is set to the next resume point before each call that may return the
 * suspended marker, and a resume re-enters the body at that label. Kind 28 is handled by
 * flingLoop, and kind 6 uses label as a plain count rather than a resume point.
 */
package app.glance.widget

import ad.o_2
import app.doodle.jobs.a0_2
import app.doodle.jobs.i0_2
import app.doodle.jobs.j0_2
import app.doodle.jobs.p0_2
import app.doodle.jobs.r0_2
import android.content.Context
import android.content.Intent
import android.os.BaseBundle
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.textclassifier.TextClassifier
import androidx.glance.session.SessionWorker
import app.actions.m_2
import app.actions.t_2
import b2.l0_2
import bd.p_2
import app.emoji.c0_2
import app.emoji.u_2
import app.emoji.w_2
import com.solriren.app.R
import d0.h_2
import app.coroutine.i
import i2.z_2
import l3.q_2
import messages.MessagesViewModel
import p0.l_2
import p0.n_2
import p2.n0_2
import p2.u1_2
import p2.z2_2
import p3.v_2
import app.timeout.x_2
import r.k1_2
import r0.w0_2
import t.b1_2
import app.interaction.d2_2
import app.interaction.e2_2
import app.interaction.g2_2
import app.interaction.h0_2
import app.interaction.i2_2
import app.interaction.o3_2
import app.interaction.q0_2
import app.interaction.y3
import app.interaction.z1_2
import compat.g7_2
import compat.qa_2
import compat.s8_2
import xd.b0_2
import xd.d0_2
import xd.f1_2
import y0.t1_2
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

/**
 * Suspend lambda bodies that share one class. [kind] picks the body that
 * [create] and [invokeSuspend] run; [receiver] holds the first capture or the
 * lambda's argument, [captured] the other capture and [label] the resume point.
 */
class WidgetContinuation : i, nd.e_2 {
    /**
     * Chosen body, fixed for the instance's life; create passes the same value to every copy.
     * Constructors that don't take it set 21, 6, 1 or 27 themselves, and any value not matched in
     * invokeSuspend falls to its last branch.
     */
    @JvmField
    val kind: Int

    /**
     * For kinds 1, 2, 3, 4, 10, 16, 19, 20, 24 and 28, create sets this to the lambda argument;
     * for other kinds it is copied from the instance create was called on. Kinds 1, 16 and 19 and
     * flingLoop write it again just before suspending, so the value they need is still here when
     * the body resumes.
     */
    @JvmField
    var receiver: Any? = null

    /**
     * Second capture, never reassigned. Each body casts it to the type it expects, so a mismatched
     * capture fails with ClassCastException only when the body runs, or in create for kinds 1, 6,
     * 21 and 27.
     */
    @JvmField
    val captured: Any?

    @JvmField
    var label: Int = 0

    /**
     * Kind 21: a null classifier is allowed and makes the body return null without calling block.
     */
    constructor(classifier: TextClassifier?, block: nd.e_2, completion: ed.c_2?) : super(2, completion) {
        kind = 21
        receiver = classifier
        captured = block
    }

    /**
     * Kind 6 stores the earlier item count in label. Its body reads the count once as
     * previousCount and never suspends, so label never acts as a resume point there.
     */
    constructor(picker: c5.b0_2, items: List<*>, previousCount: Int, completion: ed.c_2?) : super(2, completion) {
        kind = 6
        receiver = picker
        captured = items
        label = previousCount
    }

    /**
     * Leaves receiver null. create uses this form for kinds 2, 3, 4, 10, 16, 19, 20, 24 and 28 and
     * then sets receiver to the lambda argument.
     */
    constructor(captured: Any?, completion: ed.c_2?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.captured = captured
    }

    /**
     * General form holding both captures; create's fallback uses it and copies receiver unchanged
     * instead of taking the argument.
     */
    constructor(receiver: Any?, captured: Any?, completion: ed.c_2?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.receiver = receiver
        this.captured = captured
    }

    /**
     * Kind 1: create fills receiver with the b5.b_2 value that the block's copy is made from.
     */
    constructor(block: nd.e_2, completion: ed.c_2?) : super(2, completion) {
        kind = 1
        captured = block
    }

    /**
     * Kind 27: state.c and state.b are passed, together with a block built over state and target,
     * to the call in the kind 27 body.
     */
    constructor(state: h0_2, target: y3, completion: ed.c_2?) : super(2, completion) {
        kind = 27
        receiver = state
        captured = target
    }

    /**
     * Event loop for kind 28. While the check on the scope passes, it takes the next value from
     * owner.g and passes it, with owner.a_2 and two values read from owner.c, to d2_2.c. Label 1
     * means the body resumed with a freshly received value, which is handled before the next
     * check. Label 2 means handling just finished, so the check runs first. owner.h is set to null
     * on every way out: the check failing, an exception from either call, or a failure delivered
     * on resume.
     */
    private fun flingLoop(result: Any?): Any? {
        val owner = captured as d2_2
        val suspended = fd.a.COROUTINE_SUSPENDED
        var value = result
        val scope: b0_2
        // false when resuming right after a receive, so the received event is handled first
        var checkActive: Boolean
        when (label) {
            0 -> {
                o9.b_2.b(value)
                scope = receiver as b0_2
                checkActive = true
            }
            // Resumed after a receive or after handling. The incoming result goes to o9.b_2.b
            // inside try, so if that throws, owner.h is still cleared.
            1, 2 -> {
                scope = receiver as b0_2
                try {
                    o9.b_2.b(value)
                } catch (e: Throwable) {
                    owner.h = null
                    throw e
                }
                checkActive = label == 2
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            while (true) {
                if (checkActive) {
                    // The loop ends, and the body returns unit, once d0_2.u on scope.c() is false.
                    // The check runs before every receive, never between a receive and its
                    // handling.
                    if (!d0_2.u(scope.c())) {
                        break
                    }
                    val channel = owner.g
                    // Saved before label is set, so that a resume at label 1 finds the same scope
                    // in receiver.
                    receiver = scope
                    label = 1
                    val next = channel.a(this)
                    if (next === suspended) return suspended
                    value = next
                }
                checkActive = true
                // value is either what the receive just returned or the result delivered on resume
                // at label 1. Anything other than a z1_2 fails the cast, and the catch clears
                // owner.h.
                val event = value as z1_2
                // Both values are read again for every event, so a change in owner.c between
                // events is seen by the next handling call.
                val v1 = owner.c.v(e2_2.a)
                val v2 = owner.c.v(e2_2.b)
                val target = owner.a_2
                receiver = scope
                label = 2
                // When the handling call suspends, the resume comes in at label 2 and checks the
                // scope before receiving again.
                if (d2_2.c(owner, target, event, v1, v2, this) === suspended) return suspended
            }
        } catch (e: Throwable) {
            owner.h = null
            throw e
        }
        owner.h = null
        return o_2.a
    }

    /**
     * Dispatches on kind to one body. Bodies with nothing to return give unit, while kinds 0, 1,
     * 20 and 21 return a value. The suspended marker is passed up whenever a call suspends. Most
     * bodies reject a label they never set with IllegalStateException.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        val unit = o_2.a
        val suspended = fd.a.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                // Kind 0 runs one edit against store.dataStore and returns the resulting b5.b_2,
                // guarded by the store's inEdit flag. The flag is set before the data store call
                // and cleared on success and on every failure path, including a failed cast of the
                // result.
                val store = receiver as SettingsStore
                val inEdit = store.inEdit
                var updated: Any? = null
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        // A nested call sees the flag still true and throws before touching the
                        // data store, e.g. an edit started from inside the transform block of
                        // another edit on the same store.
                        if (inEdit.get() == true) {
                            throw IllegalStateException("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                        }
                        inEdit.set(true)
                        try {
                            val dataStore = store.dataStore
                            // The captured nd.c_2 is wrapped in a TransformContinuation and then
                            // in a kind 1 continuation, whose receiver create sets to the argument
                            // it is invoked with.
                            val transform = TransformContinuation(captured as nd.c_2, null, 0)
                            label = 1
                            updated = dataStore.a(WidgetContinuation(transform, null), this)
                            if (updated === suspended) return suspended
                        } catch (e: Throwable) {
                            inEdit.set(false)
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            o9.b_2.b(result)
                            // Resumed with the data store's result, which is the value cast and
                            // returned below.
                            updated = result
                        } catch (e: Throwable) {
                            inEdit.set(false)
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val preferences = try {
                    updated as b5.b_2
                } catch (e: Throwable) {
                    inEdit.set(false)
                    throw e
                }
                // Cleared before returning, so a later edit on the same store passes the
                // nested-call check.
                inEdit.set(false)
                return preferences
            }
            1 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        // Kind 1 builds a new b5.b_2 from bd.z_2.h applied to current.a(), with
                        // false as the second argument, and runs the block on that copy rather
                        // than on current.
                        val current = receiver as b5.b_2
                        val copy = b5.b_2(bd.z_2.h(current.a()), false)
                        val block = captured as nd.e_2
                        // Kept in receiver so a resume at label 1 can return the same copy. The
                        // block's own result is discarded, and the copy is the result on both
                        // paths.
                        receiver = copy
                        label = 1
                        if (block.invoke(copy, this) === suspended) return suspended
                        return copy
                    }
                    1 -> {
                        val copy = receiver as b5.b_2
                        o9.b_2.b(result)
                        return copy
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            2 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        // Kinds 2, 3 and 4 make one call each and return unit after it, whether it
                        // completed directly or after a resume at label 1.
                        val producer = receiver as zd.s_2
                        val source = captured as be.e_2
                        label = 1
                        if (source.c(producer, this) === suspended) return suspended
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            3 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        val collector = receiver as ae.i
                        val source = captured as be.f_2
                        label = 1
                        if (source.f(collector, this) === suspended) return suspended
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            4 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        // Kind 4 forwards the lambda argument held in receiver to collector.d.
                        val value = receiver
                        val collector = captured as ae.i
                        label = 1
                        if (collector.d(value, this) === suspended) return suspended
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            5 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        // Kind 5 runs two calls in order: first c5.e_2.a_2.a with the context,
                        // then d0_2.I with ce.m_2.a and a u_2 built from the captured picker. A
                        // resume at label 1 goes straight on to the second call; a resume at label
                        // 2 ends the body.
                        val appContext = receiver as Context
                        label = 1
                        if (c5.e_2.a_2.a(appContext, this) === suspended) return suspended
                    }
                    1 -> o9.b_2.b(result)
                    2 -> {
                        o9.b_2.b(result)
                        return unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val dispatcher = ce.m_2.a
                val update = u_2(captured as c5.b0_2, null, 0)
                label = 2
                if (d0_2.I(dispatcher, update, this) !== suspended) {
                    return unit
                }
                return suspended
            }
            6 -> {
                // Read before anything else, because for kind 6 label holds the earlier item
                // count, not a resume point.
                val previousCount = label
                o9.b_2.b(result)
                val picker = receiver as c5.b0_2
                val recent = picker.p
                // The picker's list p is cleared and refilled, so its contents become exactly the
                // new items, each wrapped as c0_2(s, 0, 4).
                recent.clear()
                val items = captured as List<*>
                val converted = ArrayList<c0_2>(p_2.d(items, 10))
                // Each element must be a String. Any other element fails the cast partway through
                // the loop, after recent was already cleared and before anything is added back.
                for (s in items as Iterable<String>) {
                    converted.add(c0_2(s, 0, 4))
                }
                recent.addAll(converted)
                val layout = picker.r
                // Without a layout r, only the list is updated and f keeps its value.
                if (layout != null) {
                    val range = layout.e(picker.q)
                    // Compares the new count q.b() with previousCount. With previousCount 3 and a
                    // new count of 5, d gets start range.a + 3 and count 2, then c gets range.a
                    // and 3. With a new count of 1, e gets start 1 + range.a and count 2, then c
                    // gets range.a and 1. Equal counts skip d and e.
                    if (picker.q.b() > previousCount) {
                        picker.s.a.d(range.a + previousCount, picker.q.b() - previousCount)
                    } else if (picker.q.b() < previousCount) {
                        picker.s.a.e(picker.q.b() + range.a, previousCount - picker.q.b())
                    }
                    picker.s.a.c(range.a, Math.min(previousCount, picker.q.b()))
                    picker.f = false
                }
                return unit
            }
            7 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        // Kind 7 passes both captures to g7_2.a and ends with unit once it
                        // returns.
                        val first = receiver as h_2
                        val second = captured as m_2
                        label = 1
                        if (g7_2.a(first, second, this) === suspended) return suspended
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            8 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        val target = receiver as z_2
                        val state = captured as w0_2
                        // Kind 8 wraps the captured w0_2 in g0.u_2 with 1 and hands it, with the
                        // target, to o3_2.d, passing null and 7 for the other arguments.
                        val handler = g0.u_2(state, 1)
                        label = 1
                        if (o3_2.d(target, null, handler, this, 7) === suspended) return suspended
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            9 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        // Kind 9 calls markRead on the view model's repository with the captured
                        // id and ends with unit.
                        val repository = (receiver as MessagesViewModel).repository
                        val id = captured as String
                        label = 1
                        if (repository.markRead(id, this) === suspended) return suspended
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            10 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        AtomicReference<Any?>(null)
                        val handler = m5.c_2()
                        // Kind 10 runs a w_2 built from the captured context through d0_2.I with a
                        // new m5.c_2.
                        val work = w_2(captured as Context, null, 1)
                        label = 1
                        if (d0_2.I(handler, work, this) === suspended) return suspended
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            11 -> {
                // Kind 11 reads an action broadcast intent. Every missing extra becomes an
                // IllegalArgumentException that is caught below, logged, and turned into a unit
                // result, so a malformed intent ends without failing the caller.
                val intent = receiver as Intent
                var error: Throwable? = null
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        try {
                            val extras: Bundle = intent.extras
                                ?: throw IllegalArgumentException("The intent must have action parameters extras.")
                            val bundle: BaseBundle = extras.getBundle("ActionCallbackBroadcastReceiver:parameters")
                                ?: throw IllegalArgumentException("The intent must contain a parameters bundle using extra: ActionCallbackBroadcastReceiver:parameters")
                            // Parameters start from the map of a new qa_2.a() value and are filled
                            // from the nested bundle.
                            val parameters: LinkedHashMap<l5.a, Any> = qa_2.a().a
                            // Each key of the parameters bundle becomes an l5.a key. A null value
                            // removes that key instead of storing null, e.g. keys x=1 and y=null
                            // leave only x in the map.
                            for (s in bundle.keySet()) {
                                val key = l5.a(s)
                                val value = bundle.get(s)
                                parameters.get(key)
                                if (value == null) {
                                    parameters.remove(key)
                                    continue
                                }
                                parameters.put(key, value)
                            }
                            // When the intent carries the checked state, it is added under
                            // n5.f_2.a after the bundle values, so it replaces a bundle entry with
                            // the same key.
                            if (extras.containsKey("android.widget.extra.CHECKED")) {
                                val checkedKey = n5.f_2.a
                                val checked = extras.getBoolean("android.widget.extra.CHECKED")
                                parameters.get(checkedKey)
                                parameters.put(checkedKey, checked)
                            }
                            val className = extras.getString("ActionCallbackBroadcastReceiver:callbackClass")
                                ?: throw IllegalArgumentException("The intent must contain a work class name string using extra: ActionCallbackBroadcastReceiver:callbackClass")
                            // Only the presence of the widget id is required here; a missing id is
                            // logged like the other missing extras.
                            if (!intent.hasExtra("ActionCallbackBroadcastReceiver:appWidgetId")) {
                                throw IllegalArgumentException("To update the widget, the intent must contain the AppWidgetId integer using extra: ActionCallbackBroadcastReceiver:appWidgetId")
                            }
                            extras.getInt("ActionCallbackBroadcastReceiver:appWidgetId")
                            label = 1
                            val callbackType = n5.a::class.java
                            // An unknown class name makes Class.forName throw, which is caught and
                            // logged like the other failures.
                            val callbackClass = Class.forName(className)
                            // The loaded class must be assignable to n5.a; otherwise an
                            // IllegalStateException is thrown, caught and logged.
                            if (!callbackType.isAssignableFrom(callbackClass)) {
                                throw IllegalStateException("Provided class must implement ActionCallback.")
                            }
                            callbackClass.getDeclaredConstructor().newInstance()
                            // the created instance is never usable as an ActionCallback here
                            throw ClassCastException()
                        } catch (e: CancellationException) {
                            // Cancellation must reach the caller, so it is rethrown before the
                            // general catch can log it.
                            throw e
                        } catch (e: Throwable) {
                            error = e
                        }
                    }
                    1 -> {
                        try {
                            o9.b_2.b(result)
                            return unit
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Throwable) {
                            error = e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached only after a caught failure; logs it under the GlanceAppWidget tag and
                // finishes normally.
                Log.e("GlanceAppWidget", "Error in Glance App Widget", error)
                return unit
            }
            12 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        val target = receiver as o3.o_2
                        // Kind 12 wraps the captured u1.c_2 in l0_2 with 13 and passes it, with
                        // the o3.o_2 target, to g7_2.a.
                        val handler = l0_2(captured as u1.c_2, 13)
                        label = 1
                        if (g7_2.a(target, handler, this) === suspended) return suspended
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            13 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        // Kind 13 first makes the g call on y0.p_2.q(context) with an m1.b_2 built
                        // from k1_2(13). Only after that does it ask the receiver for a flow.
                        val frameCallback = k1_2(13)
                        label = 1
                        if (y0.p_2.q(context).g(m1.b_2(frameCallback, 23), this) === suspended) return suspended
                    }
                    1 -> o9.b_2.b(result)
                    2 -> {
                        o9.b_2.b(result)
                        throw ad.d_2()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A null flow ends the body with unit; otherwise the flow is collected into an
                // ae.x_2 over the captured l_2.
                val flow = (receiver as p0.b_2).i() ?: return unit
                val collector = ae.x_2(captured as l_2, 1)
                label = 2
                // The call's result is not checked, and suspended is reported regardless. The body
                // ends only through the resume at label 2, which throws.
                i0_2.k(flow as i0_2, collector, this)
                return suspended
            }
            14 -> {
                // Kind 14: the receiver holds an f1_2 or null. When present, it is cancelled and
                // joined before this run writes cursorState.c.
                val cursorState = captured as p0.g_2
                val resumed = label
                when (resumed) {
                    0 -> {
                        o9.b_2.b(result)
                        val job = receiver as f1_2?
                        if (job != null) {
                            label = 1
                            job.cancel(null)
                            val joined = job.join(this)
                            if ((if (joined === suspended) joined else unit) === suspended) {
                                return suspended
                            }
                        }
                    }
                    1 -> o9.b_2.b(result)
                    // Labels 2 to 4 are resumes from inside the try below and skip the job step.
                    2, 3, 4 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    // true when resuming inside the blink loop, skipping the first wait
                    var inLoop = false
                    when (resumed) {
                        0, 1 -> {
                            // c starts at 1.0F. When cursorState.a is false, the body suspends on
                            // d0_2.g at label 2, and a resume there throws, so the alternation
                            // below never starts.
                            cursorState.c.i(1.0F)
                            if (!cursorState.a) {
                                label = 2
                                d0_2.g(this)
                                return suspended
                            }
                        }
                        2 -> {
                            o9.b_2.b(result)
                            throw ad.d_2()
                        }
                        3 -> {
                            o9.b_2.b(result)
                            inLoop = true
                        }
                        4 -> {
                            o9.b_2.b(result)
                            cursorState.c.i(1.0F)
                        }
                    }
                    // From labels 0, 1 and 4, the first step is a call with 500L at label 3.
                    // Resumes at label 3 enter the loop directly.
                    if (!inLoop) {
                        label = 3
                        if (d0_2.k(500L, this) === suspended) return suspended
                    }
                    // Alternates c: 0.0F, then a 500L call at label 4, then 1.0F and a 500L call
                    // at label 3, repeating while those calls complete without suspending. A
                    // resume at 4 sets 1.0F and goes on to the label 3 call; a resume at 3 sets
                    // 0.0F again.
                    do {
                        cursorState.c.i(0.0F)
                        label = 4
                        if (d0_2.k(500L, this) === suspended) return suspended
                        cursorState.c.i(1.0F)
                        label = 3
                    } while (d0_2.k(500L, this) !== suspended)
                    return suspended
                } catch (e: Throwable) {
                    // Any exit by exception, including cancellation delivered through those calls,
                    // leaves c at 0.0F.
                    cursorState.c.i(0.0F)
                    throw e
                }
            }
            15 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        // Kind 15 calls p2.e2_2.a and reports suspension whatever it returns;
                        // resuming at label 1 throws.
                        val state = receiver as n_2
                        val target = captured as a0_2
                        label = 1
                        p2.e2_2.a(state, target, this)
                        return suspended
                    }
                    1 -> {
                        o9.b_2.b(result)
                        throw ad.d_2()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            16 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        val owner = receiver as u1_2
                        val node = captured as n0_2
                        receiver = owner
                        label = 1
                        // Kind 16 suspends on an xd.m_2 built around s8_2.c(this). Before an
                        // i2.b0_2 over owner and node is registered through t, holder.a gets c()
                        // and holder.b is set to an e3.c0_2 over holder and that value. The body
                        // finishes only by throwing ad.d_2 after the resume.
                        val continuation = xd.m_2(1, s8_2.c(this))
                        continuation.r()
                        val holder = node.b
                        val current = holder.a
                        current.c()
                        val replacement = e3.c0_2(holder, current)
                        holder.b.set(replacement)
                        continuation.t(i2.b0_2(4, owner, node))
                        if (continuation.q() === suspended) return suspended
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throw ad.d_2()
            }
            17 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        val flow: ae.h_2 = receiver as r0_2
                        // Kind 17 collects the r0_2 flow into an ae.x_2 over the captured p2.z1_2;
                        // once collection returns, the body throws.
                        val collector = ae.x_2(captured as p2.z1_2, 2)
                        label = 1
                        if (flow.b(collector, this) === suspended) return suspended
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throw ad.d_2()
            }
            18 -> {
                // Kind 18 runs j0_2.i over recomposer.v with a p0_2. When that ends, normally or
                // by exception, it clears the view's composition context tag only if z2_2.a(view)
                // still gives this recomposer, leaving a tag set by any other owner in place.
                val recomposer = receiver as t1_2
                val view = captured as View
                val resumed = label
                if (resumed == 0) {
                    o9.b_2.b(result)
                } else if (resumed != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    if (resumed == 0) {
                        label = 1
                        val collected = j0_2.i(recomposer.v, p0_2(2, null, 2), this)
                        if ((if (collected !== suspended) unit else collected) === suspended) {
                            return suspended
                        }
                    } else {
                        // Resume at label 1: a failure raised here also goes through the tag
                        // cleanup in the catch.
                        o9.b_2.b(result)
                    }
                } catch (e: Throwable) {
                    if (z2_2.a(view) === recomposer) {
                        view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                    }
                    throw e
                }
                if (z2_2.a(view) === recomposer) {
                    view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                }
                return unit
            }
            19 -> {
                // Kind 19 re-reads the popup's on-screen position after each g call on
                // y0.p_2.q(context) and calls p() only when the position changed. A resume at
                // label 1 does that check for the call just finished, then continues the loop.
                val scope: b0_2
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        scope = receiver as b0_2
                    }
                    1 -> {
                        scope = receiver as b0_2
                        o9.b_2.b(result)
                        val popup = captured as v_2
                        val location = popup.L
                        if (popup.isAttachedToWindow) {
                            // Old x and y are copied out before location is overwritten in place.
                            // For example, [10, 20] becoming [10, 25] triggers p(), while an
                            // unchanged pair, or a popup not attached to a window, does not.
                            val oldX = location[0]
                            val oldY = location[1]
                            popup.v.getLocationOnScreen(location)
                            if (oldX != location[0] || oldY != location[1]) {
                                popup.p()
                            }
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // re-check the popup position on every frame while the scope is active
                while (d0_2.v(scope)) {
                    val frame = p3.b_2.c
                    // The scope is kept in receiver so the resume can evaluate the loop condition
                    // again.
                    receiver = scope
                    label = 1
                    if (context.get(p2.t1_2.a) != null) {
                        throw ClassCastException()
                    }
                    if (y0.p_2.q(context).g(frame, this) === suspended) {
                        return suspended
                    }
                    val popup = captured as v_2
                    val location = popup.L
                    if (!popup.isAttachedToWindow) {
                        continue
                    }
                    val oldX = location[0]
                    val oldY = location[1]
                    popup.v.getLocationOnScreen(location)
                    if (oldX == location[0] && oldY == location[1]) {
                        continue
                    }
                    popup.p()
                }
                return unit
            }
            20 -> {
                // Kind 20 builds a p5.m_2 and a jc.p_2 from the worker and the x_2 argument, and
                // runs them through an a0_2 with the worker's a_2 and 12. It returns d0_2.j's
                // result as the body's own value, directly or after a resume at label 1.
                val worker = captured as SessionWorker
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        val scope = receiver as x_2
                        val appContext = worker.a_2
                        val update = p5.m_2(scope, worker, null, 0)
                        val work = jc.p_2(worker, scope, null)
                        label = 1
                        return d0_2.j(a0_2(appContext, work, update, null, 12), this)
                    }
                    1 -> {
                        o9.b_2.b(result)
                        return result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            21 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        // Kind 21 returns the block's result for a non-null classifier and null
                        // otherwise; a resume returns the delivered result unchanged.
                        val classifier = receiver as TextClassifier?
                        if (classifier != null) {
                            val block = captured as nd.e_2
                            label = 1
                            return block.invoke(classifier, this)
                        }
                        return null
                    }
                    1 -> {
                        o9.b_2.b(result)
                        return result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            22 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        // Kinds 22 and 23 differ only in the captured interaction type, x.f_2 or
                        // x.g_2, that is passed to source.a.
                        val source = receiver as x.i
                        val interaction = captured as x.f_2
                        label = 1
                        if (source.a(interaction, this) === suspended) return suspended
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            23 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        val source = receiver as x.i
                        val interaction = captured as x.g_2
                        label = 1
                        if (source.a(interaction, this) === suspended) return suspended
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            24 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        // Kind 24 collects owner.x.a_2 with an ae.f_2 over owner and the scope. As
                        // in kind 13, the call's result is not checked and suspended is returned.
                        val scope = receiver as b0_2
                        val owner = captured as u0.a
                        val flow = owner.x.a_2
                        val collector = ae.f_2(4, owner, scope)
                        label = 1
                        i0_2.k(flow, collector, this)
                        return suspended
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            25 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        // Kind 25 drives the t_2's c, cast to r.b_2, to 0.0F with the captured
                        // spec.
                        val animatable = (receiver as t_2).c as r.b_2
                        val target = 0.0F
                        val spec = captured as r.i
                        label = 1
                        if (r.b_2.c(animatable, target, spec, this) === suspended) return suspended
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            26 -> {
                val node = receiver as v.m_2
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        // Kind 26 flips the velocity's sign when node.i1() is true, then keeps one
                        // component (q_2.c for Vertical, q_2.b otherwise) and passes it to h1.
                        // Label 2 is accepted like label 1, although this body only sets 1.
                        val velocity = (captured as q0_2).a
                        val scaled = if (node.i1()) {
                            q_2.f(-1.0F, velocity)
                        } else {
                            q_2.f(1.0F, velocity)
                        }
                        val delta = if (node.T == i2_2.Vertical) q_2.c(scaled) else q_2.b(scaled)
                        label = 1
                        if (v.m_2.h1(node, delta, this) === suspended) return suspended
                    }
                    1, 2 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            27 -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        // Kind 27 runs a kind 22 ScrollContinuation over state and the target
                        // through p5.r_2, with UserInput priority, state.c and state.b.
                        val state = receiver as h0_2
                        val mutex = state.c
                        val scope = state.b
                        val priority = b1_2.UserInput
                        val block = ScrollContinuation(state, captured as y3, null, 22)
                        label = 1
                        if (d0_2.j(p5.r_2(priority, mutex, block, scope, null), this) === suspended) return suspended
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            // Kind 28 keeps its loop in flingLoop, which reads and writes label and receiver in
            // the same way as the bodies here.
            28 -> return this.flingLoop(result)
            else -> {
                when (label) {
                    0 -> {
                        o9.b_2.b(result)
                        // Any kind not listed above asks the g2_2's a_2 to run the captured block
                        // at UserInput priority.
                        val target = (receiver as g2_2).a_2
                        val priority = b1_2.UserInput
                        val block = captured as nd.e_2
                        label = 1
                        if (target.f(priority, block, this) === suspended) return suspended
                    }
                    1 -> o9.b_2.b(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
        }
    }

    /**
     * Builds the instance that actually runs. For kinds 1, 2, 3, 4, 10, 16, 19, 20, 24 and 28, the
     * argument becomes receiver; kinds 6, 21, 27 and all others copy this instance's receiver and
     * ignore the argument. Kind 6 passes label on, so the count must still be unchanged on the
     * instance create is called on.
     */
    public override fun create(value: Any?, completion: ed.c_2?): ed.c_2 {
        return when (kind) {
            1 -> WidgetContinuation(captured as nd.e_2, completion).also { it.receiver = value }
            2, 3, 4, 10, 16, 19, 20, 24, 28 -> WidgetContinuation(captured, completion, kind).also { it.receiver = value }
            6 -> WidgetContinuation(receiver as c5.b0_2, captured as List<*>, label, completion)
            21 -> WidgetContinuation(receiver as TextClassifier?, captured as nd.e_2, completion)
            27 -> {
                WidgetContinuation(receiver as h0_2, captured as y3, completion)
            }
            else -> WidgetContinuation(receiver, captured, completion, kind)
        }
    }

    /**
     * Starts a fresh copy from create with unit as the first result. Kinds 6 and 11 report unit
     * whatever the body returned, kinds 14 to 17 report the suspended marker even if the body
     * finished, and all other kinds return the body's own result.
     */
    public override fun invoke(p1: Any?, p2: Any?): Any? {
        val continuation = this.create(p1, p2 as ed.c_2?) as WidgetContinuation
        return when (kind) {
            6, 11 -> {
                continuation.invokeSuspend(o_2.a)
                o_2.a
            }
            14, 15, 16, 17 -> {
                continuation.invokeSuspend(o_2.a)
                fd.a.COROUTINE_SUSPENDED
            }
            else -> continuation.invokeSuspend(o_2.a)
        }
    }
}
