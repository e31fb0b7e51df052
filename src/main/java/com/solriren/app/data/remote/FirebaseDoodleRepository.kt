package com.solriren.app.data.remote

import account.AccountKind
import account.AccountState
import account.DoodleRepository
import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.notes.NoteCache
import app.pairing.DoodleNote
import app.pairing.PairSession

class FirebaseDoodleRepository(
    private val context: Context,
    private val noteCache: NoteCache,
) : DoodleRepository {

    private var notesListener: ListenerRegistration? = null
    private var observedUid: String? = null
    private var pairsListener: ListenerRegistration? = null

    private val auth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()
    private val storage = FirebaseStorage.getInstance()
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val authMutex = Mutex()
    private val latestCacheMutex = Mutex()
    private val deliveryAcks = ConcurrentHashMap.newKeySet<String>()

    private val preferences: SharedPreferences = context.getSharedPreferences("firebase_repository", Context.MODE_PRIVATE)
    private val mutableState = MutableStateFlow(AccountState(kind = AccountKind.CLOUD))
    val state: StateFlow<AccountState> = mutableState.asStateFlow()
    private var activePairId = preferences.getString(KEY_ACTIVE_PAIR_ID, null)

    private fun accountState(current: AccountState): AccountState {
        val user = auth.currentUser
        return current.copy(
            email = user?.email,
            emailVerified = user?.isEmailVerified ?: true,
            hasGoogleProvider = user?.providerData?.any { it.providerId == GoogleAuthProvider.PROVIDER_ID } == true,
            pendingEmail = preferences.getString(KEY_PENDING_EMAIL, null),
            pendingEmailChange = preferences.getString(KEY_PENDING_EMAIL_CHANGE, null),
        )
    }

    private suspend fun cacheHistoryNote(snapshot: DocumentSnapshot, pairId: String) {
        // A note already on disk is used as is; otherwise its image is downloaded and cached first.
        val file = noteCache.getNoteFile(snapshot.id)
            ?: loadImageBytes(snapshot)
                ?.let { noteCache.saveNote(snapshot.id, it) }
                ?: return
        val note = toNote(snapshot, pairId).withLocalImagePath(file.absolutePath)
        // Only a note already in the list is replaced. An id not found there is not added.
        mutableState.value = state.value.copy(notes = state.value.notes.map { if (it.id == note.id) note else it })
        acknowledgeDelivered(snapshot, note)
    }

    /**
     * The lock makes the newer-than check and the write of latest one step, so two snapshots
     * arriving together can't leave an older note as latest.
     */
    private suspend fun cacheLatestRemoteNote(snapshot: DocumentSnapshot, pairId: String): Unit = latestCacheMutex.withLock {
        val note = toNote(snapshot, pairId)
        state.value.latest?.let { current ->
            if (note.createdAtMillis < current.createdAtMillis) return
            if (note.createdAtMillis == current.createdAtMillis && note.id < current.id) return
        }
        val file = noteCache.getNoteFile(note.id) ?: loadImageBytes(snapshot)?.let { bytes ->
            noteCache.saveNote(note.id, bytes)
        } ?: return
        val cached = note.withLocalImagePath(file.absolutePath)
        val latestNoteId = noteCache.preferences.getString("latest_note_id", null)
        // The stored latest copy is rewritten only when its id changes, so a repeated snapshot of
        // the same note skips reading and saving its bytes again.
        if (latestNoteId != note.id) {
            noteCache.saveLatest(cached, file.readBytes())
        }
        mutableState.value = state.value.copy(
            latest = cached,
            notes = state.value.notes.map { if (it.id == cached.id) cached else it },
        )
        acknowledgeDelivered(snapshot, cached)
    }

    private fun acknowledgeDelivered(snapshot: DocumentSnapshot, note: DoodleNote) {
        val session = state.value.session
        // Only notes from the other user get a receipt, and only once. The set's add returns false
        // while a write for that id is pending, so duplicate snapshots trigger a single update.
        if (session == null || !session.receiptsEnabled || note.isMine || note.deliveredAtMillis != null || !deliveryAcks.add(note.id)) return
        snapshot.reference.update("deliveredAt", FieldValue.serverTimestamp())
            .addOnCompleteListener {
                // The pending receipt is forgotten once the write finishes, whatever its outcome.
                deliveryAcks.remove(note.id)
            }
    }

    private fun activateSession(session: PairSession?) {
        // This is computed before rememberActivePair overwrites activePairId. Going from a pair to
        // no session also counts as switching.
        val switchingSpace = session?.pairId != activePairId
        rememberActivePair(session?.pairId)
        // The old listener is removed before notes are emptied, so its late snapshots can't refill
        // the list.
        notesListener?.remove()
        notesListener = null
        // Switching to another space drops the cached notes of the previous one.
        if (switchingSpace) noteCache.clearAll()
        mutableState.value = state.value.copy(session = session, notes = emptyList(), latest = null)
        session?.let { observeNotes(it.pairId, it.myUserId) }
    }

    private fun asDoodleSendFailure(error: Throwable): Throwable =
        when {
            isConnectivityFailure(error) -> IllegalStateException("You’re offline. Your doodle is still open, so you can send it when you’re back online.", error)
            // Connectivity and upload-authorization failures get user-facing messages. Any other
            // error is passed on unchanged.
            error is StorageException && error.errorCode == StorageException.ERROR_NOT_AUTHORIZED ->
                IllegalStateException("This space couldn’t authorize the upload. Reopen the space or sign in again, then retry.", error)
            else -> error
        }

    private fun clearAllListeners() {
        clearSpaceListeners()
    }

    private fun clearSpaceListeners() {
        pairsListener?.remove()
        notesListener?.remove()
        pairsListener = null
        notesListener = null
        observedUid = null
    }

    companion object {
        private const val ANDROID_EMULATOR_HOST = "10.0.2.2"
        private const val AUTH_EMULATOR_PORT = 9099
        private const val FIRESTORE_EMULATOR_PORT = 8080
        private const val STORAGE_EMULATOR_PORT = 9199
        private const val KEY_ACTIVE_PAIR_ID = "active_pair_id"
        private const val KEY_PENDING_EMAIL = "pending_email"
        private const val KEY_PENDING_EMAIL_CHANGE = "pending_email_change"
        private const val AUTH_LINK_DOMAIN = "sketchpair.example"
        private const val AUTH_CONTINUE_URL = "https://$AUTH_LINK_DOMAIN/auth-complete"
        private const val MAX_BATCH_DELETES = 450

        /**
         * For example, pair "p1" and note "n1" give "pairs/p1/notes/n1.webp".
         */
        private fun doodleImagePath(pairId: String, noteId: String) = "pairs/$pairId/notes/$noteId.webp"
    }
}
