package com.solriren.app.data.remote

import android.content.Context
import android.content.SharedPreferences
import android.util.Patterns
import doodle.AccountKind
import doodle.AccountState
import doodle.DoodleRepository
import app.pairing.PairSession
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.tasks.await

class FirebaseDoodleRepository(
    private val context: Context,
    private val auth: FirebaseAuth,
    private val firestore: FirebaseFirestore,
    private val preferences: SharedPreferences,
    private val mutableState: MutableStateFlow<AccountState>
) : DoodleRepository {

    override suspend fun sendEmailSignInLink(email: String): Result<Unit> = runCatching {
        // Trimmed and lowercased first, so the address that is validated, sent and stored is the
        // same string.
        val normalized = email.trim().lowercase()
        require(Patterns.EMAIL_ADDRESS.matcher(normalized).matches()) {
            "Enter a valid email address."
        }
        val action = ActionCodeSettings.newBuilder()
            .setUrl("https://sketchpad.example/auth-complete")
            .setHandleCodeInApp(true)
            .setDynamicLinkDomain("sketchpad.example")
            .setAndroidPackageName(context.packageName, true, "26")
            .build()
        auth.sendSignInLinkToEmail(normalized, action).await()
        // Stored only after the send succeeds; if await throws, no pending email is kept.
        preferences.edit().putString(PENDING_EMAIL_KEY, normalized).apply()
        mutableState.value = accountState(state.value)
    }.also { publishResultError(it) }

    override suspend fun setReceiptsEnabled(enabled: Boolean): Result<Unit> = runCatching {
        val session = requireNotNull(state.value.active) { "There is no active space." }
        firestore.collection("pairs").document(session.pairId).update(
            mapOf(
                "receiptsEnabled" to enabled,
                "updatedAt" to FieldValue.serverTimestamp()
            )
        ).await()
    }.also { publishResultError(it) }

    override suspend fun start() {
        runCatching {
            val current = auth.currentUser?.uid
            if (current == null) {
                mutableState.value = accountState(AccountState(kind = AccountKind.CLOUD))
            } else {
                startObserving(current)
            }
        }.onFailure(::publishError)
    }

    override suspend fun startDevicePreview(preview: String): Result<Unit> =
        Result.failure(IllegalStateException("Device preview is only used when cloud sync is not configured."))

    override suspend fun unpair(): Result<Unit> = runCatching {
        val uid = requireNotNull(auth.currentUser?.uid)
        val current = requireNotNull(state.value.active) { "There is no active space to leave." }
        // Space data is removed before local state changes; if removal fails, the session list
        // stays as it was.
        removeSpaceData(uid, current)
        val remaining = state.value.sessions.filterNot { it.pairId == current.pairId }
        mutableState.value = state.value.copy(sessions = remaining)
        // Activates the first remaining space, or null when none is left.
        activateSession(remaining.firstOrNull())
    }.also { publishResultError(it) }

    override suspend fun updateDisplayName(name: String): Result<Unit> = runCatching {
        val uid = requireNotNull(auth.currentUser?.uid) { "Sign in before changing your name." }
        val normalized = validateName(name)
        val batch = firestore.batch()
        batch.set(
            firestore.collection("users").document(uid),
            userProfile(normalized),
            SetOptions.merge()
        )
        // One batch writes the profile and this user's name in every pair, so a failed commit
        // changes none of them. FieldPath.of keeps the uid as a single key even if it contains
        // dots. With no sessions only the profile is written.
        state.value.sessions.forEach { session ->
            batch.update(
                firestore.collection("pairs").document(session.pairId),
                FieldPath.of("memberNames", uid),
                normalized,
                "updatedAt",
                FieldValue.serverTimestamp()
            )
        }
        batch.commit().await()
        // Local state changes only after the commit succeeds, so it never shows a name the server
        // rejected.
        val sessions = state.value.sessions.map { it.copy(myName = normalized) }
        mutableState.value = state.value.copy(
            sessions = sessions,
            active = state.value.active?.copy(myName = normalized)
        )
    }.also { publishResultError(it) }

    override suspend fun updatePushToken(token: String): Result<Unit> = runCatching {
        // Without a signed-in user this returns success and writes nothing.
        val uid = auth.currentUser?.uid ?: return@runCatching
        firestore.collection("users").document(uid).set(
            mapOf("pushToken" to token, "updatedAt" to FieldValue.serverTimestamp()),
            SetOptions.merge()
        ).await()
    }

    companion object {
        private const val PENDING_EMAIL_KEY = "pending_email"

        /**
         * "p1" and "n1" give "pairs/p1/notes/n1.webp".
         */
        private fun doodleImagePath(pairId: String, noteId: String): String =
            "pairs/" + pairId + "/notes/" + noteId + ".webp"
    }
}
