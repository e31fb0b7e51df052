package com.solriren.app.data.remote

import android.content.Context
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.Timestamp
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Transaction
import com.google.firebase.storage.StorageException
import fc.AccountKind
import fc.AccountState
import fc.DoodleRepository
import app.notes.NoteCache
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import java.util.Date

class FirebaseDoodleRepository(
    private val context: Context,
) : DoodleRepository {
    private val auth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()
    private val authMutex = Mutex()
    private val noteCache = NoteCache(context)

    private val mutableState = MutableStateFlow(AccountState())

    private suspend fun completeCredentialSignIn(
        credential: AuthCredential,
        providerId: String,
        label: String,
        allowLink: Boolean = true
    ) {
        val current = auth.currentUser
        val alreadyLinked = current?.providerData?.any { it.providerId == providerId } == true
        // Signs in directly when nobody is signed in, linking is disabled or this provider is
        // already on the account; otherwise the credential is attached to the current user so its
        // uid is kept.
        val authenticatedAccount = if (current == null || !allowLink || alreadyLinked) {
            auth.signInWithCredential(credential).await().user
        } else {
            try {
                current.linkWithCredential(credential).await().user
            } catch (error: FirebaseAuthUserCollisionException) {
                // A collision on a full account is never resolved by switching; only a guest may
                // move to the other account.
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
        // Either path must leave this provider on the resulting account, or the sign-in counts as
        // failed.
        if (authenticatedAccount.providerData.none { it.providerId == providerId }) {
            throw IllegalArgumentException("$label could not be connected. Try again.")
        }
        val uid = authenticatedAccount.uid
        // A new uid means a different account, so listeners, the active space and cached notes of
        // the old one are dropped before observing the new uid.
        if (current?.uid != uid) {
            clearSpaceListeners()
            rememberActivePair(null)
            noteCache.clearAll()
            mutableState.value = accountState(AccountState(kind = AccountKind.CLOUD))
            startObserving(uid)
        }
        else {
            mutableState.value = accountState(state.value)
        }
    }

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

    private suspend fun ensureSignedIn(): String {
        // The lock keeps concurrent callers from each starting an anonymous sign-in and creating
        // separate guest users.
        val uid = authMutex.withLock {
            auth.currentUser?.uid ?: auth.signInAnonymously().await().user?.uid
            ?: throw IllegalArgumentException("Anonymous sign-in did not return a user.")
        }
        startObserving(uid)
        return uid
    }

    private fun handleListenerError(error: Throwable) {
        if (isConnectivityFailure(error)) {
            // Connectivity failures are treated as transient: any shown error is cleared instead
            // of replaced.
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

    private companion object {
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
            // Nothing is written when the invite code is taken, so a collision leaves no partial
            // space behind.
            if (transaction.get(inviteRef).exists()) return false
            // One sentinel for both fields makes createdAt and updatedAt resolve to the same
            // server time.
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
            transaction.set(
                inviteRef, mapOf(
                    "pairId" to pairId, "ownerId" to ownerUid, "claimed" to false,
                    "createdAt" to serverTimestamp,
                    "expiresAt" to Timestamp(Date(System.currentTimeMillis() + 24L * 60L * 60L * 1000L))
                )
            )
            // Merge keeps any profile fields already stored for this user.
            transaction.set(
                userRef, repository.userProfile(ownerName), SetOptions.merge()
            )
            return true
        }
    }
}
