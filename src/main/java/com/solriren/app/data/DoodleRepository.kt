/*
 * Defines the contract that both repository backends fulfil: one observable state flow, plus
 * suspend operations for accounts, pairing, sign-in, sending and reading doodles. Each operation
 * reports its outcome as a Result, and a createPair success carries the new invite.
 */
package com.solriren.app.data

import com.solriren.shared.DoodleDraft
import com.solriren.shared.PairInvite

import kotlinx.coroutines.flow.StateFlow

interface DoodleRepository {
    /**
     * A single snapshot that callers observe instead of getting data back from each call.
     */
    val state: StateFlow<RepositoryState>

    suspend fun start()

    /**
     * Both ids are optional and default to null, so a bare refresh() call is valid.
     */
    suspend fun refresh(
        pairId: String? = null,
        noteId: String? = null,
    ): Result<Unit>

    suspend fun refreshAccount(): Result<Unit>

    suspend fun updateDisplayName(name: String): Result<Unit>

    suspend fun updatePushToken(token: String): Result<Unit>

    suspend fun selectPair(pairId: String): Result<Unit>

    suspend fun createPair(displayName: String): Result<PairInvite>

    suspend fun joinPair(
        inviteCode: String,
        displayName: String,
    ): Result<Unit>

    /**
     * Unlike the sign-in calls, this check is not suspending and returns a plain Boolean, so it
     * can run outside a coroutine.
     */
    fun isEmailSignInLink(link: String): Boolean

    suspend fun sendEmailSignInLink(email: String): Result<Unit>

    suspend fun completeEmailSignIn(
        email: String,
        link: String,
    ): Result<Unit>

    suspend fun requestEmailChange(email: String): Result<Unit>

    suspend fun completeGoogleSignIn(idToken: String): Result<Unit>

    suspend fun startDevicePreview(displayName: String): Result<Unit>

    suspend fun sendDoodle(draft: DoodleDraft): Result<Unit>

    suspend fun markRead(noteId: String): Result<Unit>

    suspend fun setReceiptsEnabled(enabled: Boolean): Result<Unit>

    suspend fun renamePair(
        pairId: String,
        name: String,
    ): Result<Unit>

    suspend fun unpair(): Result<Unit>

    suspend fun deleteAccount(): Result<Unit>

    fun clearError()
}
