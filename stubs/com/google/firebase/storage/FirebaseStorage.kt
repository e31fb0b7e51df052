// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage), which the registry
// does not serve. FirebaseStorage.getInstance() is one in-memory bucket for the whole process, in the
// place of the server: it keeps each object's bytes and metadata by path. Each call does its work at
// once and returns a completed Task. Only the members the app calls are here.
package com.google.firebase.storage

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

class FirebaseStorage private constructor() {
    private class StoredObject(val bytes: ByteArray, val metadata: StorageMetadata)

    private val objects = HashMap<String, StoredObject>()

    val reference: StorageReference get() = StorageReference(this, "")

    internal fun put(path: String, bytes: ByteArray, metadata: StorageMetadata) {
        synchronized(objects) { objects[path] = StoredObject(bytes.copyOf(), metadata) }
    }

    internal fun bytes(path: String): ByteArray? = synchronized(objects) { objects[path]?.bytes }

    internal fun remove(path: String): Boolean = synchronized(objects) { objects.remove(path) != null }

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance
    }
}

class StorageReference internal constructor(private val storage: FirebaseStorage, private val path: String) {
    fun child(pathString: String): StorageReference =
        StorageReference(storage, (path.split('/') + pathString.split('/')).filter { it.isNotEmpty() }.joinToString("/"))

    fun putBytes(bytes: ByteArray, metadata: StorageMetadata): Task<StorageMetadata> {
        storage.put(path, bytes, metadata)
        // The metadata comes back exactly as passed in, whereas the real upload yields a
        // TaskSnapshot whose metadata includes server-set fields such as size and creation time.
        return Tasks.forResult(metadata)
    }

    /** Fails, rather than cutting the bytes short, when the object is larger than [maxDownloadSizeBytes]. */
    fun getBytes(maxDownloadSizeBytes: Long): Task<ByteArray> {
        val bytes = storage.bytes(path) ?: return Tasks.forException(notFound())
        if (bytes.size > maxDownloadSizeBytes) {
            return Tasks.forException(StorageException(StorageException.ERROR_UNKNOWN, "The maximum allowed buffer size was exceeded."))
        }
        return Tasks.forResult(bytes.copyOf())
    }

    fun delete(): Task<Void> = if (storage.remove(path)) Tasks.forResult(null) else Tasks.forException(notFound())

    private fun notFound() = StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location: $path")
}

class StorageMetadata private constructor(
    internal val contentType: String?,
    internal val cacheControl: String?,
    internal val customMetadata: Map<String, String?>,
) {
    class Builder internal constructor() {
        var contentType: String? = null
        var cacheControl: String? = null
        private val customMetadata = LinkedHashMap<String, String?>()

        fun setCustomMetadata(key: String, value: String?): Builder = apply { customMetadata[key] = value }

        internal fun build() = StorageMetadata(contentType, cacheControl, customMetadata.toMap())
    }
}

fun storageMetadata(init: StorageMetadata.Builder.() -> Unit): StorageMetadata = StorageMetadata.Builder().apply(init).build()

class StorageException internal constructor(val errorCode: Int, message: String) : FirebaseException(message) {
    companion object {
        const val ERROR_UNKNOWN = -13000
        const val ERROR_OBJECT_NOT_FOUND = -13010
        const val ERROR_NOT_AUTHORIZED = -13021
        const val ERROR_RETRY_LIMIT_EXCEEDED = -13030
    }
}
