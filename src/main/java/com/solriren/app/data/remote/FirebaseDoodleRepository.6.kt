package com.solriren.app.data.remote

import android.content.SharedPreferences
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.solriren.app.data.AccountState
import com.solriren.app.data.DoodleRepository
import app.notes.NoteCache
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.tasks.await

class FirebaseDoodleRepository(
    private val noteCache: NoteCache,
    private val auth: FirebaseAuth,
    private val firestore: FirebaseFirestore,
    private val preferences: SharedPreferences,
) : DoodleRepository {
    private val mutableState: MutableStateFlow<AccountState> = MutableStateFlow(AccountState())
    private var activePairId: String? = null

    override suspend fun markRead(noteId: String): Result<Unit> = runCatching {
        // With no pair, this throws, and runCatching turns that into a failed Result.
        val pair = requireNotNull(state.value.pair)
        if (!pair.receiptsEnabled) return@runCatching
        val note = state.value.notes.firstOrNull { it.id == noteId } ?: return@runCatching
        // Only unread notes from the other member get a readAt, which the server's clock sets.
        if (!note.isMine && note.readAtMillis == null) {
            firestore.collection("pairs").document(pair.pairId)
                .collection("notes").document(noteId)
                .update("readAt", FieldValue.serverTimestamp())
                .await()
        }
    }

    override suspend fun refresh(pairId: String?, noteId: String?): Result<Unit> = runCatching {
        val uid = auth.currentUser?.uid ?: return@runCatching
        // Falls back from the argument to the shown pair, then to activePairId. With none of
        // these, it returns success without doing anything.
        val resolvedPairId = pairId ?: state.value.pair?.pairId ?: activePairId ?: return@runCatching
        val pairRef = firestore.collection("pairs").document(resolvedPairId)
        // Ordering by document id breaks ties between notes with equal createdAt, so the same note
        // is picked each time.
        val snapshot = if (noteId == null) {
            // Without a note id, take the first note ordered by creation time.
            pairRef.collection("notes")
                .orderBy(FieldPath.of("createdAt"))
                .orderBy(FieldPath.documentId())
                .limit(1)
                .get()
                .await()
                .documents
                .firstOrNull()
        } else {
            // A missing note counts as no note, not as a failure.
            pairRef.collection("notes").document(noteId).get().await().takeIf { it.exists() }
        }
        // Notes from the active pair, or when no pair is active, update the latest-note cache. A
        // note from another pair is only stored and acknowledged. If its image can't be loaded, it
        // stops with success.
        if (snapshot == null || activePairId == null || resolvedPairId == activePairId) {
            snapshot?.let { cacheLatestRemoteNote(it, uid) }
        } else {
            val bytes = loadImageBytes(snapshot) ?: return@runCatching
            noteCache.saveNote(snapshot.id, bytes)
            acknowledgeDelivered(snapshot, toNote(snapshot, uid))
        }
    }

    override suspend fun refreshAccount(): Result<Unit> = runCatching {
        auth.currentUser?.reload()?.await()
        preferences.getString("pending_email_change", null)?.let { pending ->
            val confirmed = auth.currentUser?.email
            // The pending change stays until the signed-in email matches it, ignoring case. A null
            // email never matches.
            if (confirmed.equals(pending, ignoreCase = true)) {
                preferences.edit().remove("pending_email_change").apply()
            }
        }
        mutableState.value = accountState(state.value)
    }

    override suspend fun renamePair(pairId: String, newName: String): Result<Unit> =
        runCatching {
            val uid = auth.currentUser?.uid ?: throw IllegalArgumentException("Sign in before renaming a space.")
            require(state.value.pairs.any { it.pairId == pairId }) { "That space is no longer available." }
            val name = newName.trim()
            // The length is checked after trimming, so a name of only spaces is rejected.
            require(name.length in 1..40) { "Enter a space name up to 40 characters." }
            // A FieldPath keyed by uid gives each member their own name for the space. The uid is
            // used as a literal key, not split on dots.
            firestore.collection("pairs").document(pairId).update(
                FieldPath.of("spaceNames", uid),
                name,
                "updatedAt",
                FieldValue.serverTimestamp(),
            ).await()
        }.also { publishResultError(it) }

}
