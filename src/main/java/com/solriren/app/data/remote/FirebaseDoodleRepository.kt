/*
 * Keeps the signed-in user's account, paired spaces and doodle notes in step with Firebase Auth,
 * Firestore and Storage, and publishes all of it as one RepositoryState flow. Signing in, whether
 * as a guest, by email link or with Google, ends in startObserving, which attaches a listener on
 * the user's pairs. Each pairs snapshot chooses an active space, and activateSession attaches a
 * notes listener for that space. Notes snapshots replace the note list, write delivery receipts
 * and launch IO-scope jobs that download images into NoteCache. Public operations run inside
 * runCatching, return a Result and mostly show failures as errorMessage. The listener
 * registrations, observed uid and active pair id are mutable fields that these paths replace in
 * turn.
 */
package com.solriren.app.data.remote

import android.content.Context
import android.content.SharedPreferences
import android.util.Patterns
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.Timestamp
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Transaction
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.storageMetadata
import com.solriren.app.data.DoodleRepository
import com.solriren.app.data.RepositoryMode
import com.solriren.app.data.RepositoryState
import com.solriren.app.data.local.NoteCache
import com.solriren.shared.DoodleDraft
import com.solriren.shared.DoodleNote
import com.solriren.shared.InviteCode
import com.solriren.shared.PairInvite
import com.solriren.shared.PairSession
import com.solriren.shared.ProductLimits
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await

/**
 * Firebase-backed DoodleRepository. The context supplies SharedPreferences and the package name
 * for email links, and noteCache holds note images on disk so the UI and the latest-note copy can
 * read them without a download.
 */
class FirebaseDoodleRepository(
    private val context: Context,
    private val noteCache: NoteCache,
) : DoodleRepository {

    /**
     * Registration for the active space's notes query. observeNotes replaces it, and
     * activateSession and clearSpaceListeners remove it and set it to null.
     */
    private var notesListener: ListenerRegistration? = null
    /**
     * Uid whose pairs are being listened to. startObserving returns early while this matches, so
     * clearSpaceListeners resets it to null to let the next startObserving attach again.
     */
    private var observedUid: String? = null
    /**
     * Registration for the query of pairs that contain the user. observePairs replaces it and
     * clearSpaceListeners removes it.
     */
    private var pairsListener: ListenerRegistration? = null

    private val auth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()
    private val storage = FirebaseStorage.getInstance()
    /**
     * SupervisorJob keeps one failing image-caching job from cancelling the others. Dispatchers.IO
     * suits the downloads and disk writes these jobs do.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Serialises the check-then-sign-in in ensureSignedIn, so two concurrent callers cannot each
     * create their own anonymous user.
     */
    private val authMutex = Mutex()
    /**
     * Held by cacheLatestRemoteNote and by sendDoodle's cacheLatest call, so the newest-wins
     * comparison and the latest-note cache write are never interleaved.
     */
    private val latestCacheMutex = Mutex()
    /**
     * Ids of notes whose deliveredAt write is still in flight. It is a concurrent set because
     * listener callbacks and IO coroutines both add to it, and add returning false stops a second
     * write for the same note.
     */
    private val deliveryAcks = ConcurrentHashMap.newKeySet<String>()

    /**
     * Private preferences that keep the active pair id and both pending email addresses across
     * restarts.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences("firebase_repository", Context.MODE_PRIVATE)
    private val mutableState = MutableStateFlow(RepositoryState(mode = RepositoryMode.CLOUD))
    override val state: StateFlow<RepositoryState> = mutableState.asStateFlow()
    /**
     * Restored when the repository is built, so the first pairs snapshot reopens the last space
     * used when the user is still a member of it.
     */
    private var activePairId = preferences.getString(ACTIVE_PAIR_KEY, null)

    /**
     * Copies the live auth user and the stored pending emails into a state. With no user,
     * isAnonymous becomes true because null != false, and isGoogleAccount becomes false.
     */
    private fun accountState(current: RepositoryState): RepositoryState {
        val user = auth.currentUser
        return current.copy(
            accountEmail = user?.email,
            isAnonymous = user?.isAnonymous != false,
            isGoogleAccount = user?.providerData?.any { it.providerId == GoogleAuthProvider.PROVIDER_ID } == true,
            pendingEmail = preferences.getString(KEY_PENDING_EMAIL, null),
            pendingEmailChange = preferences.getString(KEY_PENDING_EMAIL_CHANGE, null),
        )
    }

    /**
     * Caches the image of an older note in the window and then sends its delivery receipt. It
     * returns without changing state when no image can be loaded, and the list map only replaces a
     * note that is still listed.
     */
    private suspend fun cacheHistoryNote(snapshot: DocumentSnapshot, uid: String) {
        // A note already on disk is used as is; otherwise its image is downloaded and cached first.
        val file = noteCache.noteFile(snapshot.id)
            ?: loadImageBytes(snapshot)
                ?.let { noteCache.writeNote(snapshot.id, it) }
                ?: return
        // The listed copy is kept when present, as it may hold receipts newer than this snapshot.
        val note = (state.value.notes.firstOrNull { it.id == snapshot.id } ?: toNote(snapshot, uid)).copy(localImagePath = file.absolutePath)
        mutableState.value = state.value.copy(notes = state.value.notes.map { if (it.id == note.id) note else it })
        acknowledgeDelivered(snapshot, note)
    }

    /**
     * Caches the image of a note that may become the latest one, and makes it latestNote. A note
     * loses to the current latest when it is older, or on an equal createdAt when its id is
     * smaller, which is the same order observeNotes uses. For example, with a current latest at
     * 1000 with id "b", an incoming note at 1000 with id "a" is dropped and one with id "c"
     * replaces it.
     */
    private suspend fun cacheLatestRemoteNote(snapshot: DocumentSnapshot, uid: String): Unit = latestCacheMutex.withLock {
        val note = toNote(snapshot, uid)
        state.value.latestNote?.let { current ->
            if (note.createdAtMillis < current.createdAtMillis) return
            if (note.createdAtMillis == current.createdAtMillis && note.id < current.id) return
        }
        // When the image is neither on disk nor loadable, the method returns and leaves latestNote
        // unchanged.
        val file = noteCache.noteFile(note.id) ?: loadImageBytes(snapshot)?.let { bytes ->
            noteCache.writeNote(note.id, bytes)
        } ?: return
        // The listed copy is preferred, so receipt fields from the newest snapshot are kept.
        val cached = (state.value.notes.firstOrNull { it.id == note.id } ?: note).copy(localImagePath = file.absolutePath)
        val latestNoteId = noteCache.latestNoteId()
        // Rewriting is skipped when the cache already holds this note as latest, so repeated
        // snapshots of the same newest note do not copy its bytes again.
        if (latestNoteId != note.id) {
            noteCache.cacheLatest(cached, file.readBytes())
        }
        mutableState.value = state.value.copy(
            latestNote = cached,
            notes = state.value.notes.map { if (it.id == cached.id) cached else it },
        )
        acknowledgeDelivered(snapshot, cached)
    }

    /**
     * Writes a server-side deliveredAt only for the partner's notes, only when receipts are on,
     * and only when no receipt exists yet. deliveryAcks.add returns false while the same write is
     * still pending, which ends the call. The write is not awaited, and its failure is not
     * reported.
     */
    private fun acknowledgeDelivered(snapshot: DocumentSnapshot, note: DoodleNote) {
        val session = state.value.session
        if (session == null || !session.receiptsEnabled || note.isMine || note.deliveredAtMillis != null || !deliveryAcks.add(note.id)) return
        snapshot.reference.update("deliveredAt", FieldValue.serverTimestamp())
            .addOnCompleteListener {
                // The pending receipt is forgotten once the write finishes, whatever its outcome.
                deliveryAcks.remove(note.id)
            }
    }

    /**
     * Computed before rememberActivePair, because that call overwrites activePairId. When the
     * session is null and no pair was remembered, switchingSpace is false and the cache is kept.
     */
    private fun activateSession(session: PairSession?) {
        val switchingSpace = session?.pairId != activePairId
        rememberActivePair(session?.pairId)
        notesListener?.remove()
        notesListener = null
        // Switching to another space drops the cached notes of the previous one.
        if (switchingSpace) noteCache.clear()
        // Notes are emptied even when the space stays the same. observeNotes then refills them
        // from its first snapshot.
        mutableState.value = state.value.copy(session = session, notes = emptyList(), latestNote = null)
        session?.let { observeNotes(it.pairId, it.myUserId) }
    }

    /**
     * Turns send failures into messages the user can act on. Errors that are neither connectivity
     * nor authorization failures pass through unchanged.
     */
    private fun asDoodleSendFailure(error: Throwable): Throwable =
        when {
            isConnectivityFailure(error) -> IllegalStateException("You’re offline. Your doodle is still open, so you can send it when you’re back online.", error)
            error is StorageException && error.errorCode == StorageException.ERROR_NOT_AUTHORIZED ->
                IllegalStateException("This space couldn’t authorize the upload. Reopen the space or sign in again, then retry.", error)
            else -> error
        }

    /**
     * Used by deleteAccount, and at present it removes the same listeners as clearSpaceListeners.
     */
    private fun clearAllListeners() {
        clearSpaceListeners()
    }

    /**
     * Resetting observedUid here lets a later startObserving for the same uid attach its listeners
     * again.
     */
    private fun clearSpaceListeners() {
        pairsListener?.remove()
        notesListener?.remove()
        pairsListener = null
        notesListener = null
        observedUid = null
    }

    /**
     * Signs in directly when there is no user, when linking is not allowed, or when this provider
     * is already linked. Otherwise it links the credential to the current user, so the uid and its
     * spaces are kept.
     */
    private suspend fun completeCredentialSignIn(
        credential: AuthCredential,
        providerId: String,
        label: String,
        allowLink: Boolean = true
    ) {
        val current = auth.currentUser
        val alreadyLinked = current?.providerData?.any { it.providerId == providerId } == true
        val authenticatedAccount = if (current == null || !allowLink || alreadyLinked) {
            auth.signInWithCredential(credential).await().user
        } else {
            try {
                current.linkWithCredential(credential).await().user
            } catch (error: FirebaseAuthUserCollisionException) {
                if (!current.isAnonymous) {
                    throw IllegalStateException(
                        "That $label is connected to another With Doodles account.",
                        error
                    )
                }
                // A guest may only switch to the existing account when it has no spaces to lose.
                if (!firestore.collection("pairs")
                        .whereArrayContains("members", current.uid)
                        .limit(1)
                        .get().await().isEmpty) {
                    throw IllegalArgumentException(
                        "That $label already has an account. Leave your guest spaces before signing in to it."
                    )
                }
                auth.signInWithCredential(credential).await().user
            }
        } ?: throw IllegalArgumentException("Required value was null.")
        // The returned account must actually carry the requested provider. Otherwise the call
        // fails instead of leaving a half-connected sign-in.
        if (authenticatedAccount.providerData.none { it.providerId == providerId }) {
            throw IllegalArgumentException("$label could not be connected. Try again.")
        }
        val uid = authenticatedAccount.uid
        // A different uid means a different account. Old listeners, the remembered pair and cached
        // images are dropped, state starts fresh, and startObserving attaches for the new uid; it
        // does not return early because clearSpaceListeners reset observedUid. A guest that links
        // successfully keeps its uid and takes the else branch.
        if (current?.uid != uid) {
            clearSpaceListeners()
            rememberActivePair(null)
            noteCache.clear()
            mutableState.value = accountState(RepositoryState(mode = RepositoryMode.CLOUD))
            startObserving(uid)
        }
        else {
            mutableState.value = accountState(state.value)
        }
    }

    /**
     * Deletes only the notes written by authorId, so the partner's notes stay. Each chunk commits
     * on its own; for example, 1000 notes commit as 450, 450 and 100, and a failure leaves the
     * earlier chunks deleted.
     */
    private suspend fun deleteOwnNotes(pairId: String, authorId: String) {
        val notes = firestore.collection("pairs").document(pairId).collection("notes")
            .whereEqualTo("authorId", authorId).get().await()
        // Deletes in batches that stay below Firestore's per-batch write limit.
        notes.documents.chunked(450).forEach { chunk ->
            val batch = firestore.batch()
            chunk.forEach { batch.delete(it.reference) }
            batch.commit().await()
        }
    }

    /**
     * Reuses the current user or signs in anonymously. startObserving is a no-op when this uid is
     * already observed, so calling this repeatedly is cheap.
     */
    private suspend fun ensureSignedIn(): String {
        val uid = authMutex.withLock {
            auth.currentUser?.uid ?: auth.signInAnonymously().await().user?.uid
            ?: throw IllegalArgumentException("Anonymous sign-in did not return a user.")
        }
        startObserving(uid)
        return uid
    }

    /**
     * Connectivity failures clear any shown message instead of adding one. Every other error goes
     * through publishError.
     */
    private fun handleListenerError(error: Throwable) {
        if (isConnectivityFailure(error)) {
            mutableState.value = state.value.copy(errorMessage = null)
        }
        else {
            publishError(error)
        }
    }

    // Walks the cause chain looking for a network, Firestore-unavailable or storage retry failure.
    private fun isConnectivityFailure(error: Throwable): Boolean =
        error is FirebaseNetworkException ||
                (error is FirebaseFirestoreException && error.code == FirebaseFirestoreException.Code.UNAVAILABLE) ||
                (error is StorageException && error.errorCode == StorageException.ERROR_RETRY_LIMIT_EXCEEDED) ||
                error.cause?.takeIf { it !== error }?.let(::isConnectivityFailure) == true

    /**
     * Runs inside joinPair's transaction. Each require throws IllegalArgumentException, which
     * aborts the transaction and reaches joinPair's runCatching with its message; for example, an
     * expiresAt earlier than now fails with "That invite has expired." The two callbacks hand the
     * pair id and the partner's name back to the caller.
     */
    private fun joinPairTransaction(
        inviteReference: DocumentReference,
        uid: String,
        joinedPairId: (String?) -> Unit,
        partnerName: (String?) -> Unit,
        displayName: String,
        userReference: DocumentReference,
        transaction: Transaction,
    ): Transaction {
        val invite = transaction.get(inviteReference)
        require(invite.exists()) { "That invite code was not found." }
        require(invite.getBoolean("claimed") != true) { "That invite has already been used." }
        // An invite without expiresAt fails here before the expiry comparison.
        val expiresAt = requireNotNull(invite.getTimestamp("expiresAt"))
        require(expiresAt.toDate().time > System.currentTimeMillis()) { "That invite has expired." }
        require(invite.getString("ownerId") != uid) { "Use this code on the other person's phone." }
        val pairId = requireNotNull(invite.getString("pairId"))
        joinedPairId(pairId)

        val pairReference = firestore.collection("pairs").document(pairId)
        // This read comes before any write because Firestore transactions require all reads to
        // finish before the first write. The transaction may also rerun, and each attempt
        // hands its values to the callbacks again.
        val pair = transaction.get(pairReference)
        val members = pair.get("members") as? List<*>
        // Only a pair that holds just its creator can be joined. Zero members and two members are
        // both refused.
        require(members.orEmpty().size == 1) { "This pair is already full." }
        val memberNames = pair.get("memberNames") as? Map<*, *>
        // The partner is the first member whose id is not the joining user.
        partnerName(memberNames?.entries?.firstOrNull { it.key != uid }?.value as String?)

        // inviteCode is set to an empty string, so a later removeSpaceData sees a blank code and
        // does not try to delete the pairCodes document again.
        transaction.update(
            pairReference,
            mapOf(
                "members" to FieldValue.arrayUnion(uid),
                "memberNames.$uid" to displayName,
                "inviteCode" to "",
                "updatedAt" to FieldValue.serverTimestamp(),
            ),
        )
        // Deleting the invite inside the same transaction means a second join with this code finds
        // no document and fails.
        transaction.delete(inviteReference)
        transaction.set(userReference, userProfile(displayName), SetOptions.merge())
        return transaction
    }

    /**
     * Supports two note layouts. In one, the image sits in Storage at imagePath; in the other, it
     * is stored inline as the imageData blob. A Storage download larger than
     * NOTE_IMAGE_LIMIT_BYTES fails inside getBytes, an inline blob over the limit yields null, and
     * a path that does not match the note also yields null.
     */
    private suspend fun loadImageBytes(snapshot: DocumentSnapshot): ByteArray? {
        val imagePath = snapshot.getString("imagePath")
        if (imagePath != null) {
            // For a note at pairs/{pairId}/notes/{noteId}, the grandparent of the note reference
            // is the pair document.
            val pairId = snapshot.reference.parent.parent?.id
            // Only download from the storage location that belongs to this note.
            if (pairId != null && imagePath == doodleImagePath(pairId, snapshot.id)) {
                return storage.reference
                    .child(imagePath)
                    .getBytes(NOTE_IMAGE_LIMIT_BYTES)
                    .await()
            }
        } else {
            val bytes = snapshot.getBlob("imageData")?.toBytes()
            if (bytes != null && bytes.size <= NOTE_IMAGE_LIMIT_BYTES) {
                return bytes
            }
        }
        return null
    }

    /**
     * Listens to the newest NOTE_WINDOW_SIZE notes of one pair, newest first, with ties broken by
     * document id. MetadataChanges.INCLUDE makes the callback fire again when a pending write is
     * confirmed, so hasPendingWrites and the estimated createdAt get refreshed.
     */
    private fun observeNotes(
        pairId: String,
        uid: String,
    ) {
        notesListener?.remove()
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
                    noteCache.retainNotes(documents.map { it.id }.toSet())
                }
                // latestNote follows the newest note in the window, and becomes null when the
                // window is empty.
                mutableState.value = state.value.copy(
                    latestNote = notes.firstOrNull(),
                    notes = notes,
                )
                // zip keeps each document paired with the note mapped from it, in the same order.
                documents.zip(notes).forEach { (document, note) ->
                    if (!note.isMine && note.deliveredAtMillis == null) {
                        acknowledgeDelivered(document, note)
                    }
                }
                // A server-confirmed empty window clears every cached image. Any other snapshot
                // hands its newest note to the latest-note caching.
                if (documents.isEmpty() && snapshot != null && !snapshot.metadata.isFromCache) {
                    noteCache.clear()
                } else {
                    // The newest note also becomes the widget's latest copy. Older notes below are
                    // fetched only when missing.
                    documents.firstOrNull()?.let { latest ->
                        scope.launch {
                            cacheLatestNoteSafely(latest, uid)
                        }
                    }
                }
                // The first document is skipped because it was handled above. The disk check comes
                // before launching, so a snapshot does not start a coroutine for every note that
                // is already cached.
                for (document in documents.drop(1)) {
                    if (noteCache.noteFile(document.id) == null) {
                        scope.launch {
                            cacheHistoryNoteSafely(document, uid)
                        }
                    }
                }
            }
    }

    /**
     * Watches every pair that lists the user as a member. MetadataChanges.EXCLUDE ignores
     * metadata-only changes. The remembered space is kept while it is still listed; otherwise the
     * most recently updated space becomes active, and with no spaces the session is null.
     */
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
                    .sortedWith(PairSessionByUpdatedAtDescending())
                val activeSession = sessions.firstOrNull { it.pairId == activePairId }
                    ?: sessions.firstOrNull()
                // The first delivered snapshot ends the loading state, even when it holds no
                // spaces.
                mutableState.value = state.value.copy(spaces = sessions, isLoading = false)
                // When the active pair id does not change, including when both are null, only the
                // session fields are refreshed and the notes listener keeps running.
                if (activeSession?.pairId == state.value.session?.pairId) {
                    mutableState.value = state.value.copy(session = activeSession)
                    return@addSnapshotListener
                }
                activateSession(activeSession)
            }
    }

    /**
     * Connectivity failures get a fixed offline message. Other errors show their own message, or a
     * generic one when they have none.
     */
    private fun publishError(error: Throwable) {
        val current = state.value
        val message = if (isConnectivityFailure(error)) {
            "You\u2019re offline. Check your connection and try again."
        } else {
            error.message ?: "Something went wrong. Try again."
        }
        mutableState.value = current.copy(errorMessage = message)
    }

    /**
     * Successful results leave the state untouched.
     */
    private fun <T> publishResultError(result: Result<T>) {
        result.exceptionOrNull()?.let(::publishError)
    }

    /**
     * Updates the field at once and persists it with apply, which writes to disk in the
     * background.
     */
    private fun rememberActivePair(pairId: String?) {
        activePairId = pairId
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

    /**
     * Deletes the user's own notes first, then commits one batch. When the space is connected, the
     * batch removes the user from the pair; otherwise it deletes the pair document. It also
     * deletes the invite document when an invite code is still recorded.
     */
    private suspend fun removeSpaceData(
        uid: String,
        session: PairSession,
    ) {
        deleteOwnNotes(session.pairId, uid)

        val batch = firestore.batch()
        val pairReference = firestore.collection("pairs").document(session.pairId)
        if (session.isConnected) {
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
        if (!session.inviteCode.isBlank()) {
            batch.delete(firestore.collection("pairCodes").document(session.inviteCode))
        }
        batch.commit().await()
    }

    /**
     * Does nothing when this uid is already observed. Otherwise it publishes the account fields,
     * starts the pairs listener, and in the background merges updatedAt, plus the messaging token
     * when one is available, into the user's profile.
     */
    private fun startObserving(uid: String) {
        if (observedUid == uid) return
        observedUid = uid
        mutableState.value = accountState(state.value)
        observePairs(uid)
        scope.launch {
            val updates = mutableMapOf<String, Any?>("updatedAt" to FieldValue.serverTimestamp())
            // When fetching the token fails, the result is null and the profile write goes ahead
            // with only updatedAt.
            val token = runCatching { FirebaseMessaging.getInstance().token.await() }.getOrNull()
            if (token != null) updates["pushToken"] = token
            // A failed profile write is ignored; it is retried on the next observation.
            runCatching {
                firestore.collection("users").document(uid).set(updates, SetOptions.merge()).await()
            }
        }
    }

    /**
     * Maps a note document to DoodleNote with fallbacks for missing fields. ESTIMATE gives a
     * pending server createdAt a local estimate instead of null; a missing createdAt becomes 0.
     * The image path comes from disk first, then from the already-listed copy.
     */
    private fun toNote(snapshot: DocumentSnapshot, currentUid: String) =
        with(snapshot) {
            val localFile = noteCache.noteFile(id)
            DoodleNote(
                id = id,
                authorId = getString("authorId").orEmpty(),
                authorName = getString("authorName").orEmpty().ifBlank { "Your person" },
                caption = getString("caption").orEmpty(),
                createdAtMillis =
                    getTimestamp("createdAt", DocumentSnapshot.ServerTimestampBehavior.ESTIMATE)
                        ?.toDate()?.time ?: 0L,
                localImagePath = localFile?.absolutePath ?: state.value.notes.firstOrNull { it.id == this.id }?.localImagePath,
                isMine = getString("authorId") == currentUid,
                deliveredAtMillis = getTimestamp("deliveredAt")?.toDate()?.time,
                readAtMillis = getTimestamp("readAt")?.toDate()?.time,
                hasPendingWrites = metadata.hasPendingWrites(),
                contentType = getString("contentType").orEmpty().ifBlank { ProductLimits.DOODLE_CONTENT_TYPE },
                replyToNoteId = getString("replyToNoteId"),
                replyToAuthorName = getString("replyToAuthorName"),
            )
        }

    /**
     * Maps a pair document to a session from the given user's side. Fields with the wrong shape
     * fall back to empty maps, receiptsEnabled defaults to true when absent, and the partner is
     * the first member name whose key is not uid.
     */
    @Suppress("UNCHECKED_CAST")
    private fun toSession(snapshot: DocumentSnapshot, uid: String) =
        with(snapshot) {
            val memberNames = get(FieldPath.of("memberNames")) as? Map<String, String> ?: emptyMap()
            val spaceNames = get(FieldPath.of("spaceNames")) as? Map<String, String> ?: emptyMap()
            PairSession(
                pairId = id,
                inviteCode = getString("inviteCode").orEmpty(),
                myUserId = uid,
                myName = memberNames[uid].orEmpty().ifBlank { "You" },
                partnerName = memberNames.entries.firstOrNull { it.key != uid }?.value,
                customName = spaceNames[uid],
                receiptsEnabled = getBoolean("receiptsEnabled") ?: true,
                updatedAtMillis = getTimestamp("updatedAt")?.toDate()?.time ?: 0L,
            )
        }

    /**
     * Profile fields shared by pair creation, joining and name changes. updatedAt is left for the
     * server to set.
     */
    private fun userProfile(displayName: String) =
        run {
            mapOf("displayName" to displayName, "updatedAt" to FieldValue.serverTimestamp())
        }

    /**
     * Returns the trimmed name, so "  Ana " becomes "Ana". The length bounds are checked after
     * trimming, which means spaces at the ends never count.
     */
    private fun validateName(value: String) =
        value.trim().also {
            require(it.length in ProductLimits.MIN_DISPLAY_NAME_LENGTH..ProductLimits.MAX_DISPLAY_NAME_LENGTH) { "Enter a name between 2 and 40 characters." }
        }

    override fun clearError() {
        mutableState.value =
            state.value.copy(
                errorMessage = null,
            )
    }

    /**
     * Lowercases and checks the address, confirms that the link is an email sign-in link, then
     * signs in or links through completeCredentialSignIn under the "password" provider id.
     */
    override suspend fun completeEmailSignIn(
        email: String,
        link: String,
    ) = runCatching {
        val emailAddress = email.trim().lowercase()
        require(Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            "Enter the email address that received the link."
        }
        require(auth.isSignInWithEmailLink(link)) { "This sign-in link is not valid." }
        completeCredentialSignIn(
            EmailAuthProvider.getCredentialWithLink(emailAddress, link),
            providerId = "password",
            label = "email address",
        )
        // A failed sign-in throws before reaching this line, so the stored pending address
        // survives for another attempt.
        preferences.edit().remove("pending_email").apply()
        mutableState.value = accountState(state.value)
    }.also(::publishResultError)

    /**
     * Follows the same path as email-link sign-in, with a Google credential built from the ID
     * token.
     */
    override suspend fun completeGoogleSignIn(
        idToken: String,
    ) = runCatching {
        require(idToken.isNotBlank()) { "Google sign-in did not return an account." }
        completeCredentialSignIn(
            credential = GoogleAuthProvider.getCredential(idToken, null),
            providerId = "google.com",
            label = "Google account",
        )
        preferences.edit().remove("pending_email").apply()
        mutableState.value = accountState(state.value)
    }

    override fun isEmailSignInLink(link: String): Boolean = auth.isSignInWithEmailLink(link)

    /**
     * Signs in if needed, creates a space whose invite code does not collide, and shows that space
     * straight away without waiting for the pairs listener.
     */
    override suspend fun createPair(name: String): Result<PairInvite> = runCatching {
        val displayName = validateName(name)
        val uid = ensureSignedIn()
        var invite: PairInvite? = null
        var createdPairId = ""
        // Up to six attempts, each with a fresh code; the transaction reports whether the code was claimed.
        repeat(6) {
            // Once an attempt succeeds, the remaining iterations do nothing.
            if (invite != null) return@repeat
            val code = InviteCode.generate()
            val pairId = UUID.randomUUID().toString()
            val codeRef = firestore.collection("pairCodes").document(code)
            val pairRef = firestore.collection("pairs").document(pairId)
            val userRef = firestore.collection("users").document(uid)
            // The transaction returns false when the generated code already exists, and then the
            // next iteration tries a new code and a new pair id.
            val created = firestore.runTransaction { transaction ->
                createPairTransaction(codeRef, pairRef, uid, displayName, code, pairId, userRef, this@FirebaseDoodleRepository, transaction)
            }.await()
            if (created) {
                invite = PairInvite(code)
                createdPairId = pairId
            }
        }
        // Reached only when all six codes collided.
        val pairInvite = invite ?: error("Could not create a unique invite code. Try again.")
        val session = PairSession(
            pairId = createdPairId,
            inviteCode = pairInvite.code,
            myUserId = uid,
            myName = displayName,
            partnerName = null,
            updatedAtMillis = System.currentTimeMillis(),
        )
        activateSession(session)
        // The new session goes in front, and distinctBy keeps the first copy of each pair id, so
        // this local copy wins over any copy the listener already delivered.
        mutableState.value = mutableState.value.let { current ->
            current.copy(
                spaces = (listOf(session) + current.spaces).distinctBy { it.pairId },
            )
        }
        pairInvite
    }.also(::publishResultError)

    /**
     * Normalises and checks the code, then claims the invite in a transaction. The joined space is
     * shown locally with a blank invite code, matching what the transaction writes to the pair.
     */
    override suspend fun joinPair(code: String, name: String): Result<Unit> = runCatching {
        val normalizedCode = InviteCode.normalize(code)
        require(InviteCode.isValid(normalizedCode)) { "Enter the six-character invite code." }
        val displayName = validateName(name)
        val uid = ensureSignedIn()
        var partnerName: String? = null
        var pairId: String? = null
        val codeRef = firestore.collection("pairCodes").document(normalizedCode)
        val userRef = firestore.collection("users").document(uid)
        // Firestore may rerun the transaction, and each attempt calls the callbacks again, so
        // pairId and partnerName hold the values from the attempt that committed.
        firestore.runTransaction { transaction ->
            joinPairTransaction(codeRef, uid, { pairId = it }, { partnerName = it }, displayName, userRef, transaction)
        }.await()
        val session = PairSession(
            pairId = requireNotNull(pairId),
            inviteCode = "",
            myUserId = uid,
            myName = displayName,
            partnerName = partnerName,
            updatedAtMillis = System.currentTimeMillis(),
        )
        activateSession(session)
        mutableState.value = mutableState.value.let { current ->
            current.copy(
                spaces = (listOf(session) + current.spaces).distinctBy { it.pairId },
            )
        }
    }.also(::publishResultError)

    /**
     * Removes the data of every space, then the profile, local listeners and cache, and deletes
     * the auth user last, so the account is still signed in while the Firestore deletes run. A
     * failure part way leaves the steps already done in place.
     */
    override suspend fun deleteAccount(): Result<Unit> = runCatching {
        val user = requireNotNull(auth.currentUser) { "There is no account to delete." }
        val uid = user.uid
        mutableState.value.spaces.forEach { session -> removeSpaceData(uid, session) }
        firestore.collection("users").document(uid).delete().await()
        clearAllListeners()
        noteCache.clear()
        user.delete().await()
        mutableState.value = RepositoryState(mode = RepositoryMode.CLOUD, isLoading = false)
    }.also(::publishResultError)

    /**
     * Fails when there is no session. It returns successfully without writing when receipts are
     * off, when the note is not listed, or when the note is the user's own or already read.
     */
    override suspend fun markRead(noteId: String): Result<Unit> = runCatching {
        val pair = requireNotNull(state.value.session)
        if (!pair.receiptsEnabled) return@runCatching
        val note = state.value.notes.firstOrNull { it.id == noteId } ?: return@runCatching
        if (!note.isMine && note.readAtMillis == null) {
            firestore.collection("pairs").document(pair.pairId)
                .collection("notes").document(noteId)
                .update("readAt", FieldValue.serverTimestamp())
                .await()
        }
    }

    /**
     * Fetches one note, by id or the newest, from a given or remembered pair and caches its image.
     * Without a signed-in user or any pair id to use, it succeeds without doing anything.
     */
    override suspend fun refresh(pairId: String?, noteId: String?): Result<Unit> = runCatching {
        val uid = auth.currentUser?.uid ?: return@runCatching
        val resolvedPairId = pairId ?: state.value.session?.pairId ?: activePairId ?: return@runCatching
        val pairRef = firestore.collection("pairs").document(resolvedPairId)
        val snapshot = if (noteId == null) {
            // Without a note id, take the newest note, in the order observeNotes shows them.
            pairRef.collection("notes")
                .orderBy(FieldPath.of("createdAt"), Query.Direction.DESCENDING)
                .orderBy(FieldPath.documentId(), Query.Direction.DESCENDING)
                .limit(1)
                .get()
                .await()
                .documents
                .firstOrNull()
        } else {
            pairRef.collection("notes").document(noteId).get().await().takeIf { it.exists() }
        }
        // Notes from the active space, or from any space when none is remembered, go through the
        // full latest-note caching. A note from another space, for example a refresh for "B" while
        // "A" is active, only has its image written to disk and its receipt sent, and the state is
        // left alone.
        if (snapshot == null || activePairId == null || resolvedPairId == activePairId) {
            snapshot?.let { cacheLatestRemoteNote(it, uid) }
        } else {
            val bytes = loadImageBytes(snapshot) ?: return@runCatching
            noteCache.writeNote(snapshot.id, bytes)
            acknowledgeDelivered(snapshot, toNote(snapshot, uid))
        }
    }

    /**
     * Reloads the user so a confirmed email change shows up. The pending change is dropped once
     * the auth email equals it, ignoring case.
     */
    override suspend fun refreshAccount(): Result<Unit> = runCatching {
        auth.currentUser?.reload()?.await()
        preferences.getString("pending_email_change", null)?.let { pending ->
            val confirmed = auth.currentUser?.email
            if (confirmed.equals(pending, ignoreCase = true)) {
                preferences.edit().remove("pending_email_change").apply()
            }
        }
        mutableState.value = accountState(state.value)
    }

    /**
     * Stores a per-user name under spaceNames. FieldPath.of treats the uid as one path segment.
     * The space has to be listed, and the trimmed name must be 1 to 40 characters long.
     */
    override suspend fun renamePair(pairId: String, newName: String): Result<Unit> =
        runCatching<Unit> {
            val uid = auth.currentUser?.uid ?: throw IllegalArgumentException("Sign in before renaming a space.")
            require(state.value.spaces.any { it.pairId == pairId }) { "That space is no longer available." }
            val name = newName.trim()
            require(name.length in 1..40) { "Enter a space name up to 40 characters." }
            firestore.collection("pairs").document(pairId).update(
                FieldPath.of("spaceNames", uid),
                name,
                "updatedAt",
                FieldValue.serverTimestamp(),
            ).await()
        }.also { publishResultError(it) }

    /**
     * Only spaces already in the state can be selected. activateSession then switches the notes
     * listener over to the chosen space.
     */
    override suspend fun selectPair(pairId: String): Result<Unit> = runCatching {
        val pair = state.value.spaces.firstOrNull { it.pairId == pairId }
            ?: throw IllegalArgumentException("That space is no longer available.")
        activateSession(pair)
    }.also { publishResultError(it) }

    /**
     * Only a permanent account with an email can change it. verifyBeforeUpdateEmail sends a
     * verification message, and the address changes only after it is confirmed. Meanwhile the
     * pending value is shown, and refreshAccount clears it.
     */
    override suspend fun requestEmailChange(newEmail: String): Result<Unit> = runCatching {
        val user = auth.currentUser ?: throw IllegalArgumentException("Sign in before changing your email.")
        val currentEmail = user.email
        require(!user.isAnonymous && !currentEmail.isNullOrBlank()) { "Save your account before changing its email." }
        val trimmedEmail = newEmail.trim().lowercase()
        require(Patterns.EMAIL_ADDRESS.matcher(trimmedEmail).matches()) { "Enter a valid email address." }
        require(trimmedEmail != currentEmail?.lowercase()) { "Enter a different email address." }
        val actionCodeSettings = ActionCodeSettings.newBuilder()
            .setUrl("https://sketchpair.example/auth-complete")
            .setHandleCodeInApp(false)
            .setDynamicLinkDomain("sketchpair.example")
            .build()
        user.verifyBeforeUpdateEmail(trimmedEmail, actionCodeSettings).await()
        preferences.edit().putString("pending_email_change", trimmedEmail).apply()
        mutableState.value = accountState(state.value)
    }.also { publishResultError(it) }

    // Shows the note locally first, then uploads its image and writes its document;
    // a failed step rolls the local note back.
    override suspend fun sendDoodle(
        draft: DoodleDraft,
    ): Result<Unit> = runCatching<Unit> {
        // No session means no space to send to, and the size and format checks run before anything
        // is written.
        val pairSession = state.value.session ?: throw IllegalArgumentException("Pair with someone before sending a note.")
        require(draft.imageBytes.size <= ProductLimits.MAX_IMAGE_BYTES) { "This doodle is too large to send." }
        require(draft.contentType == ProductLimits.DOODLE_CONTENT_TYPE) { "Unsupported doodle image format." }

        val noteId = UUID.randomUUID().toString()
        // This is the same path that loadImageBytes accepts for this note, so the partner's device
        // will download it.
        val storagePath = doodleImagePath(pairSession.pairId, noteId)
        val metadata = storageMetadata {
            contentType = draft.contentType
            cacheControl = "private,max-age=86400"
            setCustomMetadata("authorId", pairSession.myUserId)
            setCustomMetadata("noteId", noteId)
        }
        // Notes expire after 90 days.
        val expiresAt = Timestamp(Date(System.currentTimeMillis() + ProductLimits.CLOUD_NOTE_RETENTION_MILLIS))
        // Blank reply fields are left out of the stored document.
        val replyToNoteId = draft.replyToNoteId?.takeIf { it.isNotBlank() }
        val replyToAuthorName = draft.replyToAuthorName?.takeIf { it.isNotBlank() }
        val noteDocument = buildMap {
            put("authorId", pairSession.myUserId)
            put("authorName", pairSession.myName)
            // The caption is trimmed before it is cut to MAX_CAPTION_LENGTH, so leading spaces do
            // not use up the limit.
            put("caption", draft.caption.trim().take(ProductLimits.MAX_CAPTION_LENGTH))
            put("contentType", draft.contentType)
            put("imagePath", storagePath)
            // A server timestamp keeps the order the same across devices. toNote shows a local
            // estimate for it while the write is pending.
            put("createdAt", FieldValue.serverTimestamp())
            put("expiresAt", expiresAt)
            replyToNoteId?.let { put("replyToNoteId", it) }
            replyToAuthorName?.let { put("replyToAuthorName", it) }
        }
        // The image is cached before the upload, so the optimistic note already has a local path
        // to display.
        val cachedFile = noteCache.writeNote(noteId, draft.imageBytes)
        val optimisticNote = DoodleNote(
            id = noteId,
            authorId = pairSession.myUserId,
            authorName = pairSession.myName,
            caption = draft.caption.trim().take(ProductLimits.MAX_CAPTION_LENGTH),
            createdAtMillis = System.currentTimeMillis(),
            localImagePath = cachedFile.absolutePath,
            isMine = true,
            replyToNoteId = draft.replyToNoteId,
            replyToAuthorName = draft.replyToAuthorName,
        )
        latestCacheMutex.withLock {
            noteCache.cacheLatest(optimisticNote, draft.imageBytes)
        }
        // The note appears at the top at once. distinctBy means a listener copy with the same id
        // is not shown twice.
        mutableState.value = state.value.copy(
            latestNote = optimisticNote,
            notes = (listOf(optimisticNote) + state.value.notes).distinctBy { it.id },
        )
        val imageRef = storage.reference.child(storagePath)
        // Records whether the Storage object exists, so the catch block deletes it only when it
        // was actually created.
        var imageUploaded = false
        try {
            imageRef.putBytes(draft.imageBytes, metadata).await()
            imageUploaded = true
            firestore.collection("pairs").document(pairSession.pairId).collection("notes").document(noteId).set(noteDocument, SetOptions.merge()).await()
        } catch (throwable: Throwable) {
            // An image without its note document is removed again; a failed delete is ignored.
            if (imageUploaded) {
                runCatching { imageRef.delete().await() }
            }
            // Rollback: the cached file and the listed note are removed. When this note was the
            // latest, the next remaining note takes its place, or null when there is none.
            noteCache.deleteNote(noteId)
            val remainingNotes = state.value.notes.filterNot { it.id == noteId }
            mutableState.value = state.value.copy(
                latestNote = if (state.value.latestNote?.id == noteId) remainingNotes.firstOrNull() else state.value.latestNote,
                notes = remainingNotes,
            )
            // The mapped error is rethrown, and publishResultError then shows its message.
            throw asDoodleSendFailure(throwable)
        }
    }.also {
        publishResultError(it)
    }

    /**
     * Sends a sign-in link that the app handles itself, and stores the normalised address so
     * completeEmailSignIn can be given it later.
     */
    override suspend fun sendEmailSignInLink(email: String): Result<Unit> = runCatching {
        val normalized = email.trim().lowercase()
        require(Patterns.EMAIL_ADDRESS.matcher(normalized).matches()) {
            "Enter a valid email address."
        }
        val action = ActionCodeSettings.newBuilder()
            .setUrl(AUTH_CONTINUE_URL)
            .setHandleCodeInApp(true)
            .setDynamicLinkDomain(AUTH_LINK_DOMAIN)
            .setAndroidPackageName(context.packageName, true, "26")
            .build()
        auth.sendSignInLinkToEmail(normalized, action).await()
        preferences.edit().putString(KEY_PENDING_EMAIL, normalized).apply()
        mutableState.value = accountState(state.value)
    }.also { publishResultError(it) }

    /**
     * Only the pair document is written here. The new flag reaches the session through the pairs
     * listener.
     */
    override suspend fun setReceiptsEnabled(enabled: Boolean): Result<Unit> = runCatching<Unit> {
        val session = requireNotNull(state.value.session) { "There is no active space." }
        firestore.collection("pairs").document(session.pairId).update(
            mapOf(
                "receiptsEnabled" to enabled,
                "updatedAt" to FieldValue.serverTimestamp()
            )
        ).await()
    }.also { publishResultError(it) }

    /**
     * Does not sign in on its own. With no user, it publishes a signed-out state that is no longer
     * loading; with a user, it starts observing. Failures are published, not thrown.
     */
    override suspend fun start() {
        runCatching {
            val current = auth.currentUser?.uid
            if (current == null) {
                mutableState.value = accountState(RepositoryState(mode = RepositoryMode.CLOUD, isLoading = false))
            } else {
                startObserving(current)
            }
        }.onFailure(::publishError)
    }

    /**
     * This mode never supports device preview, so every call fails.
     */
    override suspend fun startDevicePreview(preview: String): Result<Unit> =
        Result.failure(IllegalStateException("Device preview is only used when cloud sync is not configured."))

    /**
     * Removes the active space's data, drops it from the local list, and activates the next listed
     * space. When no space is left, activateSession(null) clears the session and the notes.
     */
    override suspend fun unpair(): Result<Unit> = runCatching {
        val uid = requireNotNull(auth.currentUser?.uid)
        val current = requireNotNull(state.value.session) { "There is no active space to leave." }
        removeSpaceData(uid, current)
        val remaining = state.value.spaces.filterNot { it.pairId == current.pairId }
        mutableState.value = state.value.copy(spaces = remaining)
        activateSession(remaining.firstOrNull())
    }.also { publishResultError(it) }

    /**
     * Updates the profile and the member name in every listed space in one batch, so either all of
     * these writes apply or none do. The local sessions are updated only after the commit
     * succeeds.
     */
    override suspend fun updateDisplayName(name: String): Result<Unit> = runCatching {
        val uid = requireNotNull(auth.currentUser?.uid) { "Sign in before changing your name." }
        val normalized = validateName(name)
        val batch = firestore.batch()
        batch.set(
            firestore.collection("users").document(uid),
            userProfile(normalized),
            SetOptions.merge()
        )
        state.value.spaces.forEach { session ->
            batch.update(
                firestore.collection("pairs").document(session.pairId),
                FieldPath.of("memberNames", uid),
                normalized,
                "updatedAt",
                FieldValue.serverTimestamp()
            )
        }
        batch.commit().await()
        val sessions = state.value.spaces.map { it.copy(myName = normalized) }
        mutableState.value = state.value.copy(
            spaces = sessions,
            session = state.value.session?.copy(myName = normalized)
        )
    }.also { publishResultError(it) }

    /**
     * Without a signed-in user, this succeeds without writing anything.
     */
    override suspend fun updatePushToken(token: String): Result<Unit> = runCatching {
        val uid = auth.currentUser?.uid ?: return@runCatching
        firestore.collection("users").document(uid).set(
            mapOf("pushToken" to token, "updatedAt" to FieldValue.serverTimestamp()),
            SetOptions.merge()
        ).await()
    }

    // Failures while caching are reported to the listener error handler instead of being thrown.
    private suspend fun cacheLatestNoteSafely(
        document: DocumentSnapshot,
        uid: String
    ) {
        runCatching {
            cacheLatestRemoteNote(document, uid)
        }.onFailure(::handleListenerError)
    }

    /**
     * Gives the same failure handling for history-note caching as the latest-note version does.
     */
    private suspend fun cacheHistoryNoteSafely(
        document: DocumentSnapshot?,
        uid: String
    ) {
        runCatching {
            cacheHistoryNote(document!!, uid)
        }.onFailure(::handleListenerError)
    }

    private companion object {
        private const val ANDROID_EMULATOR_HOST = "10.0.2.2"
        private const val AUTH_EMULATOR_PORT = 9099
        private const val FIRESTORE_EMULATOR_PORT = 8080
        private const val STORAGE_EMULATOR_PORT = 9199
        private const val ACTIVE_PAIR_KEY = "active_pair_id"
        private const val KEY_PENDING_EMAIL = "pending_email"
        private const val KEY_PENDING_EMAIL_CHANGE = "pending_email_change"
        private const val AUTH_LINK_DOMAIN = "sketchpair.example"
        private const val AUTH_CONTINUE_URL = "https://$AUTH_LINK_DOMAIN/auth-complete"
        private const val MAX_BATCH_DELETES = 450

        /**
         * Number of newest notes the notes listener follows. Older notes leave the list and are
         * not downloaded.
         */
        private const val NOTE_WINDOW_SIZE = 30

        /**
         * 500 × 1024 = 512000 bytes. It caps both Storage downloads and inline image blobs.
         */
        private const val NOTE_IMAGE_LIMIT_BYTES: Long = 500L * 1024L

        /**
         * For pair "p1" and note "n1" this gives "pairs/p1/notes/n1.webp". sendDoodle uploads
         * there and loadImageBytes only accepts this exact path.
         */
        private fun doodleImagePath(pairId: String, noteId: String) = "pairs/$pairId/notes/$noteId.webp"

        /**
         * Writes the space, its invite and the creator's profile in one transaction.
         * Returns false when the invite document already exists.
         */
        fun createPairTransaction(
            inviteRef: DocumentReference,
            pairRef: DocumentReference,
            ownerUid: String,
            ownerName: String,
            inviteCode: String,
            pairId: String,
            userRef: DocumentReference,
            repository: FirebaseDoodleRepository,
            transaction: Transaction
        ): Boolean {
            // The read happens before any write, as a Firestore transaction requires.
            if (transaction.get(inviteRef).exists()) return false
            // One sentinel is used for both fields, so the server fills createdAt and updatedAt
            // from the same commit.
            val serverTimestamp = FieldValue.serverTimestamp()
            transaction.set(
                pairRef, mapOf(
                    "members" to listOf(ownerUid),
                    "memberNames" to mapOf(ownerUid to ownerName),
                    "spaceNames" to emptyMap<String, String>(),
                    "inviteCode" to inviteCode,
                    "receiptsEnabled" to true,
                    "createdAt" to serverTimestamp,
                    "updatedAt" to serverTimestamp
                )
            )
            // The invite stores which pair it opens, who owns it, and when it stops being valid.
            // joinPairTransaction checks each of these.
            transaction.set(
                inviteRef, mapOf(
                    "pairId" to pairId, "ownerId" to ownerUid, "claimed" to false,
                    "createdAt" to serverTimestamp,
                    "expiresAt" to Timestamp(Date(System.currentTimeMillis() + ProductLimits.INVITE_LIFETIME_MILLIS))
                )
            )
            transaction.set(
                userRef, repository.userProfile(ownerName), SetOptions.merge()
            )
            return true
        }
    }
}

/**
 * Orders sessions newest update first. For example, a session with 2000 comes before one with
 * 1000, and equal times compare as 0, so the stable sortedWith keeps their order from the
 * snapshot.
 */
class PairSessionByUpdatedAtDescending : Comparator<PairSession> {
    override fun compare(first: PairSession, second: PairSession): Int {
        return compareValues(second.updatedAtMillis, first.updatedAtMillis)
    }
}
