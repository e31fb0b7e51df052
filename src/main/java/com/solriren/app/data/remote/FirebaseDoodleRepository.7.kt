package com.solriren.app.data.remote

import android.content.SharedPreferences
import android.util.Patterns
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FirebaseAuth
import domain.DoodleRepository
import kotlinx.coroutines.tasks.await
import state.MutableAccountState

class FirebaseDoodleRepository(
    private val auth: FirebaseAuth,
    private val preferences: SharedPreferences,
    private val mutableState: MutableAccountState
) : DoodleRepository {

    override suspend fun selectPair(pairId: String): Result<Unit> = runCatching {
        // An id missing from the current pairs fails the Result with this message, and no session
        // is activated.
        val pair = state.value.pairs.firstOrNull { it.pairId == pairId }
            ?: throw IllegalArgumentException("That space is no longer available.")
        activateSession(pair)
    }.also { publishResultError(it) }

    override suspend fun requestEmailChange(newEmail: String): Result<Unit> = runCatching {
        val user = auth.currentUser ?: throw IllegalArgumentException("Sign in before changing your email.")
        val currentEmail = user.email
        // Anonymous users and users without an email are rejected before any request is sent.
        require(!user.isAnonymous && !currentEmail.isNullOrBlank()) { "Save your account before changing its email." }
        val trimmedEmail = newEmail.trim().lowercase()
        require(Patterns.EMAIL_ADDRESS.matcher(trimmedEmail).matches()) { "Enter a valid email address." }
        // Both sides are lowercased, so a change in letter case alone counts as the same address.
        require(trimmedEmail != currentEmail?.lowercase()) { "Enter a different email address." }
        val actionCodeSettings = ActionCodeSettings.newBuilder()
            .setUrl("https://sketchpair.example/auth-complete")
            .setHandleCodeInApp(false)
            .setDynamicLinkDomain("sketchpair.example")
            .build()
        user.verifyBeforeUpdateEmail(trimmedEmail, actionCodeSettings).await()
        // Stored only after the verification email was sent; if the await throws, no pending
        // address is kept. The account email itself stays unchanged until the link is followed.
        preferences.edit().putString("pending_email_change", trimmedEmail).apply()
        mutableState.value = accountState(state.value)
    }.also { publishResultError(it) }

}
