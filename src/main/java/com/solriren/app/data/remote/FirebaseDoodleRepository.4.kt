package com.solriren.app.data.remote

import android.content.Context
import android.util.Patterns
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.messaging.FirebaseMessaging
import fc.AccountState
import fc.DoodleRepository
import app.notes.NoteCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import app.pairing.DoodleNote
import app.pairing.PairSession
import kotlinx.coroutines.flow.MutableStateFlow

class FirebaseDoodleRepository(
    context: Context,
) : DoodleRepository {
    private val auth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()
    private val scope = CoroutineScope(SupervisedScope.outbox + SupervisedScope.errorHandler)
    private val preferences = context.getSharedPreferences("doodles_account", Context.MODE_PRIVATE)
    private val noteCache = NoteCache(context)
    private val mutableState =
        MutableStateFlow(
            AccountState(pendingEmail = preferences.getString("pending_email", null)),
        )
    private var observedUid: String? = null


    private fun startObserving(uid: String) {
        // Repeat calls for the same uid return here, so pair listeners and the profile write
        // happen once per signed-in user.
        if (observedUid == uid) return
        observedUid = uid
        mutableState.value = accountState(state.value)
        observePairs(uid)
        scope.launch {
            val updates = mutableMapOf<String, Any?>("updatedAt" to FieldValue.serverTimestamp())
            // A failed token fetch gives null, and the profile is still written with only
            // updatedAt.
            val token = runCatching { FirebaseMessaging.getInstance().token.await() }.getOrNull()
            if (token != null) updates["pushToken"] = token
            // A failed profile write is ignored; it is retried on the next observation.
            runCatching {
                // Merge keeps any other fields already on the user document.
                firestore.collection("users").document(uid).set(updates, SetOptions.merge()).await()
            }
        }
    }

    private fun DocumentSnapshot.toNote(currentUid: String) =
        run {
            // Prefer the cached file; otherwise keep the path already held for a note with the
            // same id, so a fresh snapshot does not drop a known image. A pending server createdAt
            // is read as a local estimate, and only a missing one becomes 0.
            val localFile = noteCache.getNoteFile(id)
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
                contentType = getString("contentType").orEmpty().ifBlank { "image/webp" },
                replyToNoteId = getString("replyToNoteId"),
                replyToAuthorName = getString("replyToAuthorName"),
            )
        }

    @Suppress("UNCHECKED_CAST")
    private fun DocumentSnapshot.toSession(uid: String) =
        run {
            // The cast checks only that the value is a Map, not its key or value types. Any other
            // value becomes an empty map.
            val memberNames = get(FieldPath.of("memberNames")) as? Map<String, String> ?: emptyMap()
            val spaceNames = get(FieldPath.of("spaceNames")) as? Map<String, String> ?: emptyMap()
            // With more than two members, the partner is whichever other entry comes first in map
            // order. Missing receiptsEnabled counts as on.
            PairSession(
                id = id,
                inviteCode = getString("inviteCode").orEmpty(),
                myUid = uid,
                myName = memberNames[uid].orEmpty().ifBlank { "You" },
                partnerName = memberNames.entries.firstOrNull { it.key != uid }?.value,
                partnerNickname = spaceNames[uid],
                receiptsEnabled = getBoolean("receiptsEnabled") ?: true,
                updatedAtMillis = getTimestamp("updatedAt")?.toDate()?.time ?: 0L,
            )
        }

    private fun userProfile(displayName: String) =
        run {
            mapOf("displayName" to displayName, "updatedAt" to FieldValue.serverTimestamp())
        }

    private fun validateName(value: String) =
        value.trim().also {
            // Length is checked after trimming, and the trimmed value is returned, so "  Al  "
            // passes as "Al".
            require(it.length in 2..40) { "Enter a name between 2 and 40 characters." }
        }

    override fun clearError() {
        mutableState.value =
            state.value.copy(
                authError = null,
                pairError = null,
                customizationError = null,
                deleteError = null,
            )
    }

    override suspend fun completeEmailSignIn(
        email: String,
        link: String,
    ) = runCatching {
        // Trimmed and lowercased before checking, so the credential always uses the normalized
        // address.
        val emailAddress = email.trim().lowercase()
        require(Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            "Enter the email address that received the link."
        }
        require(auth.isSignInWithEmailLink(link)) { "This sign-in link is not valid." }
        completeCredentialSignIn(
            EmailAuthProvider.getCredentialWithLink(emailAddress, link),
            provider = "password",
            label = "email address",
        )
        // Reached only when sign-in succeeds; any earlier failure leaves the pending email stored.
        preferences.edit().remove("pending_email").apply()
        mutableState.value = accountState(state.value)
    }.also(::publishResultError)

    override suspend fun completeGoogleSignIn(
        idToken: String,
        linkOnly: Boolean,
    ) = runCatching {
        // A blank token is rejected before a credential is built.
        require(idToken.isNotBlank()) { "Google sign-in did not return an account." }
        completeCredentialSignIn(
            credential = GoogleAuthProvider.getCredential(idToken, null),
            provider = "google.com",
            label = "Google account",
            linkOnly = linkOnly,
        )
        preferences.edit().remove("pending_email").apply()
        mutableState.value = accountState(state.value)
    }
}
