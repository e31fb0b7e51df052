/*
 * Keeps a single-device preview of the doodle repository: a display name, space name and receipts
 * flag live in shared preferences, a JSON index of sent notes lives in the app's files directory,
 * and image bytes go through NoteCache. start() rebuilds the observable state from those stores.
 * Each setter writes storage first and then publishes a copied RepositoryState. Cloud-only
 * operations return fixed failures or empty successes. Methods that use requireNotNull on the
 * session return a failed Result until start() has found a saved display name.
 */
package com.solriren.app.data.local

import android.content.Context
import com.solriren.app.data.DoodleRepository
import com.solriren.app.data.RepositoryMode
import com.solriren.app.data.RepositoryState
import com.solriren.shared.DoodleDraft
import com.solriren.shared.DoodleNote
import com.solriren.shared.PairInvite
import com.solriren.shared.PairSession
import com.solriren.shared.ProductLimits
import java.io.File
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject

class LocalDoodleRepository(
    private val context: Context,
    private val noteCache: NoteCache
) : DoodleRepository {
    /**
     * Holds "display_name", "space_name" and "receipts_enabled". start() reads them, the setters
     * write them, and unpair() clears all of them.
     */
    private val preferences = context.getSharedPreferences("local_repository", Context.MODE_PRIVATE)
    /**
     * Index of at most MAX_HISTORY_NOTES notes, newest first, as written by writeNotes.
     */
    private val indexFile = File(context.filesDir, "local_notes.json")
    /**
     * Stays at this default DEVICE_PREVIEW state until start() publishes real values.
     */
    private val mutableState = MutableStateFlow(RepositoryState(mode = RepositoryMode.DEVICE_PREVIEW))
    override val state: StateFlow<RepositoryState> = mutableState.asStateFlow()

    override suspend fun start() {
        val name = preferences.getString("display_name", null)
        // With no saved name there is no session, so the published spaces list is empty and the
        // session-based setters fail.
        val session = name?.let {
            PairSession(
                "device-preview",
                "",
                "local-user",
                it,
                "Device preview",
                preferences.getString("space_name", null),
                preferences.getBoolean("receipts_enabled", true)
            )
        }
        // Cuts stored history to the limit and drops cached images whose ids are no longer kept.
        // The index is rewritten only if it already exists, so a fresh install creates no file
        // here.
        val notes = readNotes()
            .take(ProductLimits.MAX_HISTORY_NOTES)
            .also { savedNotes ->
                noteCache.retainNotes(savedNotes.map(DoodleNote::id).toSet())
                if (indexFile.exists()) writeNotes(savedNotes)
            }
        // The first note, which is the newest, becomes the latest note.
        mutableState.value = RepositoryState(
            RepositoryMode.DEVICE_PREVIEW,
            false,
            listOfNotNull(session),
            session,
            notes.firstOrNull(),
            notes
        )
    }

    override suspend fun createPair(displayName: String) =
        Result.failure<PairInvite>(IllegalStateException("Cloud pairing needs Firebase configuration."))

    override suspend fun joinPair(inviteCode: String, displayName: String) =
        Result.failure<Unit>(IllegalStateException("Cloud pairing needs Firebase configuration."))

    /**
     * Succeeds only for the one local session's pairId; with no session, null never equals the
     * given id, so it fails.
     */
    override suspend fun selectPair(pairId: String): Result<Unit> = runCatching {
        val session = mutableState.value.session
        require(session?.pairId == pairId) { "That space is not available on this device." }
    }

    override suspend fun renamePair(pairId: String, name: String): Result<Unit> = runCatching {
        val cleaned = name.trim()
        // Length is measured after trimming, so an input of only spaces becomes length 0 and
        // fails.
        require(cleaned.length in 1..40) { "Enter a space name up to 40 characters." }
        preferences.edit().putString("space_name", cleaned).apply()
        // Without a session this throws after the preference was saved, so the name still shows on
        // the next start().
        val updated = requireNotNull(mutableState.value.session).copy(customName = cleaned)
        mutableState.value = mutableState.value.copy(session = updated, spaces = listOf(updated))
        Unit
    }

    override suspend fun updateDisplayName(name: String): Result<Unit> = runCatching {
        val cleaned = name.trim()
        // Bounds come from ProductLimits, while the message text states 2 and 40 on its own.
        require(cleaned.length in ProductLimits.MIN_DISPLAY_NAME_LENGTH..ProductLimits.MAX_DISPLAY_NAME_LENGTH) { "Enter a name between 2 and 40 characters." }
        preferences.edit().putString("display_name", cleaned).apply()
        val updated = requireNotNull(mutableState.value.session).copy(myName = cleaned)
        mutableState.value = mutableState.value.copy(
            session = updated,
            spaces = listOf(updated)
        )
        Unit
    }

    override suspend fun startDevicePreview(displayName: String): Result<Unit> = runCatching {
        // Only the minimum is checked here; no maximum length applies, unlike updateDisplayName.
        require(displayName.trim().length >= ProductLimits.MIN_DISPLAY_NAME_LENGTH) { "Enter at least 2 characters." }
        preferences.edit().putString("display_name", displayName.trim()).apply()
        // start() builds the session from the name just saved, and its Unit becomes this Result's
        // value.
        start()
    }

    override suspend fun sendDoodle(draft: DoodleDraft): Result<Unit> = runCatching {
        val session = requireNotNull(mutableState.value.session) { "Finish setup before sending a doodle." }
        // The random id names the cached image and links it to the note's index entry.
        val id = UUID.randomUUID().toString()
        // The image is written first so its absolute path can be stored on the note.
        val localFile = noteCache.writeNote(id, draft.imageBytes)
        // The caption is trimmed, then cut to MAX_CAPTION_LENGTH. The note that is kept is the one
        // cacheLatest returns.
        val note = DoodleNote(
            id = id,
            authorId = session.myUserId,
            authorName = session.myName,
            caption = draft.caption.trim().take(ProductLimits.MAX_CAPTION_LENGTH),
            createdAtMillis = System.currentTimeMillis(),
            localImagePath = localFile.absolutePath,
            isMine = true,
            replyToNoteId = draft.replyToNoteId,
            replyToAuthorName = draft.replyToAuthorName
        ).let { noteCache.cacheLatest(it, draft.imageBytes) }
        // The new note is prepended. With the limit already reached, the oldest note drops off,
        // and retainNotes then evicts its image.
        val notes = (listOf(note) + mutableState.value.notes).take(ProductLimits.MAX_HISTORY_NOTES)
        noteCache.retainNotes(notes.map { it.id }.toSet())
        writeNotes(notes)
        // A successful send also clears any earlier error.
        mutableState.value = mutableState.value.copy(latestNote = note, notes = notes, errorMessage = null)
    }

    /**
     * There is no remote source in preview, so refresh, markRead and the token update succeed
     * without doing anything.
     */
    override suspend fun refresh(pairId: String?, noteId: String?) = Result.success(Unit)

    override suspend fun markRead(noteId: String) = Result.success(Unit)

    override suspend fun setReceiptsEnabled(enabled: Boolean): Result<Unit> = runCatching {
        preferences.edit().putBoolean("receipts_enabled", enabled).apply()
        val updated = requireNotNull(mutableState.value.session).copy(receiptsEnabled = enabled)
        mutableState.value = mutableState.value.copy(
            session = updated,
            spaces = listOf(updated)
        )
        Unit
    }

    override suspend fun updatePushToken(token: String) = Result.success(Unit)
    override suspend fun sendEmailSignInLink(email: String) =
        Result.failure<Unit>(IllegalStateException("Email sign-in needs Firebase configuration."))
    override suspend fun completeEmailSignIn(email: String, link: String) =
        Result.failure<Unit>(IllegalStateException("Email sign-in needs Firebase configuration."))
    override suspend fun completeGoogleSignIn(idToken: String) =
        Result.failure<Unit>(IllegalStateException("Google sign-in needs Firebase configuration."))
    override suspend fun requestEmailChange(email: String) =
        Result.failure<Unit>(IllegalStateException("Email changes need Firebase configuration."))
    override suspend fun refreshAccount() = Result.success(Unit)
    override fun isEmailSignInLink(link: String) = false

    override suspend fun unpair(): Result<Unit> = runCatching {
        // Wipes preferences, the index and cached images. start() then finds no display name and
        // publishes a state with no session and no notes.
        preferences.edit().clear().apply()
        indexFile.delete()
        noteCache.clear()
        start()
    }

    /**
     * Deleting the account means the same local wipe as unpair.
     */
    override suspend fun deleteAccount(): Result<Unit> = unpair()

    override fun clearError() {
        mutableState.value = mutableState.value.copy(errorMessage = null)
    }

    private fun readNotes(): List<DoodleNote> {
        // A missing file gives an empty list. Any parse failure, such as malformed JSON or a
        // missing id, authorName or createdAt, discards the whole history rather than single
        // entries.
        if (!indexFile.exists()) return emptyList()
        return runCatching {
            val array = JSONArray(indexFile.readText())
            buildList {
                for (index in 0 until array.length()) {
                    // authorId and isMine are not stored, so every loaded note is restored as the
                    // local user's own. Blank optional fields turn back into null, matching how
                    // writeNotes stores null as an empty string.
                    val item = array.getJSONObject(index)
                    add(
                        DoodleNote(
                            id = item.getString("id"),
                            authorId = "local-user",
                            authorName = item.getString("authorName"),
                            caption = item.optString("caption"),
                            createdAtMillis = item.getLong("createdAt"),
                            localImagePath = item.optString("localImagePath").ifBlank { null },
                            isMine = true,
                            replyToNoteId = item.optString("replyToNoteId").ifBlank { null },
                            replyToAuthorName = item.optString("replyToAuthorName").ifBlank { null }
                        )
                    )
                }
            }
        }.getOrDefault(emptyList())
    }

    private fun writeNotes(notes: List<DoodleNote>) {
        val array = JSONArray()
        // Caps the list again so whatever list a caller passes is stored within the limit.
        notes.take(ProductLimits.MAX_HISTORY_NOTES).forEach { note ->
            array.put(
                JSONObject().apply {
                    put("id", note.id)
                    put("authorName", note.authorName)
                    put("caption", note.caption)
                    put("createdAt", note.createdAtMillis)
                    put("localImagePath", note.localImagePath.orEmpty())
                    put("replyToNoteId", note.replyToNoteId.orEmpty())
                    put("replyToAuthorName", note.replyToAuthorName.orEmpty())
                }
            )
        }
        // Replaces the entire file on each write.
        indexFile.writeText(array.toString())
    }
}
