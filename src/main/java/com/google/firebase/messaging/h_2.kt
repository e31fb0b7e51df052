/*
 * Each instance runs one job, picked by the integer a_2, on the three untyped arguments b, c and
 * d. Each branch casts those arguments to the types it needs. Most branches finish by telling a
 * TaskCompletionSource, a callback or listeners how things went. Case 6 also needs e, which only
 * the secondary constructor sets. A wrong argument type for the chosen case fails with a
 * ClassCastException when run starts.
 */
package com.google.firebase.messaging

import android.content.Context
import android.content.Intent
import android.view.ActionMode
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import compat.da_2
import compat.w7_2
import compat.y7_2
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Logger

// Runs one of several tasks, selected by a_2, on the three stored arguments.
public class h_2(public val b: Any?, public val c: Any?, public val d: Any?, public val a_2: Int) : Runnable {

    // Case 6 only: told of the scheduling's outcome, null on success.
    private var e: b7.n_2? = null

    /**
     * Selects case 6. The event data is stored as d and the callback as e.
     */
    constructor(scheduler: o7.a?, event: j7.i?, callback: b7.n_2?, eventData: j7.h_2?) : this(scheduler, event, eventData, 6) {
        // The primary constructor never sets e, so case 6 needs this constructor to get its
        // callback.
        e = callback
    }

    /**
     * All work happens on whatever thread runs this Runnable; nothing here switches threads except
     * the executors handed in for cases 1 and the default branch.
     */
    override fun run() {
        when (a_2) {
            // The finally block completes the task even when handleIntent throws, so waiters are
            // released; the exception still propagates out of run.
            0 -> {
                val service = b as i
                val intent = c as Intent
                val completion = d as TaskCompletionSource<Void?>
                try {
                    service.handleIntent(intent)
                } finally {
                    completion.setResult(null)
                }
            }
            1 -> {
                val loader = b as b6.d0_2
                val callback = c as y7_2
                val executor = d as ThreadPoolExecutor
                try {
                    val provider = w7_2.b(loader.b as Context)
                    // This throw is caught by the catch below, so a missing provider reaches the
                    // callback as an error and shuts the executor down.
                    if (provider == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val metadataLoader = provider.b as e5.r_2
                    // The executor is assigned while holding the loader's d lock, so other code
                    // that synchronizes on it sees a consistent value.
                    synchronized(metadataLoader.d) {
                        metadataLoader.f = executor
                    }
                    (provider.b as e5.i).h(e5.l_2(callback, executor))
                } catch (e: Throwable) {
                    callback.a(e)
                    executor.shutdown()
                }
            }
            2 -> {
                val listener = b as ka.b_2
                val value = c
                val error = d as ia.t_2?
                if (!listener.c) {
                    listener.b.a(value, error)
                }
            }
            3 -> {
                val owner = b as com.google.android.gms.internal.firebase_auth_api.j_2
                val mutations = c as List<oa.h_2>
                val completion = d as TaskCompletionSource<Any?>
                val syncEngine = owner.e as ka.d0_2
                syncEngine.a("writeMutations")
                val localStore = syncEngine.a
                val timestamp = o9.p_2(Date())
                // Duplicate keys across mutations collapse into one entry of the set.
                val keys = HashSet<Any?>()
                for (mutation in mutations) {
                    keys.add(mutation.a)
                }
                val result = localStore.a.h("Locally write mutations", ka.l_2(localStore, keys, mutations, timestamp)) as ma.d_2
                val batchId = result.a
                val callbacksByUser = syncEngine.i as HashMap<Any?, Any?>
                // Callbacks are grouped per syncEngine.l; the inner map is created on first use
                // and reused after that.
                var callbacks = callbacksByUser[syncEngine.l] as MutableMap<Any?, Any?>?
                if (callbacks == null) {
                    callbacks = HashMap()
                    callbacksByUser[syncEngine.l] = callbacks
                }
                // The completion is stored under the batch id and is not completed in this branch.
                callbacks[batchId] = completion
                syncEngine.b(result.b, null)
                syncEngine.b.c()
            }
            4 -> {
                val toolbar = b as l0.h_2
                val callback = c as l0.e_2
                val closer = d as l0.f_2
                val mode: ActionMode? = toolbar.a_2.startActionMode(l0.n_2(callback), ActionMode.TYPE_FLOATING)
                kotlin.jvm.internal.l_2.b(toolbar.h, mode)
                // A null mode means no floating action mode was started, so the closer is closed
                // right away.
                if (mode == null) {
                    closer.close()
                }
            }
            5 -> {
                val localStore = b as ma.g_2
                val holder = c as ma.k_2
                val target = d as da_2
                val idGenerator = localStore.l
                // Ids advance in steps of 2, so one generator keeps a single parity. For example,
                // if b is 4, the holder gets 4 and the next call gets 6.
                val targetId = idGenerator.b
                idGenerator.b = targetId + 2
                holder.a = targetId
                val targetData = ma.g0_2(target, targetId, localStore.a.f().b(), ma.n_2.LISTEN)
                holder.b = targetData
                val targetCache = localStore.i
                targetCache.d(targetData)
                val dataTargetId = targetData.b
                // c and d only ever grow: each is raised to the new target's id or sequence number
                // when that value is larger.
                if (dataTargetId > targetCache.c) {
                    targetCache.c = dataTargetId
                }
                val sequenceNumber = targetData.c
                if (sequenceNumber > targetCache.d) {
                    targetCache.d = sequenceNumber
                }
                // The count is incremented before f() is called, so f() sees the updated value.
                targetCache.f += 1L
                targetCache.f()
            }
            6 -> {
                val scheduler = b as o7.a
                val event = c as j7.i
                val backendName = event.a
                val eventData = d as j7.h_2?
                val callback = e as b7.n_2
                val logger: Logger = o7.a.f
                try {
                    val backend: k7.e_2? = scheduler.c.a(backendName)
                    // With no backend registered under this name, the event is dropped, a
                    // warning is logged and the callback gets the error.
                    if (backend == null) {
                        val message = "Transport backend '" + backendName + "' is not registered"
                        logger.warning(message)
                        callback.a(IllegalArgumentException(message))
                    } else {
                        val decorated = (backend as h7.c_2).a(eventData)
                        val store = scheduler.e
                        val task = r_2(scheduler, event, decorated, 3)
                        (store as q7.h_2).o(task)
                        // Success is reported once the task is handed to the store, before that
                        // task has run.
                        callback.a(null)
                    }
                } catch (e: Exception) {
                    // Scheduling errors are logged and handed to the callback, never rethrown.
                    logger.warning("Error scheduling event " + e.message)
                    callback.a(e)
                }
            }
            7 -> {
                val processor = b as t6.e_2
                val future: Future<*> = c as n9.b_2
                val wrapper = d as t6.t_2
                // Interruption or a failed future counts as a reschedule request rather than an
                // error.
                val reschedule = try {
                    future.get() as Boolean
                } catch (e: InterruptedException) {
                    true
                } catch (e: ExecutionException) {
                    true
                }
                synchronized(processor.k) {
                    val workId: b7.j_2 = w8.r_2.a(wrapper.c)
                    val workSpecId = workId.a
                    // The entry is removed only if it still maps to this wrapper, so a newer
                    // wrapper registered under the same id is left in place.
                    if (processor.c(workSpecId) === wrapper) {
                        processor.b(workSpecId)
                    }
                    val logger = s6.o_2.d()
                    val tag = t6.e_2.l
                    logger.a(tag, t6.e_2::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule)
                    val listeners = processor.j
                    val size = listeners.size
                    var index = 0
                    // Listeners are called in list order while the processor.k lock is still held.
                    while (index < size) {
                        val listener = listeners[index]
                        index++
                        (listener as t6.c_2).b(workId, reschedule)
                    }
                }
            }
            else -> {
                // Every a_2 outside 0 through 7 ends up here.
                val callable = b as j_2
                val executor = c as Executor
                val completion = d as TaskCompletionSource<Any?>
                try {
                    (callable.call() as Task<Any?>).continueWith(executor, t_2(completion, 21))
                } catch (e: Exception) {
                    completion.setException(e)
                } catch (e: Throwable) {
                    // Throwables that are not Exceptions, such as Errors, are wrapped so the task
                    // still fails rather than staying incomplete.
                    completion.setException(IllegalStateException("Unhandled throwable in callTask.", e))
                }
            }
        }
    }
}
