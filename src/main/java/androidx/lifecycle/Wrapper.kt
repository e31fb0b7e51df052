/*
 * Wraps one untyped target object and reinterprets it per method: each method casts target to the
 * type it needs, such as a Region, AtomicLong, Bundle, Parcel, RecyclerView or MutableStateFlow,
 * and throws if target holds anything else. The kind-code constructor picks the target from a
 * code, the array constructor builds a table of Arc paths, and the other constructors store a
 * given object or nothing. Callers must call only the methods matching how the instance was built.
 * The notification-bundle readers all go through getString, which falls back from gcm.n. keys to
 * gcm.notification. keys.
 */
package androidx.lifecycle

import android.content.Context
import android.content.res.Resources
import android.graphics.Region
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.util.Log

import androidx.recyclerview.widget.RecyclerView

import anim.AnimVector
import anim.Arc
import anim.VectorSpec

import bridge.Packing
import bridge.RecaptchaCall

import collection.LongMap

import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.firebase_auth_api.u3
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import common.Checks
import common.RequestData

import di.Factory

import encoding.Base64Codec

import graphics.ColorSpaceIds

import inject.ValueProvider

import java.util.Arrays
import java.util.Collections
import java.util.MissingFormatArgumentException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import layout.PointMapper

import menus.MenuListener
import menus.MenuModel
import menus.SubMenuModel

import net.ClientStream
import net.StreamSupport

import org.json.JSONArray
import org.json.JSONException

import parcel.TypedParcelable

import persistence.SchemaStore

import pointer.InputChange
import pointer.InputEventData
import pointer.InputRecord

import recycler.ItemHolder
import recycler.ItemLayoutParams
import recycler.UpdateOp

import rpc.Headers

import runtime.Failures

import service.ServiceClient
import service.ServiceProxy

import sql.Database
import sql.DocumentKey
import sql.DocumentTypeEntry

import state.ValueScope
import state.ValuesStore

import store.ClosedState
import store.DataState
import store.EmptyState
import store.FailedState
import store.FailureHandler
import store.StoreFailure
import store.StoreState

import support.FiniteSpec
import support.Holder
import support.InputEvent

import toolbar.OverflowPresenter
import toolbar.PresenterHost

import trace.Tracing

import transport.CallCounter
import transport.Channel
import transport.UsageListener

import unit.IntBounds
import unit.UnitType
import unit.UnitValue

import widget.Host

/** Holds one shared [target] object and exposes the small callbacks built around it. */
class Wrapper : RemoteCall<Any, Any>, MenuListener, PresenterHost, ValueScope, Factory, UsageListener,
    CallCounter, VectorSpec, Continuation<String, Any?>, FailureHandler {
    /**
     * The one object every method casts to its own expected type; it is public and mutable, and
     * stays null after the no-argument constructor or kind 11, so any cast-based method called
     * then throws.
     */
    @JvmField
    var target: Any? = null

    /**
     * Stores the given object as is, for the methods that cast target to a type supplied from
     * outside, such as Bundle, Parcel, RecyclerView or FiniteSpec.
     */
    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Builds one path per pair of neighbouring weights. weights, endpoints and codes must have at
     * least pathCount + 1, pathCount + 1 and pathCount entries, and each endpoints row holds
     * interleaved x,y values.
     */
    constructor(codes: IntArray, weights: FloatArray, endpoints: Array<FloatArray>) {
        // weights must not be empty: with zero weights pathCount is -1 and the array allocation
        // below throws.
        val pathCount = weights.size - 1
        val paths = arrayOfNulls<Array<Arc?>>(pathCount)
        // lastInterpolatorIndex remembers the most recent choice between modes 1 and 2 across
        // paths, so code 3 can flip it; codes 0, 4 and 5 set the mode without touching this
        // memory.
        var lastInterpolatorIndex = 1
        var interpolatorIndex = 1
        for (pathIndex in 0 until pathCount) {
            // codes outside 0..5 keep the previous mode; code 3 alternates between modes 1 and 2
            when (codes[pathIndex]) {
                0 -> interpolatorIndex = 3
                1 -> {
                    lastInterpolatorIndex = 1
                    interpolatorIndex = lastInterpolatorIndex
                }
                2 -> {
                    lastInterpolatorIndex = 2
                    interpolatorIndex = lastInterpolatorIndex
                }
                // Trace with codes [3, 3, 0, 3]: the modes come out as 2, 1, 3, 2, because code 0
                // leaves the remembered 1 in place for the last toggle.
                3 -> {
                    lastInterpolatorIndex = if (lastInterpolatorIndex == 1) 2 else 1
                    interpolatorIndex = lastInterpolatorIndex
                }
                4 -> interpolatorIndex = 4
                5 -> interpolatorIndex = 5
            }
            val start = endpoints[pathIndex]
            val end = endpoints[pathIndex + 1]
            val startWeight = weights[pathIndex]
            val endWeight = weights[pathIndex + 1]
            // totalPoints is start.size / 2 rounded up; for a row of 6 values that gives 3 points
            // at indices 0, 2 and 4.
            val endCount = start.size / 2
            val totalPoints = endCount + start.size % 2
            val path = arrayOfNulls<Arc>(totalPoints)
            for (pointIndex in 0 until totalPoints) {
                val endpointBase = pointIndex * 2
                // Every Arc in this path shares the mode and both weights, and takes its x,y from
                // the same index in the start and end rows, so end must be at least as long as
                // start.
                path[pointIndex] = Arc(
                    interpolatorIndex,
                    startWeight,
                    endWeight,
                    start[endpointBase],
                    start[endpointBase + 1],
                    end[endpointBase],
                    end[endpointBase + 1]
                )
            }
            paths[pathIndex] = path
        }
        // target becomes an array holding one Arc array per path, in path order.
        target = paths
    }

    /**
     * Chooses what target holds from a kind code; any code not listed yields a LongMap, which is
     * what produceChanges expects. Kind 15 feeds backfillDocumentTypes, 18 feeds increment, 25
     * feeds setRegion and 27 feeds setState and currentState.
     */
    constructor(kind: Int) {
        when (kind) {
            11 -> target = null
            15 -> target = ConcurrentHashMap<DocumentKey, DocumentTypeEntry>()
            16 -> {
                val store = ValuesStore()
                target = store
                // An abandoned store is kept as target but never entered; otherwise a second entry
                // is reported through Failures before enter runs again and the entered flag is
                // set.
                if (!store.abandoned) {
                    if (store.entered) {
                        Failures.report("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.enter()
                    store.entered = true
                }
            }
            18 -> target = AtomicLong()
            23 -> target = ArrayList<Any?>(20)
            25 -> target = Region()
            27 -> target = MutableStateFlow<StoreState>(EmptyState)
            else -> target = LongMap()
        }
    }

    /**
     * Leaves target null, so the caller must assign target before calling any method that casts
     * it.
     */
    constructor()

    /**
     * Pairs each pointer in the event with its last known state from the LongMap target. A pointer
     * seen for the first time uses its own current uptime and position as the previous values,
     * with previousDown false. After building the change the target map is updated, so the next
     * call compares against this event.
     */
    fun produceChanges(event: InputEvent, positionMapper: PointMapper): u3 {
        val state = target as LongMap
        val pointers = event.pointers as List<*>
        val changes = LongMap(pointers.size)
        for (index in 0 until pointers.size) {
            val pointer = pointers[index] as InputEventData
            val pointerId = pointer.id
            val previous = state.get(pointerId) as InputRecord?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            if (previous == null) {
                previousUptime = pointer.uptime
                previousPosition = pointer.position
                previousDown = false
            } else {
                previousUptime = previous.uptime
                previousDown = previous.down
                // The previous position is kept in screen coordinates and mapped to local
                // coordinates with the mapper given to this call, so the mapper in effect now
                // decides where it lands.
                previousPosition = positionMapper.toLocal(previous.screenPosition)
            }
            val id = pointer.id
            val change = InputChange(
                id,
                pointer.uptime,
                pointer.position,
                pointer.down,
                pointer.pressure,
                previousUptime,
                previousPosition,
                previousDown,
                pointer.type,
                pointer.historical,
                pointer.scrollDelta,
                pointer.originalPosition,
                pointer.scaleFactor,
                pointer.panOffset
            )
            changes.put(change, id)
            val down = pointer.down
            // Only pointers still down are remembered, together with their screen position; a
            // released pointer is dropped, so a later press of the same id starts again with
            // previousDown false.
            if (down) {
                state.put(InputRecord(pointer.uptime, pointer.screenPosition, down), pointerId)
            } else {
                state.remove(pointerId)
            }
        }
        return u3(changes, event)
    }

    /**
     * Copies the four bounds into the Region that kind 25 creates, replacing whatever area it held
     * before.
     */
    fun setRegion(bounds: IntBounds) {
        val region = target as Region
        region.set(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    /**
     * Reports the pending transport to the channel's in-use aggregator, as in use or not according
     * to isEnabled.
     */
    fun setEnabled(isEnabled: Boolean) {
        val channel = target as Channel
        channel.inUseAggregator.updateInUse(channel.pendingTransport, isEnabled)
    }

    /**
     * update retries the lambda until its compare-and-set succeeds. From a failed or empty state
     * any new state is accepted; a data state is replaced only by a strictly higher version, so a
     * current version 3 keeps out an incoming 3 but yields to a 4; a closed state never changes.
     */
    fun setState(newState: StoreState) {
        val uiState = target as MutableStateFlow<StoreState>
        uiState.update { currentState ->
            when (currentState) {
                is FailedState, EmptyState -> newState
                is DataState -> if (newState.version > currentState.version) newState else currentState
                is ClosedState -> currentState
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Builds the request path from the stream's full method name. With a payload, the stream is
     * switched to GET and the encoded payload is appended as the query string, for example "/" +
     * name + "?" + encoded bytes. The stream is then marked ready under the connection lock.
     */
    fun sendMessage(method: Headers, payload: ByteArray?) {
        Tracing.begin()
        try {
            var path = "/" + ((target as ClientStream).method.fullName as String)
            if (payload != null) {
                (target as ClientStream).useGet = true
                path = path + "?" + Base64Codec.standard.encode(payload)
            }
            val connection = (target as ClientStream).state
            // Holding connection.lock serialises this call with any other code that locks the same
            // connection state.
            synchronized(connection.lock) { StreamSupport.streamReady(connection, method, path) }
        } catch (err: Throwable) {
            // On failure the original error is rethrown; a second failure from the tracing check
            // is only attached to it as suppressed, so it cannot hide the first error.
            try {
                // fails fast when tracing is not set up
                Tracing.impl!!
            } catch (second: Throwable) {
                err.addSuppressed(second)
            }
            throw err
        }
        Tracing.impl!!
    }

    /**
     * The cast only checks that target is a FiniteSpec and throws otherwise; the answer is always
     * false.
     */
    override fun isInfinite(): Boolean {
        target as FiniteSpec
        return false
    }

    /**
     * Each animation method below forwards its arguments unchanged to the FiniteSpec target and
     * returns its result.
     */
    override fun durationNanos(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): Long {
        val spec = target as FiniteSpec
        return spec.durationNanos(initialValue, targetValue, initialVelocity)
    }

    override fun valueAt(
        playTimeNanos: Long,
        initialValue: AnimVector,
        targetValue: AnimVector,
        initialVelocity: AnimVector
    ): AnimVector {
        val spec = target as FiniteSpec
        return spec.valueAt(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun velocityAt(
        playTimeNanos: Long,
        initialValue: AnimVector,
        targetValue: AnimVector,
        initialVelocity: AnimVector
    ): AnimVector {
        val spec = target as FiniteSpec
        return spec.velocityAt(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun endVelocity(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector {
        val spec = target as FiniteSpec
        return spec.endVelocity(initialValue, targetValue, initialVelocity)
    }

    /**
     * For a submenu, the root of its parent menu is closed first, then the presenter's callback,
     * if any, is told about the original menu.
     */
    override fun onCloseMenu(menu: MenuModel?, makeActive: Boolean) {
        if (menu is SubMenuModel) {
            menu.parentMenu.rootMenu().close(false)
        }
        val callback = (target as OverflowPresenter).callback
        if (callback != null) {
            callback.onCloseMenu(menu, makeActive)
        }
    }

    /**
     * Opening the presenter's own menu is refused at once; any other menu must be a SubMenuModel
     * with a non-null item, and the callback decides, with false when there is no callback.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val presenter = target as OverflowPresenter
        if (menu === presenter.menu) {
            return false
        }
        val subMenu = menu as SubMenuModel
        // the submenu must carry an item
        subMenu.item!!
        val callback = presenter.callback
        if (callback != null) {
            return callback.onOpenSubMenu(menu)
        }
        return false
    }

    /**
     * Adds one to the kind 18 counter; the atomic add keeps concurrent increments from being lost.
     */
    override fun increment() {
        (target as AtomicLong).getAndAdd(1L)
    }

    /**
     * target must be a function taking a StoreFailure; its result is returned unchanged.
     */
    override fun handle(failure: StoreFailure): Any? {
        return (target as (StoreFailure) -> Any?).invoke(failure)
    }

    /**
     * Drains the kind 15 map into batched UPDATE statements until an empty batch comes up. Each
     * entry is removed before it is written, so a key added again during the run is picked up by a
     * later pass, and a key that another thread removed first is skipped.
     */
    fun backfillDocumentTypes(database: Database) {
        while (true) {
            val map = target as ConcurrentHashMap<DocumentKey, DocumentTypeEntry>
            var batch: Holder? = null
            if (!map.isEmpty()) {
                val bindArgs = mutableListOf<Any?>()
                val whenClause = StringBuilder()
                val conditionClause = StringBuilder()
                val keyIterator = map.keys.iterator()
                var count = 0
                // at most 900 bind arguments per statement
                while (keyIterator.hasNext() && bindArgs.size < 900) {
                    val key = keyIterator.next()
                    val entry = map.remove(key) ?: continue
                    count++
                    bindArgs.add(key.path)
                    // Each index is the 1-based position of the value just added, used as a
                    // numbered placeholder: the first entry yields ?1 to ?4 and the second ?5 to
                    // ?8.
                    val pathIndex = bindArgs.size
                    bindArgs.add(key.readSeconds)
                    val secondsIndex = bindArgs.size
                    bindArgs.add(key.readNanos)
                    val nanosIndex = bindArgs.size
                    bindArgs.add(entry.type)
                    val typeIndex = bindArgs.size
                    whenClause.append(" WHEN path=?")
                    whenClause.append(pathIndex)
                    whenClause.append(" AND read_time_seconds=?")
                    whenClause.append(secondsIndex)
                    whenClause.append(" AND read_time_nanos=?")
                    whenClause.append(nanosIndex)
                    whenClause.append(" THEN ?")
                    whenClause.append(typeIndex)
                    // OR only goes between conditions, so one entry gives WHERE (path=?1 AND
                    // read_time_seconds=?2 AND read_time_nanos=?3).
                    if (conditionClause.isNotEmpty()) {
                        conditionClause.append(" OR")
                    }
                    conditionClause.append(" (path=?")
                    conditionClause.append(pathIndex)
                    conditionClause.append(" AND read_time_seconds=?")
                    conditionClause.append(secondsIndex)
                    conditionClause.append(" AND read_time_nanos=?")
                    conditionClause.append(nanosIndex)
                    conditionClause.append(')')
                }

                if (count != 0) {
                    // The WHERE clause lists the same path and read-time tuples as the WHEN
                    // branches, so every updated row matches a branch and the ELSE NULL arm is not
                    // reached for them.
                    val sql = (
                        "UPDATE remote_documents SET document_type = CASE" +
                            whenClause +
                            " ELSE NULL END WHERE" +
                            conditionClause
                        )
                    batch = Holder(16, sql, bindArgs.toTypedArray())
                }
            }
            // No batch means the map was empty or every key it held was taken by another thread,
            // which ends the loop.
            if (batch == null) {
                return
            }
            // After executing, the loop runs again to handle the entries left over by the
            // 900-argument cap.
            database.execute(batch.first as String, batch.second as Array<Any?>)
        }
    }

    /**
     * Builds a new SchemaStore on every call, using the current schema version, the Context from
     * the provider target and a fixed database name.
     */
    override fun get(): Any {
        val appContext = (target as ValueProvider).get() as Context
        return SchemaStore(SchemaStore.schemaVersion, appContext, "com.google.android.datatransport.events")
    }

    /**
     * Reads a packed long from the Parcel target. If the low six bits are below 16 it is returned
     * as is; otherwise that six-bit field goes up by one and the higher bits are kept, so low bits
     * of 20 become 21.
     */
    fun readColor(): Long {
        // forces ColorSpaceIds to be initialized
        ColorSpaceIds.maxId
        val parcel = target as Parcel
        val packed = parcel.readLong()
        val flags = packed and 0x3fL
        if (flags < 16L) {
            return packed
        }
        val others = packed and 0x3fL.inv()
        return others or (flags + 1L)
    }

    /**
     * A mode byte of 1 or 2 picks one of two unit types and is followed by a float; any other byte
     * returns UnitValue.unspecified without reading a float, so the writer must follow the same
     * layout for later reads to stay aligned.
     */
    fun readTextUnit(): Long {
        val parcel = target as Parcel
        val packedMode = parcel.readByte()
        val unitType = when (packedMode.toInt()) {
            1 -> 4294967296L
            2 -> 8589934592L
            else -> 0L
        }
        if (UnitType.same(unitType, 0L)) {
            return UnitValue.unspecified
        }
        return Packing.pack(parcel.readFloat(), unitType)
    }

    /**
     * Command 1 calls itemsAdded, 2 itemsRemoved, 4 itemsUpdated and 8 itemsMoved, each with the
     * update's start and count; any other command is ignored.
     */
    fun dispatchUpdate(update: UpdateOp) {
        val view = target as RecyclerView
        when (update.cmd) {
            1 -> view.v.itemsAdded(update.positionStart, update.itemCount)
            2 -> view.v.itemsRemoved(update.positionStart, update.itemCount)
            4 -> view.v.itemsUpdated(update.positionStart, update.itemCount)
            8 -> view.v.itemsMoved(update.positionStart, update.itemCount)
        }
    }

    /**
     * Scans every child, hidden ones included, for a holder that is not removed and has the given
     * position. A visible match ends the scan at once; a hidden match is kept while scanning goes
     * on. The final check returns null when only hidden holders matched, so a hidden match at
     * index 0 still loses to a visible one at index 3.
     */
    fun findViewHolder(id: Int): ItemHolder? {
        val view = target as RecyclerView
        var match: ItemHolder? = null
        val count = view.e.unfilteredCount()
        for (index in 0 until count) {
            val child = view.e.unfilteredChildAt(index)
            val viewHolder = RecyclerView.F(child)
            if (viewHolder == null || viewHolder.isRemoved() || viewHolder.position != id) {
                continue
            }
            if (!(view.e.hiddenViews as ArrayList<*>).contains(viewHolder.itemView)) {
                match = viewHolder
                break
            }
            match = viewHolder
        }
        if (match != null && !(view.e.hiddenViews as ArrayList<*>).contains(match.itemView)) {
            return match
        }
        return null
    }

    /**
     * True for "1" or for "true" in any letter case; a missing key or any other text gives false.
     */
    fun getBoolean(key: String): Boolean {
        val value = getString(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    fun currentState(): StoreState {
        val flow = target as MutableStateFlow<StoreState>
        return flow.value
    }

    /**
     * A missing or empty value gives null quietly; text that is not an integer, such as "12a",
     * logs a warning and also gives null.
     */
    fun getInteger(key: String): Int? {
        val value = getString(key)
        return if (TextUtils.isEmpty(value)) {
            null
        } else {
            try {
                Integer.parseInt(value)
            } catch (ex: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of ${displayKey(key)}($value) into an int"
                )
                null
            }
        }
    }

    /**
     * Same contract as getInteger: missing or empty gives null, and malformed JSON logs a warning
     * and gives null.
     */
    fun getJSONArray(key: String): JSONArray? {
        val value = getString(key)
        return if (TextUtils.isEmpty(value)) {
            null
        } else {
            try {
                JSONArray(value)
            } catch (ex: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key ${displayKey(key)}: $value, falling back to default"
                )
                null
            }
        }
    }

    /**
     * A failed token task is logged and the call goes ahead with the placeholder token
     * "NO_RECAPTCHA" instead of failing; checkNotNull requires a failed task to carry an
     * exception.
     */
    override fun then(task: Task<String>): Any? {
        val wrapper = target as RecaptchaCall
        if (!task.isSuccessful) {
            val exception = task.exception
            Checks.checkNotNull(exception)
            Log.e(
                "RecaptchaCallWrapper",
                "Failed to get Recaptcha token, error - " + exception!!.message +
                    "\n\n Failing open with a fake token."
            )
            return wrapper.withToken("NO_RECAPTCHA")
        }
        return wrapper.withToken(task.result as String)
    }

    /**
     * Tries the literal value first, then the resource named by key + "_loc_key" in the given
     * package. When key + "_loc_args" holds a JSON array, its items become format arguments, so a
     * loc key naming a resource with one placeholder and args ["x"] gives that text formatted with
     * "x". A missing resource or too few arguments logs a warning and gives null.
     */
    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        val localized = getString(key)
        if (!TextUtils.isEmpty(localized)) {
            return localized
        }
        val resourceKey = getString("${key}_loc_key")
        if (TextUtils.isEmpty(resourceKey)) {
            return null
        }
        val resourceId = resources.getIdentifier(resourceKey, "string", packageName)
        if (resourceId == 0) {
            Log.w(
                "NotificationParams",
                "${displayKey("${key}_loc_key")} resource not found: $key " +
                    "Default value will be used."
            )
            return null
        }
        val jsonArgs = getJSONArray("${key}_loc_args")
        val formatArgs: Array<String>? =
            jsonArgs?.let { array ->
                Array(array.length()) { array.optString(it) }
            }
        if (formatArgs == null) {
            return resources.getString(resourceId)
        }
        return try {
            resources.getString(resourceId, *formatArgs)
        } catch (ex: MissingFormatArgumentException) {
            Log.w(
                "NotificationParams",
                "Missing format argument for ${displayKey(key)}: ${Arrays.toString(formatArgs)}" +
                    " Default value will be used.",
                ex
            )
            null
        }
    }

    /**
     * The gcm.notification. spelling is used only when the gcm.n. key is absent and the long key
     * is present, so "gcm.n.title" falls back to "gcm.notification.title" and an existing short
     * key always wins.
     */
    fun getString(key: String): String? {
        val bundle = target as Bundle
        var resolvedKey = key
        if (!bundle.containsKey(resolvedKey) && resolvedKey.startsWith("gcm.n.")) {
            val notificationKey = resolvedKey.replace("gcm.n.", "gcm.notification.")
            if (bundle.containsKey(notificationKey)) {
                resolvedKey = notificationKey
            }
        }
        return bundle.getString(resolvedKey)
    }

    /**
     * Marks attached holders whose position lies in positionStart until positionStart + itemCount,
     * for example 3 and 4 for a start of 3 and a count of 2. A null payload adds flag 1024; a
     * payload is collected only while that flag is unset, so once flag 1024 is set later payloads
     * are not stored.
     */
    fun markViewHoldersUpdated(positionStart: Int, payload: Any?, itemCount: Int) {
        val view = target as RecyclerView
        val count = view.e.unfilteredCount()
        val positionEnd = positionStart + itemCount
        for (index in 0 until count) {
            val child = view.e.unfilteredChildAt(index)
            val viewHolder = RecyclerView.F(child)
            if (viewHolder == null || viewHolder.shouldIgnore()) {
                continue
            }
            val childPosition = viewHolder.position
            if (childPosition >= positionStart && childPosition < positionEnd) {
                viewHolder.addFlags(2)
                if (payload == null) {
                    viewHolder.addFlags(1024)
                } else if ((viewHolder.flags and 1024) == 0) {
                    // The payload list is created lazily, and the unmodifiable view is built on
                    // the same list, so it shows every payload added later.
                    if (viewHolder.payloads == null) {
                        viewHolder.payloads = ArrayList()
                        viewHolder.unmodifiablePayloads = Collections.unmodifiableList(viewHolder.payloads)
                    }
                    viewHolder.payloads.add(payload)
                }
                (child.layoutParams as ItemLayoutParams).insetsDirty = true
            }
        }
        val cache = view.b
        // Cached holders in the range are flagged and recycled; walking from the end keeps the
        // indices not yet visited valid if recycling removes an entry.
        for (cacheIndex in cache.cachedViews.size - 1 downTo 0) {
            val cached = cache.cachedViews[cacheIndex] as ItemHolder?
            if (cached == null) {
                continue
            }
            val cachedPosition = cached.position
            if (cachedPosition >= positionStart && cachedPosition < positionEnd) {
                cached.addFlags(2)
                cache.recycleCachedAt(cacheIndex)
            }
        }
        view.r0 = true
    }

    fun refreshDelegate() {
        val host = target as Host
        val adapter = host.delegate
        adapter.refresh()
    }

    /**
     * Shifts every holder at or after positionStart, attached or cached, by itemCount; adding 2
     * items at 5 moves position 5 to 7 and leaves 4 as it was.
     */
    fun offsetPositionsForAdd(positionStart: Int, itemCount: Int) {
        val view = target as RecyclerView
        val count = view.e.unfilteredCount()
        var index = 0
        while (index < count) {
            val child = view.e.unfilteredChildAt(index)
            val viewHolder = RecyclerView.F(child)
            if (viewHolder != null && !viewHolder.shouldIgnore() && viewHolder.position >= positionStart) {
                viewHolder.offsetPosition(itemCount, false)
                view.n0.structureChanged = true
            }
            index++
        }
        val cache = view.b
        val cacheSize = cache.cachedViews.size
        for (cacheIndex in 0 until cacheSize) {
            val cached = cache.cachedViews[cacheIndex] as ItemHolder?
            if (cached == null || cached.position < positionStart) {
                continue
            }
            cached.offsetPosition(itemCount, false)
        }
        view.requestLayout()
        view.q0 = true
    }

    /**
     * Moving from 2 to 5 gives step -1 over the range 2 to 5, so 2 becomes 5 and 3, 4 and 5 become
     * 2, 3 and 4. Moving from 5 to 2 gives step +1, so 5 becomes 2 and 2, 3 and 4 become 3, 4 and
     * 5. Positions outside the range are untouched.
     */
    fun offsetPositionsForMove(fromPosition: Int, toPosition: Int) {
        val view = target as RecyclerView
        val count = view.e.unfilteredCount()
        var start = fromPosition
        var end = toPosition
        var step = 1
        if (fromPosition < toPosition) {
            start = toPosition
            end = fromPosition
            step = -1
        }
        var index = 0
        while (index < count) {
            val viewHolder = RecyclerView.F(view.e.unfilteredChildAt(index))
            if (viewHolder != null) {
                val viewPos = viewHolder.position
                if (viewPos >= end && viewPos <= start) {
                    if (viewPos == fromPosition) {
                        viewHolder.offsetPosition(toPosition - fromPosition, false)
                    } else {
                        viewHolder.offsetPosition(step, false)
                    }
                    view.n0.structureChanged = true
                }
            }
            index++
        }
        val cache = view.b
        // The cache pass uses the same range and steps as the attached pass, written with low and
        // high instead of swapped bounds.
        val low = if (fromPosition < toPosition) fromPosition else toPosition
        val high = if (fromPosition < toPosition) toPosition else fromPosition
        val itemStep = if (fromPosition < toPosition) -1 else 1
        val cacheSize = cache.cachedViews.size
        for (cacheIndex in 0 until cacheSize) {
            val cached = cache.cachedViews[cacheIndex] as ItemHolder?
            if (cached == null) {
                continue
            }
            val viewPos = cached.position
            if (viewPos >= low && viewPos <= high) {
                if (viewPos == fromPosition) {
                    cached.offsetPosition(toPosition - fromPosition, false)
                } else {
                    cached.offsetPosition(itemStep, false)
                }
            }
        }
        view.requestLayout()
        view.q0 = true
    }

    /**
     * Returns a copy that keeps only keys starting with "google.c.a." and the "from" key; removal
     * runs on the copy while iterating the original's keys, so the iterated set is never changed.
     */
    fun paramsForAnalytics(): Bundle {
        val data = target as Bundle
        val response = Bundle(data)
        for (key in data.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                response.remove(key)
            }
        }
        return response
    }

    /**
     * Writes the request into a data parcel obtained from the service proxy and sends it with
     * transaction code 1. The parcel is recycled even if transact throws, and the completion
     * source gets its null result only after transact returns, so a thrown error leaves it unset.
     */
    override fun accept(client: Any, source: Any) {
        val completionSource = source as TaskCompletionSource<Void?>
        val baseClient = (client as ServiceClient).serviceInterface() as ServiceProxy
        val request = target as RequestData
        val requestData = baseClient.obtainData()
        TypedParcelable.writeTyped(requestData, request)
        try {
            baseClient.remote.transact(1, requestData, null, 1)
        } finally {
            requestData.recycle()
        }
        completionSource.setResult(null)
    }

    companion object {
        /**
         * Strips the six-character "gcm.n." prefix for log messages, so "gcm.n.title" shows as
         * "title".
         */
        @JvmStatic
        fun displayKey(key: String): String =
            if (key.startsWith("gcm.n.")) key.substring(6) else key

        /**
         * True when either the short key "gcm.n.e" or its gcm.notification. spelling holds exactly
         * "1".
         */
        @JvmStatic
        fun isNotification(extras: Bundle): Boolean {
            return "1" == extras.getString("gcm.n.e") ||
                    "1" == extras.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }
    }
}
