package com.solriren.app.data.remote

import app.notes.NoteCache
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.storageMetadata
import domain.AccountState
import domain.DoodleRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import app.pairing.DoodleDraft
import app.pairing.DoodleNote
import java.util.Date
import java.util.UUID

class FirebaseDoodleRepository(
    private val firestore: FirebaseFirestore,
    private val storage: FirebaseStorage,
    private val noteCache: NoteCache,
) : DoodleRepository {
    private val latestCacheMutex = Mutex()
    private val mutableState = MutableStateFlow(AccountState())

    // Shows the note locally first, then uploads its image and writes its document;
    // a failed step rolls the local note back.
    override suspend fun sendDoodle(
        draft: DoodleDraft,
    ): Result<Unit> = runCatching<Unit> {
        val pairSession = state.value.pairSession ?: throw IllegalArgumentException("Pair with someone before sending a note.")
        // 512000 bytes is 500 KiB.
        require(draft.imageBytes.size <= 512000) { "This doodle is too large to send." }
        require(draft.contentType == "image/webp") { "Unsupported doodle image format." }

        val noteId = UUID.randomUUID().toString()
        val storagePath = doodleImagePath(pairSession.pairId, noteId)
        val metadata = storageMetadata {
            contentType = draft.contentType
            cacheControl = "private,max-age=86400"
            setCustomMetadata("authorId", pairSession.myUserId)
            setCustomMetadata("noteId", noteId)
        }
        // Notes expire after 90 days.
        val expiresAt = Timestamp(Date(System.currentTimeMillis() + 7776000000L))
        val replyToNoteId = draft.replyToNoteId?.takeIf { it.isNotBlank() }
        val replyToAuthorName = draft.replyToAuthorName?.takeIf { it.isNotBlank() }
        val noteDocument = buildMap {
            put("authorId", pairSession.myUserId)
            put("authorName", pairSession.myName)
            // Trimmed and capped at 160 characters, the same as the local copy, so both show
            // identical text.
            put("caption", draft.caption.trim().take(160))
            put("contentType", draft.contentType)
            put("imagePath", storagePath)
            // The server sets this time, while the local copy uses the device clock.
            put("createdAt", FieldValue.serverTimestamp())
            put("expiresAt", expiresAt)
            replyToNoteId?.let { put("replyToNoteId", it) }
            replyToAuthorName?.let { put("replyToAuthorName", it) }
        }
        val cachedFile = noteCache.saveNote(noteId, draft.imageBytes)
        val optimisticNote = DoodleNote(
            id = noteId,
            authorId = pairSession.myUserId,
            authorName = pairSession.myName,
            caption = draft.caption.trim().take(160),
            createdAtMillis = System.currentTimeMillis(),
            localImagePath = cachedFile.absolutePath,
            replyToNoteId = draft.replyToNoteId,
            replyToAuthorName = draft.replyToAuthorName,
        )
        // Serializes writes to the latest-note cache across concurrent sends in this repository.
        latestCacheMutex.withLock {
            noteCache.saveLatest(optimisticNote, draft.imageBytes)
        }
        mutableState.value = state.value.copy(
            latestNote = optimisticNote,
            notes = (listOf(optimisticNote) + state.value.notes).distinctBy { it.id },
        )
        val imageRef = storage.reference.child(storagePath)
        var imageUploaded = false
        try {
            imageRef.putBytes(draft.imageBytes, metadata).await()
            // Set only after the upload succeeds, so the catch block deletes the stored image only
            // when one was written, such as when the document write then fails.
            imageUploaded = true
            firestore.collection("pairs").document(pairSession.pairId).collection("notes").document(noteId).set(noteDocument, SetOptions.merge()).await()
        } catch (throwable: Throwable) {
            // An image without its note document is removed again; a failed delete is ignored.
            if (imageUploaded) {
                runCatching { imageRef.delete().await() }
            }
            noteCache.deleteNote(noteId)
            val remainingNotes = state.value.notes.filterNot { it.id == noteId }
            // The rollback picks the newest remaining note as latest only if the failed note was
            // still latest; a note that replaced it meanwhile is kept.
            mutableState.value = state.value.copy(
                latestNote = if (state.value.latestNote?.id == noteId) remainingNotes.firstOrNull() else state.value.latestNote,
                notes = remainingNotes,
            )
            // Rethrown after rollback so runCatching yields a failure, which is then passed to
            // publishResultError along with precondition failures.
            throw throwable.asDoodleSendFailure()
        }
    }.also {
        publishResultError(it)
    }
}
