/*
 * Runs one of many small deferred actions on two captured values, with the action chosen by an
 * integer code. Codes 0 to 28 each have a branch, and any other code takes the final branch. Each
 * branch first casts the two values to the types it needs. It then does its work: forwarding
 * results or errors to callbacks, completing futures and task sources, drawing an emoji into a
 * bitmap, updating a local cache after a user or view change, reading a stored token, or logging
 * and restarting network streams. Branches share no state beyond what the cast values hold.
 */
package app.dispatch

import android.app.job.JobParameters
import android.content.SharedPreferences
import android.graphics.Canvas
import android.graphics.Rect
import android.text.Layout
import android.text.Spanned
import android.text.StaticLayout
import android.util.Log
import android.util.LongSparseArray

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.emoji2.emojipicker.EmojiView
import androidx.work.impl.workers.ConstraintTrackingWorker

import app.appcheck.AppCheckClient
import app.appcheck.TokenStorage
import app.async.ObservableFuture
import app.auth.User
import app.binding.LifecycleBinding
import app.bridge.CallbackAdapter
import app.callbacks.ConnectivityTracker
import app.callbacks.StreamCallback
import app.checks.Checks
import app.collections.FrozenSortedSet
import app.controllers.RequestController
import app.credentials.CallbackError
import app.credentials.ResultCallback
import app.emoji.BundledEmojiLoader
import app.emoji.EmojiCompatState
import app.enums.EnumOrdinals
import app.errors.ErrorCode
import app.errors.StoreException
import app.futures.CancelledState
import app.futures.ResultFuture
import app.listeners.ListenerRegistry
import app.local.KeyReference
import app.local.LocalCache
import app.local.StartupTask
import app.local.TargetRecord
import app.local.ViewChanges
import app.model.RecordKey
import app.mutation.BatchEntry
import app.mutation.WriteOp
import app.records.ExecutionKey
import app.remote.RemoteChannel
import app.requests.PendingRequest
import app.responses.RequestResponse
import app.responses.StateResponse
import app.results.RetryResult
import app.rpc.CallStatus
import app.rpc.HeaderKey
import app.rpc.HeaderSet
import app.scheduling.ExecutionListener
import app.scheduling.ExecutionTracker
import app.scheduling.JobRunner
import app.state.StateStore
import app.stream.ManagedStream
import app.stream.NetworkStatus
import app.stream.StreamHeaders
import app.stream.StreamState
import app.sync.SyncCoordinator
import app.tokens.AppCheckToken
import app.updates.UpdateApplier
import app.work.WorkStarter

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.solriren.app.R

import compat.ArityChecker
import compat.LogWriter

import java.util.Collections
import java.util.Locale
import java.util.concurrent.Future

/**
 * Runnable that performs one of several deferred actions, selected by [dispatch],
 * on the two values it was created with.
 */
class DispatchTask public constructor(
    @JvmField val dispatch: Int,
    @JvmField val `object`: Any?,
    @JvmField val argument: Any?
) : Runnable {
    /**
     * Picks the branch from dispatch. If the code and the value types do not match, the cast fails
     * with ClassCastException before that branch has any effect.
     */
    override fun run() {
        when (dispatch) {
            0 -> {
                val host = `object` as TaskHost
                val request = argument as TaskRequest
                // Wraps the request together with its host in a handler and queues it on the
                // host's own queue, so the request is handled later rather than inside this call.
                host.queue.enqueue(RequestHandler(request, host))
            }
            1 -> {
                val charSequence = `object` as CharSequence?
                val emojiView = argument as EmojiView
                val bitmap = emojiView.c
                // A null sequence means there is nothing to show. In that case the bitmap is only
                // erased and the view is not invalidated.
                if (charSequence != null) {
                    // Drawing happens only if the view still holds this same sequence. A stale
                    // task, whose view now shows another emoji, skips the drawing but still
                    // invalidates the view.
                    if (charSequence.equals(emojiView.d)) {
                        val process: CharSequence =
                            if (EmojiCompatState.isReady) {
                                // When the emoji compat state is ready, the text goes through a
                                // processing call over its full length. A null result falls back
                                // to the raw text.
                                e5.j_2.a().h(0, charSequence.length, 0, charSequence) ?: charSequence
                            } else {
                                charSequence
                            }
                        val hasVariants =
                            if (emojiView.a) {
                                val variants = BundledEmojiLoader.variantsByEmoji
                                    ?: throw IllegalStateException("BundledEmojiListLoader.load is not called or complete")
                                variants.containsKey(charSequence)
                            } else {
                                false
                            }
                        val textPaint = emojiView.b
                        // The bitmap is reused, so it is cleared to transparent before each draw.
                        // Without this, the previous glyph would remain under the new one.
                        bitmap.eraseColor(0)
                        val canvas = Canvas(bitmap)
                        // Spanned text is laid out with a StaticLayout as wide as the canvas so
                        // that its spans take effect. Plain text is measured and drawn directly.
                        if (process is Spanned) {
                            val builder = StaticLayout.Builder.obtain(process, 0, process.length, textPaint, canvas.width)
                            builder.setAlignment(Layout.Alignment.ALIGN_CENTER)
                            builder.setLineSpacing(0.0f, 1.0f)
                            builder.setIncludePad(false)
                            builder.build().draw(canvas)
                        } else {
                            val measureText = textPaint.measureText(process, 0, process.length)
                            // Centres the text horizontally and sets the baseline at minus the
                            // font's top metric, so the tallest glyph touches the top edge. For
                            // example, a canvas width of 100 and a text width of 60 give x = 20,
                            // and a top metric of -30 gives y = 30.
                            canvas.drawText(process, 0, process.length, (canvas.width - measureText) / 2.0f, -textPaint.fontMetrics.top, textPaint)
                        }
                        if (hasVariants) {
                            val drawable = emojiView.context.getDrawable(R.drawable.variant_availability_indicator)?.apply {
                                val width = canvas.width
                                val height = canvas.height
                                val indicatorWidth = emojiView.context.resources.getDimensionPixelSize(R.dimen.variant_availability_indicator_width)
                                val indicatorHeight = emojiView.context.resources.getDimensionPixelSize(R.dimen.variant_availability_indicator_height)
                                // The indicator sits in the bottom-right corner. For example, a
                                // 100 by 100 canvas and a 20 by 10 indicator give bounds of (80,
                                // 90, 100, 100).
                                setBounds(Rect(width - indicatorWidth, height - indicatorHeight, width, height))
                            }
                            drawable!!.draw(canvas)
                        }
                        // The description is built from emojiView.d, which equals the sequence
                        // just checked, so it names the emoji shown.
                        emojiView.contentDescription = emojiView.context.getString(R.string.emoji_content_desc, emojiView.d)
                    }
                    emojiView.invalidate()
                } else {
                    bitmap.eraseColor(0)
                }
            }
            2 -> {
                val starter = `object` as WorkStarter
                val result = argument as ResultFuture<Any?>
                // Starts the worker only if the starter's own future has not been cancelled, and
                // then makes the result future follow the worker's future. Otherwise the result is
                // cancelled too, so a waiter is not left on work that never starts.
                if (starter.future.value !is CancelledState) {
                    result.setFuture(starter.worker.start())
                } else {
                    result.cancel(true)
                }
            }
            3 -> {
                val firebaseMessaging = `object` as FirebaseMessaging
                val taskCompletionSource = argument as TaskCompletionSource<Any?>
                try {
                    // Any Exception from the call is passed to the task source. The task therefore
                    // completes either with the returned value or with that failure.
                    taskCompletionSource.setResult(firebaseMessaging.a())
                } catch (exception: Exception) {
                    taskCompletionSource.setException(exception)
                }
            }
            4 -> {
                val messaging = `object` as com.google.firebase.messaging.w_2
                val taskCompletionSource = argument as TaskCompletionSource<Any?>
                // Same pattern as the previous branch: the call's return value or the Exception it
                // throws completes the task source.
                try {
                    taskCompletionSource.setResult(messaging.b())
                } catch (exception: Exception) {
                    taskCompletionSource.setException(exception)
                }
            }
            5 -> {
                val task = `object` as com.google.firebase.storage.a0_2
                val listener = argument
                // The listener is required to be non-null before anything is removed.
                Checks.requireNonNull(listener)
                // All three removals happen inside one synchronized block on task.c.a_2. Other
                // code that locks the same object therefore never sees the listener still present
                // in some of these collections but not in others.
                synchronized(task.c.a_2) {
                    task.b.remove(listener)
                    task.a.remove(listener)
                    ListenerRegistry.shared.remove(listener)
                }
            }
            6 -> {
                val worker = `object` as ConstraintTrackingWorker
                val innerFuture = argument as ObservableFuture<*>
                synchronized(worker.f) {
                    // Under the lock on worker.f: when worker.p is true, q is completed with a
                    // RetryResult. Otherwise q follows the inner future.
                    if (worker.p) {
                        val future = worker.q
                        future.set(RetryResult())
                    } else {
                        worker.q.setFuture(innerFuture)
                    }
                }
            }
            7 -> {
                val client = `object` as com.google.android.gms.internal.firebase_auth_api.j_2
                val user = argument as User
                ArityChecker.check((client.e as SyncCoordinator?) != null, "SyncEngine not yet initialized")
                LogWriter.write(1, "FirestoreClient", "Credential changed. Current user: %s", user.uid)
                val syncCoordinator = client.e as SyncCoordinator
                // Equality is tested before the user is replaced. The cleanup below therefore runs
                // only on a real change of user, and setting the same user again only reaches the
                // stream restart.
                val sameUser = syncCoordinator.currentUser.equals(user)
                syncCoordinator.currentUser = user
                if (!sameUser) {
                    // Every task source waiting on pending writes is failed with a CANCELLED
                    // StoreException, and then the map is emptied. This way no waiter from the
                    // previous user is left pending.
                    val pendingWriteTasks = syncCoordinator.pendingWriteTasks
                    for (entry in pendingWriteTasks.entries) {
                        for (source in entry.value as List<TaskCompletionSource<*>>) {
                            source.setException(
                                StoreException("'waitForPendingWrites' task is cancelled due to User change.", ErrorCode.CANCELLED)
                            )
                        }
                    }
                    pendingWriteTasks.clear()
                    val localCache = syncCoordinator.localCache
                    val sqlBatchConsumer = localCache.persistence
                    // Batches are read both before and after the switch. Keys written in the old
                    // user's queue and in the new one are therefore both collected, and documents
                    // for both are republished.
                    val batchesBefore = localCache.mutationQueue.allBatches()
                    localCache.switchUser(user)
                    // The index manager and then the mutation queue are started for the new user,
                    // and this happens before the new user's batches are read.
                    sqlBatchConsumer.runTask("Start IndexManager", StartupTask(localCache, 0))
                    sqlBatchConsumer.runTask("Start MutationQueue", StartupTask(localCache, 1))
                    val batchesAfter = localCache.mutationQueue.allBatches()
                    // The key set is immutable, so each insert returns a new set that replaces the
                    // old one. The loop starts from the empty set.
                    var changedKeys = RecordKey.EMPTY_SET
                    for (batches in listOf(batchesBefore, batchesAfter)) {
                        for (batch in batches) {
                            for (writeOp in (batch as BatchEntry).mutations as List<WriteOp>) {
                                changedKeys = changedKeys.insert(writeOp.key)
                            }
                        }
                    }
                    // Reads the current documents for every collected key and publishes them,
                    // passing null as the second argument.
                    syncCoordinator.publishChanges(localCache.documents.readAll(changedKeys), null)
                }
                val remote = syncCoordinator.remote
                // Streams are restarted whenever the network is enabled, whether or not the user
                // changed.
                if (remote.networkEnabled) {
                    LogWriter.write(1, "RemoteStore", "Restarting streams for new credential.")
                    remote.restartStreams()
                }
            }
            8 -> {
                val localCache = `object` as LocalCache
                val changesList = argument as ArrayList<*>
                // For each view change, updates the reference sets. Then, for changes not from
                // cache, it copies the target's snapshot version into its record.
                val targets = localCache.targets
                val references = localCache.references
                val size = changesList.size
                var n = 0
                while (n < size) {
                    val item = changesList[n]
                    ++n
                    val changes = item as ViewChanges
                    val targetId = changes.targetId
                    for (key in changes.added) {
                        val reference = KeyReference(key as RecordKey, targetId)
                        // Each reference is added to both orderings, by key and by target, so the
                        // two sets hold the same entries. Because the sets are immutable, the
                        // fields are reassigned after each insert.
                        references.byKey = (references.byKey as FrozenSortedSet<KeyReference>).insert(reference)
                        references.byTarget = (references.byTarget as FrozenSortedSet<KeyReference>).insert(reference)
                    }
                    val removed = changes.removed
                    for (key in removed) {
                        // The reference delegate handles every removed key first, and only then
                        // are the references dropped from both sets.
                        localCache.persistence.referenceDelegate().removeReference(key as RecordKey)
                    }
                    for (key in removed) {
                        val reference = KeyReference(key as RecordKey, targetId)
                        references.byKey = (references.byKey as FrozenSortedSet<KeyReference>).remove(reference)
                        references.byTarget = (references.byTarget as FrozenSortedSet<KeyReference>).remove(reference)
                    }
                    if (!changes.fromCache) {
                        val record = targets.get(targetId)
                        // An unknown target id fails the check, and the id goes into the message.
                        ArityChecker.check(record != null, "Can't set limbo-free snapshot version for unknown target: %s", targetId)
                        val snapshotVersion = record.snapshotVersion
                        // The snapshot version doubles as the last limbo-free snapshot version.
                        val updated = TargetRecord(
                            record.target, record.targetId, record.sequenceNumber, record.purpose,
                            snapshotVersion, snapshotVersion, record.resumeToken, record.expectedCount
                        )
                        targets.put(targetId, updated)
                        // The in-memory target map is always updated. The target store is written
                        // only when shouldPersist approves the change from the old record to the
                        // new one.
                        if (LocalCache.shouldPersist(record, updated, null)) {
                            localCache.targetStore.updateTarget(updated)
                        }
                    }
                }
            }
            9 -> {
                val localCache = `object` as LocalCache
                val streamToken = argument as com.google.protobuf.l_2
                val mutationQueue = localCache.mutationQueue
                // Sets the stream token on the queue before persisting its state, so the persisted
                // state carries the new token.
                mutationQueue.streamToken = streamToken
                mutationQueue.persistState()
            }
            // Codes 10 and 11 pass the callback, together with either a holder or an exception, to
            // static methods of CredentialProviderPlayServicesImpl.
            10 -> CredentialProviderPlayServicesImpl.`$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o`(
                `object` as ResultCallback,
                argument as kotlin.jvm.internal.x_2
            )
            11 -> CredentialProviderPlayServicesImpl.`$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I`(
                `object` as ResultCallback,
                argument as Exception
            )
            12 -> {
                // Codes 12 and 13 cast the callback to CallbackAdapter, so a ResultCallback of any
                // other kind fails here with ClassCastException.
                val callback = `object` as ResultCallback
                (callback as CallbackAdapter).onResult(argument)
            }
            13 -> {
                val callback = `object` as ResultCallback
                val error = argument as CallbackError
                (callback as CallbackAdapter).onError(error)
            }
            14 -> {
                val binding = `object` as LifecycleBinding
                val lifecycle = argument as androidx.lifecycle.v_2
                // A disposed binding is left alone: it neither stores the lifecycle nor is passed
                // to it.
                if (!binding.disposed) {
                    binding.lifecycle = lifecycle
                    lifecycle.a(binding)
                }
            }
            15 -> {
                // Codes 15 to 17 deliver a response, an error or a held value to the request's
                // callback through CallbackAdapter.
                val request = `object` as PendingRequest
                val response = argument as RequestResponse
                (request.callback() as CallbackAdapter).onResult(response)
            }
            16 -> {
                val request = `object` as PendingRequest
                val error = argument as CallbackError
                (request.callback() as CallbackAdapter).onError(error)
            }
            17 -> {
                val request = `object` as PendingRequest
                val ref = argument as kotlin.jvm.internal.x_2
                val callback = request.callback()
                // The value is read from the holder's field a when the task runs, not when the
                // task was created.
                val result = ref.a
                (callback as CallbackAdapter).onResult(result)
            }
            18 -> {
                val service = `object` as JobInfoSchedulerService
                val parameters = argument as JobParameters
                // Reports the job as finished with false, meaning no reschedule is requested from
                // the job scheduler.
                service.jobFinished(parameters, false)
            }
            19 -> UpdateApplier.apply(`object` as StateStore, argument as LongSparseArray<*>)
            20 -> {
                // Codes 20 to 23 forward a response, a held value, an error or a state response to
                // the controller's callback through CallbackAdapter.
                val controller = `object` as RequestController
                val response = argument as RequestResponse
                (controller.callback() as CallbackAdapter).onResult(response)
            }
            21 -> {
                val controller = `object` as RequestController
                val ref = argument as kotlin.jvm.internal.x_2
                val callback = controller.callback()
                val result = ref.a
                (callback as CallbackAdapter).onResult(result)
            }
            22 -> {
                val controller = `object` as RequestController
                val error = argument as CallbackError
                (controller.callback() as CallbackAdapter).onError(error)
            }
            23 -> {
                val controller = `object` as RequestController
                val response = argument as StateResponse
                (controller.callback() as CallbackAdapter).onResult(response)
            }
            24 -> {
                val appCheckClient = `object` as AppCheckClient
                val taskCompletionSource = argument as TaskCompletionSource<Any?>
                // Reads the stored App Check token type and value from shared preferences. If both
                // are present and the type is known, the client's cached token is set. The task
                // source is completed with null in every path that returns normally, including
                // when nothing was found.
                val storage = appCheckClient.storage
                val tag = TokenStorage.logger.tag
                val preferences = storage.preferences
                val tokenType = (preferences.get() as SharedPreferences)
                    .getString("com.google.firebase.appcheck.TOKEN_TYPE", null)
                val tokenValue = (preferences.get() as SharedPreferences)
                    .getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null)
                var appCheckToken: AppCheckToken? = null
                // Both entries must be present. If either is missing, nothing is parsed and
                // nothing is cleared.
                if (tokenType != null && tokenValue != null) {
                    try {
                        // 1 = default token type, 2 = unknown token type.
                        var typeCode = 2
                        if (tokenType == "DEFAULT_APP_CHECK_TOKEN") {
                            typeCode = 1
                        } else if (tokenType != "UNKNOWN_APP_CHECK_TOKEN") {
                            // Any type name other than the two known ones throws here. The catch
                            // below turns that into removing both stored entries.
                            throw IllegalArgumentException(
                                "No enum constant com.google.firebase.appcheck.internal.StorageHelper.TokenType.$tokenType"
                            )
                        }
                        // Ordinal 0 builds a default-type token and ordinal 1 builds an
                        // unknown-type token. Any other ordinal only logs an error and leaves the
                        // token null.
                        when (EnumOrdinals.ordinal(typeCode)) {
                            0 -> appCheckToken = AppCheckToken.forDefaultType(tokenValue)
                            1 -> appCheckToken = AppCheckToken.forUnknownType(tokenValue)
                            else -> Log.e(tag, "Reached unreachable section in #retrieveAppCheckToken()", null)
                        }
                    } catch (ex: IllegalArgumentException) {
                        // A stored type that cannot be parsed clears both keys, so the same bad
                        // entry is not read again on the next call.
                        Log.e(tag, "Failed to parse TokenType of stored token  with type [$tokenType] with exception: ${ex.message}", null)
                        (preferences.get() as SharedPreferences).edit()
                            .remove("com.google.firebase.appcheck.APP_CHECK_TOKEN")
                            .remove("com.google.firebase.appcheck.TOKEN_TYPE").apply()
                    }
                }
                // When nothing valid was read, the client's existing cached token is left
                // unchanged.
                if (appCheckToken != null) {
                    appCheckClient.cachedToken = appCheckToken
                }
                taskCompletionSource.setResult(null)
            }
            25 -> {
                val streamCallback = `object` as StreamCallback
                val headerSet = argument as HeaderSet
                val stream = streamCallback.stream as ManagedStream
                val hashMap = HashMap<String, String?>()
                val names: Set<String>
                // Header names are decoded from their key bytes as ISO-8859-1, one name per index.
                // A header set of size 0 gives the shared empty set.
                if (headerSet.size == 0) {
                    names = Collections.emptySet()
                } else {
                    val nameSet = HashSet<String>(headerSet.size)
                    for (i in 0 until headerSet.size) {
                        nameSet.add(String(headerSet.keyBytes(i), Charsets.ISO_8859_1))
                    }
                    names = Collections.unmodifiableSet(nameSet)
                }
                for (s in names) {
                    // Only names on the logged list are copied, together with their ASCII-decoded
                    // values. Names are compared in lower case using the English locale, so other
                    // headers never reach the log.
                    if (StreamHeaders.LOGGED_HEADERS.contains(s.lowercase(Locale.ENGLISH))) {
                        hashMap[s] = headerSet.get(HeaderKey(s, HeaderSet.ASCII_CODEC)) as String?
                    }
                }
                // Nothing is logged when none of the listed headers arrived.
                if (hashMap.isNotEmpty()) {
                    // The %x pattern prints the stream's identity hash in hex, so log lines from
                    // the same stream instance can be matched.
                    LogWriter.write(
                        1, stream.javaClass.simpleName, "(%x) Stream received headers: %s",
                        System.identityHashCode(stream), hashMap
                    )
                }
            }
            26 -> {
                val streamCallback = `object` as StreamCallback
                val status = argument as CallStatus
                val stream = streamCallback.stream as ManagedStream
                // An OK status is logged at level 1 and any other status at level 2. Both paths
                // then go on to the same check and close.
                if (status.isOk()) {
                    LogWriter.write(1, stream.javaClass.simpleName, "(%x) Stream closed.", System.identityHashCode(stream))
                } else {
                    LogWriter.write(
                        2, stream.javaClass.simpleName, "(%x) Stream closed with status: %s.",
                        System.identityHashCode(stream), status
                    )
                }
                // The stream must already be started. After that it is closed in the Error state
                // with the status, even when the status is OK.
                ArityChecker.check(stream.isStarted(), "Can't handle server close on non-started stream!")
                stream.close(StreamState.Error, status)
            }
            27 -> {
                val remote = `object` as RemoteChannel
                val networkStatus = argument as NetworkStatus
                val tracker = remote.connectivity as ConnectivityTracker
                // A restart is skipped when REACHABLE arrives while the tracker state matches 2,
                // when UNREACHABLE arrives while it matches 3, or when the network is disabled.
                // For example, REACHABLE while the state is 3 and the network is enabled restarts
                // the streams.
                if ((networkStatus != NetworkStatus.REACHABLE || !EnumOrdinals.same(tracker.state, 2))
                    && (networkStatus != NetworkStatus.UNREACHABLE || !EnumOrdinals.same(tracker.state, 3))
                    && remote.networkEnabled
                ) {
                    LogWriter.write(1, "RemoteStore", "Restarting streams for network reachability change.")
                    remote.restartStreams()
                }
            }
            28 -> {
                val tracker = `object` as ExecutionTracker
                val key = argument as ExecutionKey
                // The loop runs while holding the tracker's lock, so each onExecuted call, made
                // with the key and false, runs under that lock. The size is read once before the
                // loop starts.
                synchronized(tracker.lock) {
                    val listeners = tracker.listeners
                    val size = listeners.size
                    var n = 0
                    while (n < size) {
                        val listener = listeners[n]
                        ++n
                        (listener as ExecutionListener).onExecuted(key, false)
                    }
                }
            }
            else -> {
                val runner = `object` as JobRunner
                val future: Future<*> = argument as ObservableFuture<*>
                // For any other code: if the runner's result future is already cancelled, the
                // inner future is cancelled as well, with interruption allowed. Otherwise nothing
                // happens.
                if (runner.resultFuture.value is CancelledState) {
                    future.cancel(true)
                }
            }
        }
    }
}
