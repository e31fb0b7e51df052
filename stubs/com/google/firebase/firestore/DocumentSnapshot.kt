// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore): the snapshots, field values,
// paths, options and errors that FirebaseFirestore.kt (the in-process database) hands out and takes.
// Only the members the app calls are here.
package com.google.firebase.firestore

import com.google.firebase.FirebaseException
import com.google.firebase.Timestamp

class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    internal val data: Map<String, Any?>?,
) {
    /**
     * Only ESTIMATE of Firebase's three behaviours is declared, and getTimestamp never reads it.
     */
    enum class ServerTimestampBehavior { ESTIMATE }

    private object Missing

    val id: String get() = reference.id

    val metadata: SnapshotMetadata get() = SnapshotMetadata()

    fun exists(): Boolean = data != null

    /** [field] is a dotted path, as on the server. */
    fun get(field: String): Any? = get(FieldPath.fromDotted(field))

    fun get(fieldPath: FieldPath): Any? = lookup(fieldPath).takeUnless { it === Missing }

    fun getString(field: String): String? = get(field) as String?

    fun getBoolean(field: String): Boolean? = get(field) as Boolean?

    fun getTimestamp(field: String): Timestamp? = get(field) as Timestamp?

    /** Server timestamps become real times when their write commits, so there is never an estimate to make. */
    fun getTimestamp(field: String, serverTimestampBehavior: ServerTimestampBehavior): Timestamp? = getTimestamp(field)

    fun getBlob(field: String): Blob? = get(field) as Blob?

    internal fun has(fieldPath: FieldPath): Boolean = lookup(fieldPath) !== Missing

    private fun lookup(fieldPath: FieldPath): Any? {
        var value: Any? = data ?: return Missing
        for (segment in fieldPath.segments) {
            val map = value as? Map<*, *> ?: return Missing
            if (!map.containsKey(segment)) return Missing
            value = map[segment]
        }
        return value
    }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    val isEmpty: Boolean get() = documents.isEmpty()

    val metadata: SnapshotMetadata get() = SnapshotMetadata()
}

/** Every answer comes straight from the in-process server: never from a cache, never with writes waiting. */
class SnapshotMetadata internal constructor() {
    val isFromCache: Boolean get() = false

    fun hasPendingWrites(): Boolean = false
}

enum class MetadataChanges { INCLUDE, EXCLUDE }

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

/** A field name or a path into nested maps; each segment is taken literally, dots included. */
class FieldPath private constructor(internal val segments: List<String>) {
    companion object {
        private val DOCUMENT_ID = FieldPath(listOf("__name__"))

        @JvmStatic
        fun of(vararg fieldNames: String): FieldPath {
            require(fieldNames.isNotEmpty() && fieldNames.none { it.isEmpty() }) { "Invalid field path: ${fieldNames.toList()}" }
            return FieldPath(fieldNames.toList())
        }

        @JvmStatic
        fun documentId(): FieldPath = DOCUMENT_ID

        internal fun fromDotted(path: String): FieldPath = of(*path.split('.').toTypedArray())
    }
}

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        @JvmStatic
        fun merge(): SetOptions = SetOptions(true)
    }
}

/** A value that the commit works out against the stored document. */
abstract class FieldValue internal constructor() {
    internal abstract fun applyTo(target: MutableMap<String, Any?>, key: String, now: Timestamp, merge: Boolean)

    companion object {
        @JvmStatic
        fun delete(): FieldValue = object : FieldValue() {
            override fun applyTo(target: MutableMap<String, Any?>, key: String, now: Timestamp, merge: Boolean) {
                require(merge) { "FieldValue.delete() works only in update() or in set() with SetOptions.merge()." }
                target.remove(key)
            }
        }

        @JvmStatic
        fun serverTimestamp(): FieldValue = object : FieldValue() {
            override fun applyTo(target: MutableMap<String, Any?>, key: String, now: Timestamp, merge: Boolean) {
                target[key] = now
            }
        }

        /** Adds each element not yet in the array; a field that is not an array becomes one. */
        @JvmStatic
        fun arrayUnion(vararg elements: Any): FieldValue {
            val added = elements.map(::plainValue)
            return object : FieldValue() {
                override fun applyTo(target: MutableMap<String, Any?>, key: String, now: Timestamp, merge: Boolean) {
                    val current = target[key] as? List<*> ?: emptyList<Any?>()
                    target[key] = current + added.filter { it !in current }.distinct()
                }
            }
        }

        /** Removes every copy of each element; a field that is not an array becomes an empty one. */
        @JvmStatic
        fun arrayRemove(vararg elements: Any): FieldValue {
            val removed = elements.map(::plainValue)
            return object : FieldValue() {
                override fun applyTo(target: MutableMap<String, Any?>, key: String, now: Timestamp, merge: Boolean) {
                    target[key] = (target[key] as? List<*>).orEmpty().filter { it !in removed }
                }
            }
        }
    }
}

class Blob private constructor(private val bytes: ByteArray) {
    fun toBytes(): ByteArray = bytes.copyOf()
}

/**
 * Only four of Firebase's status codes exist here, so a code the real client reports, such as
 * PERMISSION_DENIED, can never be raised.
 */
class FirebaseFirestoreException(detailMessage: String, val code: Code) : FirebaseException(detailMessage) {
    enum class Code { INVALID_ARGUMENT, NOT_FOUND, ABORTED, UNAVAILABLE }
}
