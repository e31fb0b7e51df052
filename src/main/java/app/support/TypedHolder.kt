/*
 * Packs many unrelated roles into one class: the integer kind picks the role, and the untyped
 * slots first and second hold that role's state. Each constructor fixes kind and fills the slots.
 * Each method casts the slots to the types its role expects, so calling a method on a holder built
 * for another kind fails with a ClassCastException. The roles include a cached per-application
 * storage keyset, a cross-process file lock, a queue that flushes layout nodes, saved-state
 * restore and save, view-holder layout records, a map of work tokens guarded by a lock object,
 * point mapping up the view tree, and an error-code cache. Further roles are a key builder, a
 * registry of primitive constructors, callback forwarding that logs RemoteException, shared-secret
 * derivation, frame logging and preference queries. Only toString and cancel branch on kind
 * themselves; every other method trusts that it was called on the right kind.
 */
package app.support

import android.app.AlertDialog
import android.content.Context
import android.graphics.Matrix
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.view.WindowInsetsAnimation
import androidx.lifecycle.e1_2
import androidx.lifecycle.t_2
import androidx.lifecycle.y_2
import androidx.work.impl.WorkDatabase
import b6.i0_2
import b6.i1_2
import b6.y0_2
import app.emoji.m0_2
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.e4_2
import com.google.android.gms.internal.firebase_auth_api.e9_2
import com.google.android.gms.internal.firebase_auth_api.f4_2
import com.google.android.gms.internal.firebase_auth_api.g9_2
import com.google.android.gms.internal.firebase_auth_api.h7_2
import com.google.android.gms.internal.firebase_auth_api.m7_2
import com.google.android.gms.internal.firebase_auth_api.n9_2
import com.google.android.gms.internal.firebase_auth_api.o8_2
import com.google.android.gms.internal.firebase_auth_api.q3_2
import com.google.android.gms.internal.firebase_auth_api.q7_2
import com.google.android.gms.internal.firebase_auth_api.r0_2
import com.google.android.gms.internal.firebase_auth_api.s3_2
import com.google.android.gms.internal.firebase_auth_api.t0
import com.google.android.gms.internal.firebase_auth_api.u0_2
import com.google.android.gms.internal.firebase_auth_api.u7_2
import com.google.android.gms.internal.firebase_auth_api.u_2
import com.google.android.gms.internal.firebase_auth_api.v7_2
import com.google.android.gms.internal.firebase_auth_api.x4_2
import com.google.android.gms.internal.firebase_auth_api.z7_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.d0_2
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyFactory
import java.security.Provider
import java.util.Arrays
import java.util.EnumMap
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.logging.Level
import java.util.logging.Logger
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import m2.k1_2
import m2.l1_2
import o.q0_2
import o2.c0_2
import o2.g0_2
import o2.p1_2
import p2.a1_2
import p2.k0_2
import v1.x_2
import compat.b8_2
import compat.f9_2
import compat.i8_2
import y0.h1_2

/**
 * Multi-purpose holder whose behaviour depends on [kind]; [first] and [second] hold the
 * state that belongs to that kind.
 */
class TypedHolder (val kind: Int,  var first: Any?, var second: Any?):
    m0_2, u_2, m7_2, com.google.android.gms.common.api.internal.k_2, l7.b_2, k1_2, a1_2, y0.d_2 {
    /**
     * The shared cache used by getStorageCrypto lives here, along with static helpers that build
     * holders of kinds 25 and 26 and walk layout-node trees.
     */
    companion object {
        /**
         * Holds the last holder built by getStorageCrypto. Its first slot is the application id it
         * was built for, and each call compares against that id.
         */
        @JvmField
        var instance: TypedHolder? = null

        /** Hex form of the buffer, cut to its first 64 bytes. */
        @JvmStatic
        fun describeBytes(buffer: ie.d_2): String {
            val size = buffer.b
            // A buffer of exactly 64 bytes takes this branch, so "..." appears only when more than
            // 64 bytes exist. For example, a size of 65 prints 64 bytes followed by "...".
            if (size <= 64L) {
                return buffer.q().c()
            }
            // Here size is known to be above 64, so Math.min always yields 64.
            return buffer.r(Math.min(size, 64L).toInt()).c() + "..."
        }

        /** Returns the cached holder for the given application id, rebuilding it when the id changes. */
        @JvmStatic
        fun getStorageCrypto(
            context: Context,
            applicationId: String
        ): TypedHolder {
            // A matching id returns the cached holder as is, even when its keyset is null from an
            // earlier failed attempt. Only a new id or the first call triggers a rebuild.
            if (instance == null || instance!!.first != applicationId) {
                var keysetHandle: v7_2?
                try {
                    // A GeneralSecurityException thrown by this call or by buildKeyset leads to
                    // the single retry below. An IOException gives a null keyset with no retry.
                    e4_2.a()
                    keysetHandle = buildKeyset(context, applicationId)
                } catch (e: GeneralSecurityException) {
                    Log.e(
                        "FirebearStorageCryptoHelper",
                        "Exception encountered during crypto setup:\n" + e.message
                    )
                    // The retry clears the stored keyset entry first, so the second build does not
                    // reuse whatever made the first one fail.
                    keysetHandle = retryKeyset(context, applicationId, e)
                } catch (e: IOException) {
                    Log.e(
                        "FirebearStorageCryptoHelper",
                        "Exception encountered during crypto setup:\n" + e.message
                    )
                    keysetHandle = null
                }
                // Kind 25 layout: first is the application id and second is the keyset, or null
                // when both attempts failed.
                instance = TypedHolder(25, applicationId, keysetHandle)
            }
            return instance!!
        }

        /** Drops the stored keyset after a security failure and builds it once more. */
        private fun retryKeyset(
            context: Context,
            applicationId: String,
            e: Throwable
        ): v7_2? {
            var keysetHandle: v7_2?
            if (e is GeneralSecurityException) {
                // The preference file name and entry name match the keysetPrefFile and keysetName
                // that buildKeyset uses, so this removal targets exactly the keyset that the next
                // build would read.
                context
                    .getSharedPreferences(
                        "com.google.firebase.auth.api.crypto.$applicationId",
                        Context.MODE_PRIVATE
                    )
                    .edit()
                    .remove("StorageCryptoKeyset")
                    .apply()
                // The second attempt never throws to the caller; any security or IO failure turns
                // into a null keyset.
                try {
                    keysetHandle = buildKeyset(context, applicationId)
                } catch (retryE: GeneralSecurityException) {
                    Log.e(
                        "FirebearStorageCryptoHelper",
                        "Exception encountered during second attempt to crypto setup:\n" + retryE.message
                    )
                    keysetHandle = null
                } catch (retryE: IOException) {
                    Log.e(
                        "FirebearStorageCryptoHelper",
                        "Exception encountered during second attempt to crypto setup:\n" + retryE.message
                    )
                    keysetHandle = null
                }
            } else {
                // Without a GeneralSecurityException, nothing is removed and no keyset is
                // returned.
                keysetHandle = null
            }
            return keysetHandle
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class, IOException::class)
        fun buildKeyset(context: Context?, applicationId: String): v7_2 {
            // The builder is filled with the context, the entry name, the per-application
            // preference file, the template f4_2.b and a per-application master key URI before a()
            // builds it. Each application id therefore gets its own file and key URI.
            val keysetBuilder = z7_2()
            val keysetPrefFile = "com.google.firebase.auth.api.crypto.$applicationId"
            // A null context is rejected with IllegalArgumentException before any builder field is
            // set. getStorageCrypto catches only security and IO exceptions, so this one reaches
            // its caller.
            val applicationContext = context ?: throw IllegalArgumentException("need an Android context")
            keysetBuilder.a = applicationContext
            val keysetName: String = "StorageCryptoKeyset"
            keysetBuilder.b = keysetName
            keysetBuilder.c = keysetPrefFile
            val aesTemplate = f4_2.b
            keysetBuilder.g = aesTemplate
            val uriPrefix: String = "android-keystore://"
            val masterKeyUri = "android-keystore://firebear_main_key_id_for_storage_crypto.$applicationId"
            // The URI is built from the same constant prefix, so this check always passes.
            if (!masterKeyUri.startsWith(uriPrefix)) {
                throw IllegalArgumentException("key URI must start with android-keystore://")
            }
            keysetBuilder.d = masterKeyUri
            return keysetBuilder.a()
        }

        /**
         * Creates and locks generatefid.lock in the app's files directory; returns null when that fails.
         */
        @JvmStatic
        fun acquireFileLock(context: Context): TypedHolder? {
            // The channel and lock are declared outside the try so that the failure path can undo
            // whatever was opened. channel.lock() blocks until the whole-file lock is granted.
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val lockFile = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(lockFile, "rw").channel
                lock = channel.lock()
                // Kind 26 layout: first is the channel and second is the lock. release() casts
                // them in that order.
                return TypedHolder(26, channel, lock)
            } catch (e: IOException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            } catch (e: Error) {
                // Error and OverlappingFileLockException are caught alongside IOException. The
                // latter is thrown when this JVM already holds an overlapping lock on the file.
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            } catch (e: OverlappingFileLockException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            }
            // Cleanup releases any lock before closing the channel. Failures during cleanup are
            // dropped because the result is null either way.
            if (lock != null) {
                try {
                    lock!!.release()
                } catch (e: IOException) {
                    // ignored; null is returned anyway
                }
            }
            if (channel != null) {
                try {
                    channel!!.close()
                } catch (e: IOException) {
                    // ignored; null is returned anyway
                }
            }
            return null
        }

        /** Notifies the position-aware modifier nodes of this subtree, depth first. */
        @JvmStatic
        fun flushPendingNodesRecursive(layoutNode: g0_2) {
            // A subtree whose Y is 0 or less is skipped entirely, including its children and their
            // X flags.
            if (layoutNode.Y > 0) {
                // Only an Idle node that passes the four other checks has its own modifier chain
                // visited. Its children are recursed into below whether or not this check holds.
                if (layoutNode.P.d == c0_2.Idle && !layoutNode.q() && !layoutNode.r() && !layoutNode.Z && layoutNode.J()) {
                    var head: o1.o_2? = layoutNode.O.f
                    // Bit 0x100 (256) in d gates the walk. The loop below also stops at the first
                    // node whose d lacks that bit.
                    if ((head!!.d and 0x100) != 0) {
                        while (head != null) {
                            // A node's own c mask decides whether it or its delegates are visited.
                            if ((head.c and 0x100) != 0) {
                                var current: o1.o_2? = head
                                var pending: z0.b_2? = null
                                // This inner loop visits current and, for delegating nodes, their
                                // delegate chains. pending serves as a work list so that no
                                // recursion is needed.
                                while (current != null) {
                                    if (current is o2.n_2) {
                                        // The value passed to f is computed with mask 256, the
                                        // same bit as 0x100 tested above.
                                        current.f(o2.k_2.t(current, 256))
                                    } else if ((current.c and 0x100) != 0 && current is o2.j_2) {
                                        var delegate: o1.o_2? = current.y_3
                                        var matches = 0
                                        while (delegate != null) {
                                            if ((delegate.c and 0x100) != 0) {
                                                // The first matching delegate just replaces current,
                                                // which avoids any allocation. A second match moves
                                                // both current and the new delegate into pending.
                                                // For delegates A (match), B (no match) and C
                                                // (match): A becomes current, then C pushes A and C
                                                // and clears current.
                                                if (++matches == 1) {
                                                    current = delegate
                                                } else {
                                                    if (pending == null) {
                                                        // The work list is created lazily with room for 16
                                                        // nodes, only when a node has two or more matching
                                                        // delegates.
                                                        pending = z0.b_2(arrayOfNulls<o1.o_2>(16))
                                                    }
                                                    if (current != null) {
                                                        pending.b(current)
                                                        current = null
                                                    }
                                                    pending.b(delegate)
                                                }
                                            }
                                            delegate = delegate.f
                                        }
                                        if (matches == 1) {
                                            // With exactly one match, the loop continues straight
                                            // into that delegate without consulting pending.
                                            continue
                                        }
                                    }
                                    // The next node comes from pending. The loop ends once this
                                    // yields null.
                                    current = o2.k_2.e(pending)
                                }
                            }
                            if ((head.d and 0x100) == 0) {
                                break
                            }
                            head = head.f
                        }
                    }
                }
                // X is cleared on every node reached here, which is the flag dispatch checks
                // before calling this method.
                layoutNode.X = false
                // Children are recursed into in index order, each under the same Y and Idle
                // checks.
                val children = layoutNode.A()
                val items = children.a
                val size = children.c
                for (i in 0 until size) {
                    flushPendingNodesRecursive(items[i] as g0_2)
                }
            }
        }
    }

    /**
     * The flag argument is ignored; both slots start null.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * Kind 5: the parameter order is swapped, so first holds the dialog and second holds the
     * owner.
     */
    constructor(owner: y_2, dialog: AlertDialog) : this(5, dialog, owner)

    /**
     * Kind 6: every callback override below forwards to first and sends any RemoteException to the
     * logger in second. b8.u_2.f is applied to each argument before it is stored.
     */
    constructor(callback: u_2, logger: e8.a) : this(6, null, null) {
        b8.u_2.f(callback)
        first = callback
        b8.u_2.f(logger)
        second = logger
    }

    /**
     * Kind 8: first is the KDF, and second is the KEM chosen below.
     */
    constructor(kdf: q3_2) : this(8, kdf, null) {
        var kem: Any
        try {
            val provider: Provider? = o8_2.A()
            // The provider-based KEM is used only when a provider exists and supplies both the XDH
            // KeyFactory and the XDH KeyAgreement. getInstance throws NoSuchAlgorithmException, a
            // GeneralSecurityException subclass, when it does not.
            if (provider == null) {
                throw GeneralSecurityException("Conscrypt is not available.")
            }
            KeyFactory.getInstance("XDH", provider)
            KeyAgreement.getInstance("XDH", provider)
            val conscryptKem = v7_2(provider, 0)
            kem = conscryptKem
            // An exception from m() also lands in the catch, which overwrites kem with the
            // fallback, so second never holds a KEM whose m() failed.
            conscryptKem.m()
        } catch (e: GeneralSecurityException) {
            kem = h7_2(5)
        }
        second = kem
    }

    /**
     * Kind 11: first is the registry and second wraps it. performRestore and performSave read
     * first.
     */
    constructor(registry: h6.a) : this(11, registry, null) {
        second = StateRegistry(registry)
    }

    /**
     * Kind 4: first is the preference file and second is the recent list. A stored string is split
     * on commas; a missing key gives an empty list.
     */
    constructor(context: Context) : this(4, null, null) {
        val sharedPreferences = context.getSharedPreferences("androidx.emoji2.emojipicker.preferences", Context.MODE_PRIVATE)
        first = sharedPreferences
        val recent = sharedPreferences.getString("pref_key_recent_emoji", null)
        second = if (recent != null) bd.o_2.J(vd.f_2.w(recent, arrayOf(","), 6)) else ArrayList<Any?>()
    }

    /**
     * Kind 0: first is the database and second its DAO. getLongValue and insertPreference rely on
     * this layout.
     */
    constructor(database: WorkDatabase) : this(0, database, null) {
        second = PreferenceRecordDao(database)
    }

    /**
     * Kind 9 copies both maps, so later registrations change only this holder and never the source
     * registry.
     */
    constructor(registry: com.google.android.gms.internal.firebase_auth_api.f9_2) : this(9, null, null) {
        first = HashMap(registry.a)
        second = HashMap(registry.b)
    }

    constructor(kind: Int) : this(kind, null, null) {
        // Kinds not listed here, including the default view-holder kind, fall to the else branch.
        when (kind) {
            3 -> {
                // Kind 3: an empty code cache for resolveErrorCode, with the availability helper
                // in second.
                val availability = a8.d_2.e
                first = SparseIntArray()
                second = availability
            }
            9 -> {
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
            }
            // Kind 17: the node list used by dispatch. second stays null until dispatch stores its
            // reusable buffer there.
            17 -> first = z0.b_2(arrayOfNulls<g0_2>(16))
            19 -> {
                // Kind 19: the logger and level that isEnabled and the log methods cast. Each is
                // passed to w8.n9_2.h with its name before being stored.
                val level = Level.FINE
                val logger = Logger.getLogger(rc.m_2::class.java.name)
                w8.n9_2.h(level, "level")
                second = level
                w8.n9_2.h(logger, "logger")
                first = logger
            }
            // Kind 21: first is the monitor that every token method synchronizes on. second maps
            // GenerationalWorkId to tokens in insertion order.
            21 -> {
                first = Any()
                second = LinkedHashMap<Any?, Any?>()
            }
            23 -> {
                first = j2.c_2(0)
                second = j2.c_2(0)
            }
            else -> {
                // The default layout: first is the record map keyed by view holder, and second is
                // the changed-holder list used by removeViewHolder.
                first = q0_2(0)
                second = o.p_2(null)
            }
        }
    }

    /**
     * Kind 27: second starts at 0, so the compare-and-set in cancel succeeds exactly once.
     */
    constructor(action: b0.m_2) : this(27, action, null) {
        second = i1.a(0)
    }

    /**
     * Kind 24: first is the owner that toString prints, and second is the model fetched from the
     * store, keyed by a fixed prefix plus the model class name.
     */
    constructor(owner: t_2, store: e1_2) : this(24, owner, null) {
        val extras = u5.a.b
        val provider = d0_2(store, w5.b_2.d, extras)
        val modelClass = w5.b_2::class
        val name = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        second = provider.n(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name) as w5.b_2
    }

    /**
     * Kind 20: the owner is not stored; only the executor and scheduler are kept.
     */
    constructor(owner: s9.c_2, executor: Executor, scheduler: ScheduledExecutorService) : this(20, executor, scheduler)

    /**
     * Kind 10: both bounds are converted and kept; toString prints them.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) :
        this(10, w3.b_2.c(bounds.lowerBound), w3.b_2.c(bounds.upperBound))

    /**
     * Kind 18: first is a reusable matrix scratch array, and second is a two-int buffer for the
     * window location.
     */
    constructor(matrix: FloatArray) : this(18, matrix, IntArray(2))

    /**
     * Logs only settings for which settings.g reports a value. EnumMap prints them in enum
     * declaration order. ack is always logged as false.
     */
    fun logSettings(direction: Int, settings: o2.s_2) {
        if (isEnabled()) {
            val logger = first as Logger
            val level = second as Level
            // The direction number is turned into text by n5.c_2.v, as in every log method here.
            val builder = StringBuilder().append(n5.c_2.v(direction)).append(" SETTINGS: ack=false settings=")
            val map = EnumMap<rc.n_2, Int>(rc.n_2::class.java)
            for (setting in rc.n_2.values()) {
                if (settings.g(setting.a)) {
                    val id = setting.a
                    map.put(setting, settings.c[id])
                }
            }
            logger.log(level, builder.append(map.toString()).toString())
        }
    }

    fun logWindowUpdate(direction: Int, streamId: Int, increment: Long) {
        if (isEnabled()) {
            (first as Logger).log(
                second as Level,
                n5.c_2.v(direction) + " WINDOW_UPDATE: streamId=" + streamId + " windowSizeIncrement=" + increment
            )
        }
    }

    /**
     * Must run before the owner reaches STARTED and only once per registry; g marks that it has
     * run. registry.a() runs first whenever e is false.
     */
    fun performRestore(savedState: Bundle?) {
        val registry = first as h6.a
        val owner = registry.a
        if (!registry.e) {
            registry.a()
        }
        // compareTo >= 0 covers STARTED and every later state, so restore is allowed only while
        // the owner is below STARTED.
        if (owner.j().c.compareTo(androidx.lifecycle.o_2.STARTED) >= 0) {
            throw IllegalStateException("performRestore cannot be called when owner is " + owner.j().c)
        }
        if (registry.g) {
            throw IllegalStateException("SavedStateRegistry was already restored.")
        }
        // Only a bundle holding the key contributes restored state. Anything else, including null,
        // leaves f as null.
        registry.f = if (savedState != null && savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key"))
            i8_2.a("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState) else null
        registry.g = true
    }

    fun performSave(outBundle: Bundle) {
        val registry = first as h6.a
        // Restored state goes in first, then each live provider's bundle. A provider therefore
        // overwrites a restored entry with the same key.
        val state = f9_2.a()
        val restored = registry.f
        if (restored != null) {
            state.putAll(restored)
        }
        // The provider map is read under registry.c, the same monitor other code is expected to
        // hold when changing it.
        synchronized(registry.c) {
            for (entry in registry.d.entries) {
                val key = entry.key as String
                val saved = (entry.value as f6.d_2).a()
                state.putBundle(key, saved)
            }
        }
        // An empty result writes nothing, so outBundle gains the key only when some state exists.
        if (!state.isEmpty) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state)
        }
    }

    /**
     * Flag 4 selects the PRE info in b, and flag 8 selects the POST info in c. Only that bit is
     * cleared. Once neither 4 nor 8 remains (mask 0xc), the record is removed, emptied and handed
     * to i1_2.d.h. For example, flags 0xc popped with 4 leave 8 and return b; popping 8 next
     * leaves 0 and recycles the record.
     */
    fun popFromLayoutStep(holder: y0_2, flag: Int): i0_2? {
        val records = first as q0_2
        val index = records.c(holder)
        if (index >= 0) {
            val record = records.h(index) as i1_2?
            if (record != null) {
                val flags = record.a
                // A flag other than 4 or 8 returns null when its bit is clear, and throws only
                // when its bit is set.
                if ((flags and flag) != 0) {
                    record.a = flags and flag.inv()
                    val remaining = record.a
                    val info: i0_2?
                    if (flag == 4) {
                        info = record.b
                    } else {
                        if (flag != 8) {
                            throw IllegalArgumentException("Must provide flag PRE or POST")
                        }
                        info = record.c
                    }
                    if ((remaining and 0xc) == 0) {
                        records.f(index)
                        record.a = 0
                        record.b = null
                        record.c = null
                        i1_2.d.h(record)
                    }
                    return info
                }
            }
        }
        return null
    }

    /**
     * The lock is released before the channel closes. An IOException from release skips the close
     * and is only logged.
     */
    fun release() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Matches are collected first and removed afterwards, because removing while iterating a
     * LinkedHashMap throws ConcurrentModificationException. The returned tokens keep insertion
     * order.
     */
    fun removeAllFor(workSpecId: String): List<Any?> {
        val list: List<Any?>
        synchronized(first!!) {
            @Suppress("UNCHECKED_CAST")
            val tokens = second as LinkedHashMap<Any?, Any?>
            val matching = LinkedHashMap<Any?, Any?>()
            for (entry in tokens.entries) {
                if ((entry.key as GenerationalWorkId).workSpecId == workSpecId) {
                    matching[entry.key] = entry.value
                }
            }
            for (id in matching.keys) {
                tokens.remove(id as GenerationalWorkId)
            }
            list = bd.o_2.H(matching.values)
        }
        return list
    }

    /**
     * Returns null when the id has no token. Runs under the same monitor as tokenFor.
     */
    fun remove(id: GenerationalWorkId): t6.k_2? {
        synchronized(first!!) {
            @Suppress("UNCHECKED_CAST")
            return (second as LinkedHashMap<Any?, Any?>).remove(id) as t6.k_2?
        }
    }

    /**
     * Only bit 1 is cleared; holders without a record are ignored.
     */
    fun removeFromDisappearedInLayout(holder: y0_2) {
        val record = (first as q0_2).get(holder) as i1_2? ?: return
        record.a = record.a and 1.inv()
    }

    fun removeViewHolder(holder: y0_2) {
        val changedHolders = second as o.p_2
        // The list is scanned from the end, and only the highest-index occurrence of the holder is
        // replaced with the marker o.q_2.a_2. a_2 is set only when that slot was not already the
        // marker.
        var index = changedHolders.f() - 1
        while (index >= 0) {
            if (holder !== changedHolders.g(index)) {
                index--
                continue
            }
            val values = changedHolders.c
            val current = values[index]
            val deleted = o.q_2.a_2
            if (current !== deleted) {
                values[index] = deleted
                changedHolders.a_2 = true
            }
            break
        }
        // The holder's record is then removed and recycled in the same way as in
        // popFromLayoutStep.
        val record = (first as q0_2).remove(holder) as i1_2?
        if (record != null) {
            record.a = 0
            record.b = null
            record.c = null
            i1_2.d.h(record)
        }
    }

    /**
     * The first request for an id creates its token. Later requests return that same token until
     * remove or removeAllFor drops it.
     */
    fun tokenFor(id: GenerationalWorkId): t6.k_2 {
        synchronized(first!!) {
            @Suppress("UNCHECKED_CAST")
            val tokens = second as LinkedHashMap<Any?, Any?>
            var token = tokens[id]
            if (token == null) {
                token = t6.k_2(id)
                tokens[id] = token
            }
            return token as t6.k_2
        }
    }

    fun mapPointsToRoot(view: View, point: FloatArray) {
        // The scratch matrix is shared with the recursive call, so each step resets it with d
        // before loading a new translation.
        val initial: FloatArray = first as FloatArray
        val parent = view.getParent()
        if (parent is View) {
            // The parent is handled first, so the ancestors' transforms reach point before this
            // view's scroll and offset do.
            mapPointsToRoot(parent, point)
            v1.c0_2.d(initial)
            v1.c0_2.f(
                initial,
                -view.getScrollX().toFloat(),
                -view.getScrollY().toFloat()
            )
            k0_2.s(point, initial)
            v1.c0_2.d(initial)
            v1.c0_2.f(
                initial,
                view.getLeft().toFloat(),
                view.getTop().toFloat()
            )
            k0_2.s(point, initial)
        } else {
            // The topmost View has no View parent, so its window location stands in for left and
            // top.
            val location: IntArray = second as IntArray
            view.getLocationInWindow(location)
            v1.c0_2.d(initial)
            v1.c0_2.f(
                initial,
                -view.getScrollX().toFloat(),
                -view.getScrollY().toFloat()
            )
            k0_2.s(point, initial)
            v1.c0_2.d(initial)
            v1.c0_2.f(
                initial,
                location[0].toFloat(), location[1].toFloat()
            )
            k0_2.s(point, initial)
        }
        val matrix: Matrix = view.getMatrix()
        // A view matrix is folded in last and only when it is not the identity, so views with no
        // rotation or scale cost one check.
        if (!matrix.isIdentity) {
            x_2.w(matrix, initial)
            k0_2.s(point, initial)
        }
    }

    /**
     * -1 marks an unknown code. A cached hit returns at once. Otherwise, if any higher cached code
     * resolved to 0, the answer is 0 without asking the helper. For example, a cache of {200: 0}
     * answers 150 with 0, while {200: 5} makes the helper compute 150. Either result is cached.
     */
    fun resolveErrorCode(context: Context?, gmsApi: com.google.android.gms.common.api.c_2?): Int {
        b8.u_2.f(context)
        b8.u_2.f(gmsApi)
        val gmsCoreCode = gmsApi!!.a()
        val cache = first as SparseIntArray
        var errorCode: Int
        synchronized(cache) {
            errorCode = cache.get(gmsCoreCode, -1)
        }
        if (errorCode != -1) {
            return errorCode
        }
        // The scan and the store share one synchronized block, so the cache is not changed between
        // them.
        synchronized(cache) {
            errorCode = -1
            for (i in 0 until cache.size()) {
                val returnedErrorCode = cache.keyAt(i)
                if (returnedErrorCode > gmsCoreCode && cache.get(returnedErrorCode) == 0) {
                    errorCode = 0
                    break
                }
            }
            if (errorCode == -1) {
                errorCode = (second as a8.d_2).c(context, gmsCoreCode)
            }
            cache.put(gmsCoreCode, errorCode)
            return errorCode
        }
    }

    @Throws(GeneralSecurityException::class)
    fun build(): x4_2 {
        // Both the size set by setKeySizeBytes and the variant in second must be present, or build
        // throws GeneralSecurityException.
        val keySize = first as Int? ?: throw GeneralSecurityException("Key size is not set")
        if (second as q3_2? == null) {
            throw GeneralSecurityException("Variant is not set")
        }
        return x4_2(keySize, second as q3_2)
    }

    @Throws(InvalidAlgorithmParameterException::class)
    fun setKeySizeBytes(size: Int) {
        // Only 16 and 32 are accepted; any other size leaves first unchanged.
        if (size != 16 && size != 32) {
            throw InvalidAlgorithmParameterException(
                String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", size)
            )
        }
        first = size
    }

    @Throws(GeneralSecurityException::class)
    fun registerPrimitiveConstructor(constructor: e9_2?) {
        @Suppress("UNCHECKED_CAST")
        val constructors = first as HashMap<Any?, Any?>
        if (constructor == null) {
            throw NullPointerException("primitive constructor must be non-null")
        }
        val key = g9_2(constructor.a, constructor.b)
        if (constructors.containsKey(key)) {
            val existing = constructors[key] as e9_2
            // Equality is checked in both directions, so an asymmetric equals cannot let a
            // different object pass.
            if (existing != constructor || constructor != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: " + key.toString()
                )
            }
            return
        }
        constructors[key] = constructor
    }

    /**
     * Every callback override below follows this pattern. A RemoteException from first is logged
     * through second and never rethrown.
     */
    override fun a(status: Status?) {
        try {
            (first as u_2).a(status)
        } catch (e: RemoteException) {
            (second as e8.a).a("RemoteException when sending failure result.", e)
        }
    }

    /**
     * Builds a callback bound to the listener and the completion source. The callback binder is
     * written into the parcel ahead of the request, and the parcel is sent with code 1.
     */
    override fun accept(client: Any?, result: Any?) {
        val listener = first as g8.e_2
        val source = result as TaskCompletionSource
        val gmsClient: com.google.android.gms.common.internal.a = client as g8.f_2
        val callback = g8.d_2(listener, source, 0)
        val service: g9.a = gmsClient.i() as g8.c_2
        val request = second as g8.a
        val parcel = service.d()
        parcel.writeStrongBinder(callback)
        r8.a.b(parcel, request)
        service.e(parcel, 1)
    }

    /**
     * When the node state exists, it is passed to b with false before d produces the result for
     * second.
     */
    override fun apply(): l1_2 {
        val state = first as m2.k0_2
        val nodeState = nodeState()
        if (nodeState != null) {
            state.b(nodeState, false)
        }
        return state.d(second)
    }

    /**
     * point is reset by d, and mapPointsToRoot then applies the transforms to it.
     */
    override fun b(view: View, point: FloatArray) {
        v1.c0_2.d(point)
        mapPointsToRoot(view, point)
    }

    /**
     * Returns true without work when there is no composition or when its c() already reports true.
     * Otherwise e runs under the switched snapshot, and the finally block restores the previous
     * one even if e throws.
     */
    override fun c(shouldPause: c0.y0_2): Boolean {
        val nodeState = nodeState()
        val composition: h1_2? = nodeState?.f
        if (composition == null || composition.c()) {
            return true
        }
        val snapshot = m1.r_2.e()
        val readObserver = snapshot?.e()
        val previous = m1.r_2.h(snapshot)
        try {
            return composition.e(shouldPause)
        } finally {
            m1.r_2.k(snapshot, previous, readObserver)
        }
    }

    /**
     * Kind 15 acts only when a composition exists. Every other kind takes the compare-and-set
     * path, which expects the kind 27 slots.
     */
    override fun cancel() {
        when (kind) {
            15 -> {
                if (nodeState()?.f != null) {
                    m2.k0_2.a(first as m2.k0_2, second)
                }
            }
            else -> {
                // Only the first cancel moves the value from 0 to 1, so the action runs once.
                if ((second as i1.a).compareAndSet(0, 1)) {
                    (first as b0.m_2).invoke()
                }
            }
        }
    }

    override fun d(status: Status?, result: v9.q_2?) {
        try {
            (first as u_2).d(status, result)
        } catch (e: RemoteException) {
            (second as e8.a).a("RemoteException when sending failure result.", e)
        }
    }

    override fun e() {
        try {
            (first as u_2).e()
        } catch (e: RemoteException) {
            (second as e8.a).a(
                "RemoteException when sending password reset response.",
                e
            )
        }
    }

    override fun f(config: u0_2?) {
        try {
            (first as u_2).f(config)
        } catch (e: RemoteException) {
            (second as e8.a).a(
                "RemoteException when sending get recaptcha config response.",
                e
            )
        }
    }

    override fun g(token: t0?) {
        try {
            (first as u_2).g(token)
        } catch (e: RemoteException) {
            (second as e8.a).a("RemoteException when sending token result.", e)
        }
    }

    /**
     * Each call builds a new object from the context inside first and the component returned by
     * second.get().
     */
    override fun get(): Any {
        return k7.d_2(
            (first as e1.e_2).a as Context,
            (second as x7.i).get() as InjectedComponent
        )
    }

    override fun h(result: p0.l_2?) {
        try {
            (first as u_2).h(result)
        } catch (e: RemoteException) {
            (second as e8.a).a("RemoteException when sending failure result for mfa", e)
        }
    }

    override fun i(token: t0?, accountInfo: r0_2?) {
        try {
            (first as u_2).i(token, accountInfo)
        } catch (e: RemoteException) {
            (second as e8.a).a(
                "RemoteException when sending get token and account info user response",
                e
            )
        }
    }

    /**
     * Reports true when the node state or its composition is missing.
     */
    override fun j(): Boolean {
        return nodeState()?.f?.c() ?: true
    }

    override fun k(credential: FailureCredential?) {
        try {
            (first as u_2).k(credential)
        } catch (e: RemoteException) {
            (second as e8.a).a("RemoteException when sending failure result with credential", e)
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun l(encapsulatedKey: ByteArray, keyPair: p0.l_2): ByteArray {
        val extractParts = arrayOfNulls<ByteArray>(4)
        val dh = (second as u7_2).b(
            (keyPair.b as com.google.android.gms.internal.firebase_auth_api.e_2).b(),
            encapsulatedKey
        )
        val kemContext = s3_2.J(
            encapsulatedKey,
            (keyPair.c as com.google.android.gms.internal.firebase_auth_api.e_2).b()
        )
        // q7_2.b also appears as the id returned by zza, so the suite id and that method agree.
        val suiteId = s3_2.J(q7_2.m, q7_2.b)
        val kdf = first as q3_2
        // The secret's length equals the MAC length of the KDF's algorithm; for an HMAC-SHA256
        // algorithm that is 32 bytes.
        val macLength = Mac.getInstance(kdf.b).macLength
        val label = q7_2.o
        extractParts[0] = label
        extractParts[1] = suiteId
        val charset: Charset = n9_2.a
        extractParts[2] = "eae_prk".toByteArray(charset)
        // All four parts are passed together to s3_2.J, in the order label, suite id, "eae_prk",
        // DH value.
        extractParts[3] = dh
        // Derives the shared secret from the DH output and the KEM context.
        return kdf.a(
            macLength,
            kdf.b(s3_2.J(*extractParts), null),
            s3_2.J(q7_2.b(2, macLength), label, suiteId, "shared_secret".toByteArray(charset), kemContext)
        )
    }

    /**
     * Creates the record on first use, stores info as the POST data and sets bit 8, the same bit
     * popFromLayoutStep reads for flag 8.
     */
    fun addToPostLayout(holder: y0_2, info: i0_2) {
        val records = first as q0_2
        var record = records.get(holder) as i1_2?
        if (record == null) {
            record = i1_2.a()
            records.put(holder, record)
        }
        record!!.c = info
        record.a = record.a or 8
    }

    /**
     * Runs under the same monitor as the other token methods.
     */
    fun contains(id: GenerationalWorkId): Boolean {
        val containsKey: Boolean
        synchronized(first!!) {
            containsKey = (second as LinkedHashMap<*, *>).containsKey(id)
        }
        return containsKey
    }

    /**
     * The list passes through o(p1_2.b) and is copied into a buffer, then cleared before any node
     * is handled. Nodes added during the flush therefore wait for a later dispatch. second is set
     * to null while the buffer is in use, so a nested dispatch allocates its own buffer.
     */
    fun dispatch() {
        val nodes = first as z0.b_2
        nodes.o(p1_2.b)
        val size = nodes.c
        val cache = second as Array<g0_2?>?
        val buffer: Array<g0_2?> = if (cache == null || cache.size < size) arrayOfNulls(Math.max(16, size)) else cache
        second = null
        for (i in 0 until size) {
            buffer[i] = nodes.a[i] as g0_2?
        }
        nodes.h()
        // Nodes are handled from last to first, and each slot is nulled so the kept buffer holds
        // no nodes.
        for (i in size - 1 downTo 0) {
            val node = buffer[i]!!
            if (node.X) {
                flushPendingNodesRecursive(node)
            }
            buffer[i] = null
        }
        second = buffer
    }

    fun dump(prefix: String, writer: PrintWriter) {
        val viewModel = second as w5.b_2
        // Nothing is printed when there are no loaders. The loop ends by returning once index
        // reaches the count.
        if (viewModel.b.c > 0) {
            writer.print(prefix)
            writer.println("Loaders:")
            val innerPrefix = prefix + "    "
            var index = 0
            while (true) {
                val loaders = viewModel.b
                if (index >= loaders.c) {
                    return
                }
                val info = loaders.e(index) as w5.a
                writer.print(prefix)
                writer.print("  #")
                writer.print(viewModel.b.a_2[index])
                writer.print(": ")
                writer.println(info.toString())
                writer.print(innerPrefix)
                writer.print("mId=")
                // mId is always printed as 0, and mArgs always as null.
                writer.print(0)
                writer.print(" mArgs=")
                var data: Any? = null
                writer.println(null as Any?)
                writer.print(innerPrefix)
                writer.print("mLoader=")
                writer.println(info.l)
                val loader = info.l
                val loaderPrefix = innerPrefix + "  "
                writer.print(loaderPrefix)
                writer.print("mId=")
                writer.print(0)
                writer.print(" mListener=")
                writer.println(loader.a)
                if (loader.b || loader.e) {
                    writer.print(loaderPrefix)
                    writer.print("mStarted=")
                    writer.print(loader.b)
                    writer.print(" mContentChanged=")
                    writer.print(loader.e)
                    writer.print(" mProcessingChange=")
                    writer.println(false)
                }
                if (loader.c || loader.d) {
                    writer.print(loaderPrefix)
                    writer.print("mAbandoned=")
                    writer.print(loader.c)
                    writer.print(" mReset=")
                    writer.println(loader.d)
                }
                if (loader.g != null) {
                    writer.print(loaderPrefix)
                    writer.print("mTask=")
                    writer.print(loader.g)
                    writer.print(" waiting=")
                    writer.println(false)
                }
                if (loader.h != null) {
                    writer.print(loaderPrefix)
                    writer.print("mCancellingTask=")
                    writer.print(loader.h)
                    writer.print(" waiting=")
                    writer.println(false)
                }
                if (info.n != null) {
                    writer.print(innerPrefix)
                    writer.print("mCallbacks=")
                    writer.println(info.n)
                    val callbacks = info.n
                    val callbacksPrefix = innerPrefix + "  "
                    writer.print(callbacksPrefix)
                    writer.print("mDeliveredData=")
                    writer.println(callbacks.b)
                }
                writer.print(innerPrefix)
                writer.print("mData=")
                val value = info.e
                // The sentinel androidx.lifecycle.c0_2.k means no data, which is printed as
                // "null".
                if (value !== androidx.lifecycle.c0_2.k) {
                    data = value
                }
                val builder = StringBuilder(64)
                if (data == null) {
                    builder.append("null")
                } else {
                    val dataClass = data.javaClass
                    builder.append(dataClass.simpleName)
                    builder.append("{")
                    // The hash printed belongs to the data's class, not to the data object.
                    builder.append(Integer.toHexString(System.identityHashCode(dataClass)))
                    builder.append("}")
                }
                writer.println(builder.toString())
                writer.print(innerPrefix)
                writer.print("mStarted=")
                writer.println(info.c > 0)
                index++
            }
        }
    }

    /**
     * Returns null when there is no row or the column is null. The cursor and the query are
     * released in finally even when reading fails.
     */
    fun getLongValue(key: String): Long? {
        val database = first as WorkDatabase
        val query = c6.j_2.g(1, "SELECT long_value FROM Preference where `key`=?")
        query.a(1, key)
        database.b()
        val cursor = b8_2.b(database, query, false)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            query.h()
        }
    }

    /**
     * Two lookups, first of the node for second and then of that node's state. A miss at either
     * step gives null.
     */
    fun nodeState(): m2.c0_2? {
        val state = first as m2.k0_2
        val node = state.s.g(second) as g0_2?
        if (node != null) {
            return state.f.g(node) as m2.c0_2?
        }
        return null
    }

    /**
     * Only kinds 10 and 24 have their own text; every other kind uses the default object form.
     */
    override fun toString(): String {
        when (kind) {
            10 -> return "Bounds{lower=" + (first as w3.b_2) + " upper=" + (second as w3.b_2) + "}"
            24 -> {
                val builder = StringBuilder(128).append("LoaderManager{")
                    .append(Integer.toHexString(System.identityHashCode(this))).append(" in ")
                val ownerClass = (first as t_2).javaClass
                return builder.append(ownerClass.simpleName).append("{")
                    .append(Integer.toHexString(System.identityHashCode(ownerClass))).append("}}").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * The insert runs between database.c() and database.k(). o() is reached only when insert
     * returns normally, while k() runs in every case.
     */
    fun insertPreference(preference: PreferenceRecord) {
        val database = first as WorkDatabase
        database.b()
        database.c()
        try {
            (second as PreferenceRecordDao).insert(preference)
            database.o()
        } finally {
            database.k()
        }
    }

    /**
     * Kind 19 only. Every log method checks this first, so no message text is built when the level
     * is off.
     */
    fun isEnabled(): Boolean {
        return (first as Logger).isLoggable(second as Level)
    }

    fun logData(direction: Int, streamId: Int, buffer: ie.d_2, length: Int, endStream: Boolean) {
        if (isEnabled()) {
            (first as Logger).log(
                second as Level,
                n5.c_2.v(direction) + " DATA: streamId=" + streamId + " endStream=" + endStream +
                    " length=" + length + " bytes=" + describeBytes(buffer)
            )
        }
    }

    /**
     * The length is read before debugData is copied into a fresh buffer, and that buffer is what
     * describeBytes prints.
     */
    fun logGoAway(direction: Int, lastStreamId: Int, errorCode: tc.a?, debugData: ie.f_2) {
        if (isEnabled()) {
            val logger = first as Logger
            val level = second as Level
            val directionName = n5.c_2.v(direction)
            val errorName = errorCode.toString()
            val size = debugData.b()
            val buffer = ie.d_2()
            debugData.l(buffer, debugData.b())
            logger.log(
                level,
                directionName + " GO_AWAY: lastStreamId=" + lastStreamId + " errorCode=" + errorName +
                    " length=" + size + " bytes=" + describeBytes(buffer)
            )
        }
    }

    /**
     * The payload is printed as a number, not as bytes, and ack is always logged as false.
     */
    fun logPing(direction: Int, payload: Long) {
        if (isEnabled()) {
            (first as Logger).log(second as Level, n5.c_2.v(direction) + " PING: ack=false bytes=" + payload)
        }
    }

    fun logRstStream(direction: Int, streamId: Int, errorCode: tc.a?) {
        if (isEnabled()) {
            (first as Logger).log(
                second as Level,
                n5.c_2.v(direction) + " RST_STREAM: streamId=" + streamId + " errorCode=" + errorCode
            )
        }
    }

    override fun zza_2() {
        try {
            (first as u_2).zza_2()
        } catch (e: RemoteException) {
            (second as e8.a).a("RemoteException when sending delete account response.", e)
        }
    }

    override fun zzb() {
        try {
            (first as u_2).zzb()
        } catch (e: RemoteException) {
            (second as e8.a).a(
                "RemoteException when sending email verification response.",
                e
            )
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun zza(): ByteArray {
        // The KDF name is mapped to an id only so it can be compared. SHA-384 and SHA-512 names
        // pass this step but fail the check below, and any other name fails here.
        val kdfId: ByteArray = when ((first as q3_2).b) {
            "HmacSha256" -> q7_2.f
            "HmacSha384" -> q7_2.g
            "HmacSha512" -> q7_2.h
            else -> throw GeneralSecurityException("Could not determine HPKE KDF ID")
        }
        // Only the HmacSha256 KDF maps to a supported KEM id.
        if (!Arrays.equals(kdfId, q7_2.f)) {
            throw GeneralSecurityException("Could not determine HPKE KEM ID")
        }
        return q7_2.b
    }
}
