// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which the registry does not
// serve. FirebaseFirestore.getInstance() is one in-memory database for the whole process, in the place
// of the server: documents in collections and subcollections, writes, batches, optimistic transactions,
// queries and snapshot listeners. Each call does its work at once and returns a completed Task;
// listeners are called on the registering or writing thread, at registration and after every commit
// that changes their result. Only the members the app calls are here.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class FirebaseFirestore private constructor() {
    private class Stored(val data: Map<String, Any?>, val version: Long)

    private val lock = ReentrantLock()
    // Listeners run one at a time, never under [lock].
    private val deliveryLock = ReentrantLock()
    private val pending = ArrayDeque<() -> Unit>()
    private var delivering = false
    private val documents = HashMap<String, Stored>()
    private val listeners = ArrayList<QueryListener>()
    private var version = 0L

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    fun batch(): WriteBatch = WriteBatch(this)

    /** Runs [updateFunction] again, up to five times, while a document it read changes before its commit. */
    fun <TResult> runTransaction(updateFunction: Transaction.Function<TResult>): Task<TResult> {
        repeat(TRANSACTION_ATTEMPTS) {
            val transaction = Transaction(this)
            val result: TResult
            val deliveries: List<() -> Unit>?
            try {
                result = updateFunction.apply(transaction)
                deliveries = commit(transaction.writes, transaction.reads)
            } catch (e: Exception) {
                return Tasks.forException(e)
            }
            if (deliveries != null) {
                deliver(deliveries)
                return Tasks.forResult(result)
            }
        }
        return Tasks.forException(
            FirebaseFirestoreException("The transaction kept meeting newer writes.", FirebaseFirestoreException.Code.ABORTED),
        )
    }

    internal fun write(writes: List<Write>): Task<Void> {
        val deliveries = try {
            if (writes.size > MAX_WRITES) {
                throw FirebaseFirestoreException("A commit holds at most $MAX_WRITES writes.", FirebaseFirestoreException.Code.INVALID_ARGUMENT)
            }
            commit(writes, emptyMap())!!
        } catch (e: Exception) {
            return Tasks.forException(e)
        }
        deliver(deliveries)
        return Tasks.forResult(null)
    }

    /** The committed document at [path] and its version (0 when it does not exist). */
    internal fun read(path: String): Pair<DocumentSnapshot, Long> = lock.withLock {
        val stored = documents[path]
        DocumentSnapshot(DocumentReference(this, path), stored?.data) to (stored?.version ?: 0L)
    }

    internal fun results(query: Query): List<DocumentSnapshot> = lock.withLock {
        val prefix = query.collectionPath + "/"
        query.sortAndLimit(
            documents.mapNotNull { (path, stored) ->
                if (!path.startsWith(prefix) || path.indexOf('/', prefix.length) >= 0) return@mapNotNull null
                DocumentSnapshot(DocumentReference(this, path), stored.data).takeIf(query::matches)
            },
        )
    }

    internal fun listen(query: Query, listener: EventListener<QuerySnapshot>): ListenerRegistration {
        val registration = QueryListener(query, listener)
        val delivery = lock.withLock {
            listeners += registration
            val documents = results(query)
            val seen = version
            val call: () -> Unit = { registration.deliver(seen, documents) }
            call
        }
        deliver(listOf(delivery))
        return registration
    }

    /**
     * Applies every write or none, with one server time for all of them. Returns null, writing
     * nothing, when a document in [reads] has changed since it was read; otherwise the calls that
     * tell each listener its new result.
     */
    private fun commit(writes: List<Write>, reads: Map<String, Long>): List<() -> Unit>? = lock.withLock {
        if (reads.any { (path, seen) -> (documents[path]?.version ?: 0L) != seen }) return null
        val now = Timestamp.now()
        val changed = LinkedHashMap<String, Map<String, Any?>?>()
        for (write in writes) {
            val current = if (write.path in changed) changed[write.path] else documents[write.path]?.data
            changed[write.path] = write.apply(current?.let(::mutableCopy), now)
        }
        version++
        changed.forEach { (path, data) ->
            if (data == null) documents.remove(path) else documents[path] = Stored(data, version)
        }
        val committed = version
        listeners.map { listener ->
            val documents = results(listener.query)
            val call: () -> Unit = { listener.deliver(committed, documents) }
            call
        }
    }

    /**
     * Calls listeners one at a time. A call made from inside a listener (a write or a registration)
     * is queued and made once that listener returns, so listeners never run inside each other.
     */
    private fun deliver(deliveries: List<() -> Unit>) {
        deliveryLock.withLock {
            pending.addAll(deliveries)
            if (delivering) return
            delivering = true
            try {
                while (pending.isNotEmpty()) pending.removeFirst()()
            } finally {
                delivering = false
            }
        }
    }

    private inner class QueryListener(
        val query: Query,
        private val listener: EventListener<QuerySnapshot>,
    ) : ListenerRegistration {
        @Volatile
        private var active = true
        private var deliveredVersion = -1L
        private var delivered: List<Pair<String, Map<String, Any?>?>>? = null

        override fun remove() {
            active = false
            lock.withLock { listeners.remove(this) }
        }

        /** Called under deliveryLock: skips results older than one already given, and unchanged ones. */
        fun deliver(version: Long, documents: List<DocumentSnapshot>) {
            if (!active || version <= deliveredVersion) return
            deliveredVersion = version
            val contents = documents.map { it.reference.path to it.data }
            if (contents == delivered) return
            delivered = contents
            listener.onEvent(QuerySnapshot(documents), null)
        }
    }

    companion object {
        private const val TRANSACTION_ATTEMPTS = 5
        private const val MAX_WRITES = 500
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance

        @Suppress("UNCHECKED_CAST")
        private fun mutableCopy(map: Map<String, Any?>): MutableMap<String, Any?> =
            map.mapValuesTo(LinkedHashMap()) { (_, value) -> (value as? Map<String, Any?>)?.let(::mutableCopy) ?: value }
    }
}

/** One write of a commit: what the document at [path] becomes, given its current data (null when missing). */
internal class Write(
    val path: String,
    val apply: (current: MutableMap<String, Any?>?, now: Timestamp) -> Map<String, Any?>?,
) {
    companion object {
        fun set(path: String, data: Map<String, Any?>, merge: Boolean) = Write(path) { current, now ->
            val target = (if (merge) current else null) ?: LinkedHashMap()
            data.forEach { (key, value) -> putValue(target, key, value, now, merge) }
            target
        }

        fun update(path: String, fields: List<Pair<FieldPath, Any?>>) = Write(path) { current, now ->
            val target = current ?: throw FirebaseFirestoreException(
                "No document to update: $path",
                FirebaseFirestoreException.Code.NOT_FOUND,
            )
            for ((fieldPath, value) in fields) {
                var parent: MutableMap<String, Any?> = target
                for (segment in fieldPath.segments.dropLast(1)) {
                    @Suppress("UNCHECKED_CAST")
                    parent = parent[segment] as? MutableMap<String, Any?> ?: LinkedHashMap<String, Any?>().also { parent[segment] = it }
                }
                // A map given to update replaces the field whole; only dotted paths reach inside.
                putValue(parent, fieldPath.segments.last(), value, now, merge = value !is Map<*, *>)
            }
            target
        }

        fun update(path: String, data: Map<String, Any?>) = update(path, data.map { (key, value) -> FieldPath.fromDotted(key) to value })

        fun update(path: String, field: Any, value: Any?, more: Array<out Any?>): Write {
            require(more.size % 2 == 0) { "Fields and values must come in pairs." }
            val fields = (listOf(field, value) + more).chunked(2).map { (name, fieldValue) ->
                when (name) {
                    is FieldPath -> name
                    is String -> FieldPath.fromDotted(name)
                    else -> throw IllegalArgumentException("A field must be a String or a FieldPath, not $name.")
                }.to(fieldValue)
            }
            return update(path, fields)
        }

        fun delete(path: String) = Write(path) { _, _ -> null }

        /** With [merge], a non-empty map merges into the map already there and FieldValue.delete() is allowed. */
        private fun putValue(target: MutableMap<String, Any?>, key: String, value: Any?, now: Timestamp, merge: Boolean) {
            when (value) {
                is FieldValue -> value.applyTo(target, key, now, merge)
                is Map<*, *> -> {
                    @Suppress("UNCHECKED_CAST")
                    val nested = (if (merge && value.isNotEmpty()) target[key] as? MutableMap<String, Any?> else null) ?: LinkedHashMap()
                    value.forEach { (nestedKey, nestedValue) ->
                        putValue(nested, nestedKey as? String ?: throw IllegalArgumentException("Map keys must be strings."), nestedValue, now, merge)
                    }
                    target[key] = nested
                }
                else -> target[key] = plainValue(value)
            }
        }
    }
}

/** A value as stored: whole numbers as Long, Float as Double, Date as Timestamp; other types are refused. */
internal fun plainValue(value: Any?): Any? = when (value) {
    null, is Boolean, is String, is Long, is Double, is Timestamp, is Blob -> value
    is Int, is Short, is Byte -> (value as Number).toLong()
    is Float -> value.toDouble()
    is java.util.Date -> Timestamp(value)
    is List<*> -> value.map(::plainValue)
    is Map<*, *> -> value.entries.associate { (key, nested) -> key as String to plainValue(nested) }
    else -> throw IllegalArgumentException("Unsupported field value: ${value.javaClass.name}")
}

/** Firestore's order across types (null, booleans, numbers, timestamps, strings, the rest), then within one. */
internal fun compareFieldValues(a: Any?, b: Any?): Int {
    // Blobs, lists, maps and every other type share one rank and compare as equal here, while
    // Firestore orders bytes, references, geopoints, arrays and maps apart and orders values
    // within each of them.
    fun rank(value: Any?) = when (value) {
        null -> 0
        is Boolean -> 1
        is Number -> 2
        is Timestamp -> 3
        is String -> 4
        else -> 5
    }
    val byType = rank(a).compareTo(rank(b))
    if (byType != 0) return byType
    return when (a) {
        is Boolean -> a.compareTo(b as Boolean)
        is Number -> a.toDouble().compareTo((b as Number).toDouble())
        is Timestamp -> a.compareTo(b as Timestamp)
        is String -> a.compareTo(b as String)
        else -> 0
    }
}

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    private val filters: List<(DocumentSnapshot) -> Boolean> = emptyList(),
    private val orders: List<Pair<FieldPath, Direction>> = emptyList(),
    private val limit: Long? = null,
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun whereEqualTo(field: String, value: Any?): Query {
        val expected = plainValue(value)
        // Compares with ==, so a stored Long 1 does not match a query for 1.0, whereas Firestore
        // treats integer and floating values of the same number as equal in queries.
        return filtered { it.get(field) == expected }
    }

    fun whereArrayContains(field: String, value: Any): Query {
        val expected = plainValue(value)
        return filtered { (it.get(field) as? List<*>)?.contains(expected) == true }
    }

    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query = orderBy(FieldPath.fromDotted(field), direction)

    /** As on the server, documents without the ordered field are left out. */
    fun orderBy(fieldPath: FieldPath, direction: Direction = Direction.ASCENDING): Query = Query(
        firestore,
        collectionPath,
        if (fieldPath === FieldPath.documentId()) filters else filters + { document: DocumentSnapshot -> document.has(fieldPath) },
        orders + (fieldPath to direction),
        limit,
    )

    /**
     * The limit is kept as given, so 0 yields no documents and a negative one makes take throw
     * later, while Firestore rejects a limit that is not positive as soon as it is set.
     */
    fun limit(limit: Long): Query = Query(firestore, collectionPath, filters, orders, limit)

    fun get(): Task<QuerySnapshot> = Tasks.forResult(QuerySnapshot(firestore.results(this)))

    /** Nothing here is cached or pending, so [metadataChanges] never adds a call. */
    fun addSnapshotListener(metadataChanges: MetadataChanges, listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.listen(this, listener)

    internal fun matches(document: DocumentSnapshot): Boolean = filters.all { it(document) }

    /** Sorts by the orderBy fields, then by document id in the direction of the last one. */
    internal fun sortAndLimit(documents: List<DocumentSnapshot>): List<DocumentSnapshot> {
        val lastSign = if (orders.lastOrNull()?.second == Direction.DESCENDING) -1 else 1
        val sorted = documents.sortedWith { a, b ->
            orders.firstNotNullOfOrNull { (fieldPath, direction) ->
                val result = compareFieldValues(orderValue(a, fieldPath), orderValue(b, fieldPath))
                if (result == 0) null else if (direction == Direction.DESCENDING) -result else result
            } ?: (lastSign * a.id.compareTo(b.id))
        }
        return limit?.let { sorted.take(it.toInt()) } ?: sorted
    }

    private fun orderValue(document: DocumentSnapshot, fieldPath: FieldPath): Any? =
        if (fieldPath === FieldPath.documentId()) document.id else document.get(fieldPath)

    private fun filtered(filter: (DocumentSnapshot) -> Boolean) = Query(firestore, collectionPath, filters + filter, orders, limit)
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) :
    Query(firestore, checkPath(path, document = false)) {
    val parent: DocumentReference?
        get() = collectionPath.substringBeforeLast('/', "").takeIf { it.isNotEmpty() }?.let { DocumentReference(firestore, it) }

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$collectionPath/$documentPath")
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, path: String) {
    internal val path = checkPath(path, document = true)

    val id: String get() = path.substringAfterLast('/')

    val parent: CollectionReference get() = CollectionReference(firestore, path.substringBeforeLast('/'))

    fun collection(collectionPath: String): CollectionReference = CollectionReference(firestore, "$path/$collectionPath")

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(firestore.read(path).first)

    fun set(data: Map<String, Any?>, options: SetOptions): Task<Void> = firestore.write(listOf(Write.set(path, data, options.merge)))

    fun update(data: Map<String, Any?>): Task<Void> = firestore.write(listOf(Write.update(path, data)))

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> =
        firestore.write(listOf(Write.update(path, field, value, moreFieldsAndValues)))

    fun update(fieldPath: FieldPath, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> =
        firestore.write(listOf(Write.update(path, fieldPath, value, moreFieldsAndValues)))

    fun delete(): Task<Void> = firestore.write(listOf(Write.delete(path)))
}

private fun checkPath(path: String, document: Boolean): String {
    val segments = path.split('/')
    require(segments.none { it.isEmpty() } && (segments.size % 2 == 0) == document) {
        "Invalid ${if (document) "document" else "collection"} path: $path"
    }
    return path
}

/** Collects writes and commits them all or none. */
class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {
    private val writes = ArrayList<Write>()

    fun set(documentRef: DocumentReference, data: Map<String, Any?>, options: SetOptions): WriteBatch =
        add(Write.set(documentRef.path, data, options.merge))

    fun update(documentRef: DocumentReference, data: Map<String, Any?>): WriteBatch = add(Write.update(documentRef.path, data))

    fun update(documentRef: DocumentReference, fieldPath: FieldPath, value: Any?, vararg moreFieldsAndValues: Any?): WriteBatch =
        add(Write.update(documentRef.path, fieldPath, value, moreFieldsAndValues))

    fun delete(documentRef: DocumentReference): WriteBatch = add(Write.delete(documentRef.path))

    /**
     * The batch can be committed again here and still accepts writes afterwards, unlike Firestore,
     * which refuses any use of a WriteBatch once commit() has been called.
     */
    fun commit(): Task<Void> = firestore.write(writes.toList())

    private fun add(write: Write) = apply { writes += write }
}

/** Reads committed data, all before any write; the writes are applied together when the function returns. */
class Transaction internal constructor(private val firestore: FirebaseFirestore) {
    fun interface Function<TResult> {
        fun apply(transaction: Transaction): TResult
    }

    internal val writes = ArrayList<Write>()
    internal val reads = HashMap<String, Long>()

    fun get(documentRef: DocumentReference): DocumentSnapshot {
        if (writes.isNotEmpty()) {
            throw FirebaseFirestoreException(
                "A transaction must do all its reads before its writes.",
                FirebaseFirestoreException.Code.INVALID_ARGUMENT,
            )
        }
        val (snapshot, version) = firestore.read(documentRef.path)
        reads.putIfAbsent(documentRef.path, version)
        return snapshot
    }

    fun set(documentRef: DocumentReference, data: Map<String, Any?>): Transaction = add(Write.set(documentRef.path, data, merge = false))

    fun set(documentRef: DocumentReference, data: Map<String, Any?>, options: SetOptions): Transaction =
        add(Write.set(documentRef.path, data, options.merge))

    fun update(documentRef: DocumentReference, data: Map<String, Any?>): Transaction = add(Write.update(documentRef.path, data))

    fun delete(documentRef: DocumentReference): Transaction = add(Write.delete(documentRef.path))

    private fun add(write: Write) = apply { writes += write }
}
