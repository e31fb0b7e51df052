package com.solriren.app.data.remote

import android.content.SharedPreferences
import app.notes.NoteCache
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Transaction
import com.google.firebase.storage.FirebaseStorage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import app.pairing.PairSession
import repository.AccountState
import repository.DoodleRepository

class FirebaseDoodleRepository(
    private val noteCache: NoteCache,
    private val firestore: FirebaseFirestore,
    private val storage: FirebaseStorage,
    private val scope: CoroutineScope,
    private val preferences: SharedPreferences,
) : DoodleRepository {
    private var notesListener: ListenerRegistration? = null

    private var pairsListener: ListenerRegistration? = null

    private val mutableState = MutableStateFlow(AccountState())

    private var activePairId: String? = null

    private fun joinPairTransaction(
        inviteReference: DocumentReference,
        uid: String,
        joinedPairId: Ref.ObjectRef<String?>,
        partnerName: Ref.ObjectRef<String?>,
        displayName: String,
        userReference: DocumentReference,
        transaction: Transaction,
    ): Transaction {
        val invite = transaction.get(inviteReference)
        require(invite.exists()) { "That invite code was not found." }
        require(invite.getBoolean("claimed") != true) { "That invite has already been used." }
        val expiresAt = requireNotNull(invite.getTimestamp("expiresAt"))
        require(expiresAt.toDate().time > System.currentTimeMillis()) { "That invite has expired." }
        require(invite.getString("ownerId") != uid) { "Use this code on the other person's phone." }
        val pairId = requireNotNull(invite.getString("pairId"))
        joinedPairId.element = pairId

        val pairReference = firestore.collection("pairs").document(pairId)
        // This read comes before any write because Firestore transactions require all reads to
        // finish before the first write. The transaction may also rerun, and each attempt
        // overwrites the values held in the Ref holders.
        val pair = transaction.get(pairReference)
        val members = pair.get("members") as? List<*>
        // Exactly one member may already be present. A pair with no members list, or an empty one,
        // is rejected as well.
        require(members.orEmpty().size == 1) { "This pair is already full." }
        val memberNames = pair.get("memberNames") as? Map<*, *>
        // The partner is the first member whose id is not the joining user.
        partnerName.element = memberNames?.entries?.firstOrNull { it.key != uid }?.value as String?

        transaction.update(
            pairReference,
            mapOf(
                "members" to FieldValue.arrayUnion(uid),
                "memberNames.$uid" to displayName,
                "inviteCode" to "",
                "updatedAt" to FieldValue.serverTimestamp(),
            ),
        )
        // Deleting the invite in the same transaction as the membership update means a second join
        // attempt finds no invite.
        transaction.delete(inviteReference)
        transaction.set(userReference, userProfile(displayName), SetOptions.merge())
        return transaction
    }

    private suspend fun loadImageBytes(snapshot: DocumentSnapshot): ByteArray? {
        val imagePath = snapshot.getString("imagePath")
        if (imagePath != null) {
            val pairId = snapshot.reference.parent.parent?.id
            // Only download from the storage location that belongs to this note.
            if (pairId != null && imagePath == doodleImagePath(pairId, snapshot.id)) {
                // getBytes fails rather than truncating when the object is larger than
                // NOTE_IMAGE_LIMIT_BYTES (512000 bytes).
                return storage.reference
                    .child(imagePath)
                    .getBytes(NOTE_IMAGE_LIMIT_BYTES)
                    .await()
            }
        } else {
            val bytes = snapshot.getBlob("imageData")?.toBytes()
            // Inline image data is held to the same 512000-byte cap as stored images. Larger blobs
            // yield null.
            if (bytes != null && bytes.size <= NOTE_IMAGE_LIMIT_BYTES) {
                return bytes
            }
        }
        return null
    }

    private fun observeNotes(
        pairId: String,
        uid: String,
    ) {
        notesListener?.remove()
        // The second ordering on document id keeps notes with equal createdAt in a stable order.
        // Including metadata changes makes the listener fire again when a cached result is
        // confirmed by the server.
        notesListener = firestore.collection("pairs")
            .document(pairId)
            .collection("notes")
            .orderBy("createdAt", Query.Direction.DESCENDING)
            .orderBy(FieldPath.documentId(), Query.Direction.DESCENDING)
            .limit(NOTE_WINDOW_SIZE.toLong())
            .addSnapshotListener(MetadataChanges.INCLUDE) { snapshot, error ->
                if (error != null) {
                    handleListenerError(error)
                    return@addSnapshotListener
                }
                val documents = snapshot?.documents.orEmpty()
                val notes = documents.map { toNote(it, uid) }
                // An empty result only prunes the cache once the server has confirmed it.
                if (documents.isNotEmpty() || (snapshot != null && !snapshot.metadata.isFromCache)) {
                    // This drops cached images for notes that are no longer in the 30-note window.
                    noteCache.retainOnly(documents.map { it.id }.toSet())
                }
                mutableState.value = state.value.copy(
                    latestNote = notes.firstOrNull(),
                    notes = notes,
                )
                // zip pairs each document with its note by position, because notes were mapped
                // from documents in the same order.
                documents.zip(notes).forEach { (document, note) ->
                    if (note.pendingDelivery != null) {
                        acknowledgeDelivered(document, note)
                    }
                }
                if (documents.isEmpty() && snapshot != null && !snapshot.metadata.isFromCache) {
                    noteCache.clear()
                } else {
                    // The newest note's image is always reloaded, even when it is already cached.
                    // Older notes below are fetched only when missing.
                    documents.firstOrNull()?.let { latest ->
                        scope.launch {
                            loadImageBytes(latest)?.let { noteCache.put(latest.id, it) }
                        }
                    }
                }
                for (document in documents.drop(1)) {
                    if (noteCache.get(document.id) == null) {
                        scope.launch {
                            loadImageBytes(document)?.let { noteCache.put(document.id, it) }
                        }
                    }
                }
            }
    }

    private fun observePairs(uid: String) {
        pairsListener?.remove()
        pairsListener = firestore.collection("pairs")
            .whereArrayContains("members", uid)
            .addSnapshotListener(MetadataChanges.EXCLUDE) { snapshot, error ->
                if (error != null) {
                    handleListenerError(error)
                    return@addSnapshotListener
                }
                val sessions = snapshot?.documents.orEmpty()
                    .map { toSession(it, uid) }
                    .sortedByDescending { it.updatedAtMillis }
                // The remembered pair is preferred. Otherwise the session with the latest
                // updatedAtMillis is chosen, or null when there are no sessions.
                val activeSession = sessions.firstOrNull { it.pairId == activePairId }
                    ?: sessions.firstOrNull()
                mutableState.value = state.value.copy(sessions = sessions)
                // When the chosen pair id is unchanged, including both being null, only the
                // session data is refreshed and activateSession is not called again.
                if (activeSession?.pairId == state.value.activeSession?.pairId) {
                    mutableState.value = state.value.copy(activeSession = activeSession)
                    return@addSnapshotListener
                }
                activateSession(activeSession)
            }
    }

    private fun publishError(error: Throwable) {
        val current = state.value
        val message = if (isConnectivityFailure(error)) {
            "You\u2019re offline. Check your connection and try again."
        } else {
            error.message ?: "Something went wrong. Try again."
        }
        mutableState.value = current.copy(errorMessage = message)
    }

    private fun <T> publishResultError(result: Result<T>) {
        result.exceptionOrNull()?.let(::publishError)
    }

    private fun rememberActivePair(pairId: String?) {
        activePairId = pairId
        // The in-memory id changes immediately, while apply() writes the preference
        // asynchronously.
        preferences.edit()
            .also { editor ->
                if (pairId == null) {
                    editor.remove(ACTIVE_PAIR_KEY)
                } else {
                    editor.putString(ACTIVE_PAIR_KEY, pairId)
                }
            }
            .apply()
    }

    private suspend fun removeSpaceData(
        uid: String,
        session: PairSession,
    ) {
        // Own notes are deleted before the batch, so a failed commit can leave the notes removed
        // while the membership stays.
        deleteOwnNotes(session.pairId, uid)

        val batch = firestore.batch()
        val pairReference = firestore.collection("pairs").document(session.pairId)
        // With a partner present, only this user's entries are removed. A pair without a partner
        // is deleted entirely.
        if (session.hasPartner) {
            batch.update(
                pairReference,
                mapOf(
                    "members" to FieldValue.arrayRemove(uid),
                    "memberNames.$uid" to FieldValue.delete(),
                    "spaceNames.$uid" to FieldValue.delete(),
                    "updatedAt" to FieldValue.serverTimestamp(),
                ),
            )
        } else {
            batch.delete(pairReference)
        }
        // A blank invite code means there is no pairCodes document to delete.
        if (!session.inviteCode.isBlank()) {
            batch.delete(firestore.collection("pairCodes").document(session.inviteCode))
        }
        batch.commit().await()
    }

    companion object {
        private const val ACTIVE_PAIR_KEY = "active_pair_id"

        private const val NOTE_WINDOW_SIZE = 30

        private const val NOTE_IMAGE_LIMIT_BYTES: Long = 500L * 1024L

        private fun doodleImagePath(pairId: String, noteId: String): String =
            "pairs/$pairId/notes/$noteId.webp"
    }
}
