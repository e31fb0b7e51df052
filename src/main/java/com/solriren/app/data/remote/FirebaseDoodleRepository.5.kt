package com.solriren.app.data.remote

import account.AccountKind
import account.AccountState
import account.DoodleRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.tasks.await
import app.notes.NoteCache
import app.pairing.PairCodeValidator
import app.pairing.PairInvite
import app.pairing.PairSession
import java.security.SecureRandom
import java.util.UUID

class FirebaseDoodleRepository(
    private val auth: FirebaseAuth,
    private val firestore: FirebaseFirestore,
    private val mutableState: MutableStateFlow<AccountState>,
    private val noteCache: NoteCache,
) : DoodleRepository {

    override val state: StateFlow<AccountState> = mutableState

    /**
     * A null link returns false without calling auth.
     */
    override fun isEmailSignInLink(link: String?): Boolean = link != null && auth.isSignInWithEmailLink(link)

    override suspend fun createPair(name: String): Result<PairInvite> = runCatching {
        val displayName = validateName(name)
        val uid = ensureSignedIn()
        val random = SecureRandom()
        var invite: PairInvite? = null
        var createdPairId = ""
        // Up to six attempts, each with a fresh code; the transaction reports whether the code was claimed.
        repeat(6) {
            // A repeat block cannot break, so once a code is claimed the remaining attempts return
            // early without touching Firestore.
            if (invite != null) return@repeat
            val code = buildString {
                // The alphabet has 32 characters, so nextInt(32) reaches every one; six picks give
                // 32^6 = 1,073,741,824 possible codes.
                repeat(6) { append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[random.nextInt(32)]) }
            }
            val pairId = UUID.randomUUID().toString()
            val codeRef = firestore.collection("pairCodes").document(code)
            val pairRef = firestore.collection("pairs").document(pairId)
            val userRef = firestore.collection("users").document(uid)
            val created = firestore.runTransaction { transaction ->
                createPairTransaction(codeRef, pairRef, uid, displayName, code, pairId, userRef, transaction)
            }.await()
            if (created) {
                invite = PairInvite(code)
                createdPairId = pairId
            }
        }
        // After six unclaimed codes this throws; runCatching turns it into a failed Result that is
        // then published.
        val pairInvite = invite ?: error("Could not create a unique invite code. Try again.")
        val session = PairSession(
            pairId = createdPairId,
            pairCode = pairInvite.code,
            uid = uid,
            displayName = displayName,
            partnerName = null,
            joinedAt = System.currentTimeMillis(),
        )
        activateSession(session)
        // The new session is placed first, so distinctBy keeps it and drops any older entry with
        // the same pairId.
        mutableState.value = mutableState.value.let { current ->
            current.copy(
                pairs = (listOf(session) + current.pairs).distinctBy { it.pairId },
            )
        }
        pairInvite
    }.also(::publishResultError)

    override suspend fun joinPair(code: String, name: String): Result<Unit> = runCatching {
        val normalizedCode = PairCodeValidator.normalize(code)
        require(PairCodeValidator.isValid(normalizedCode)) { "Enter the six-character invite code." }
        val displayName = validateName(name)
        val uid = ensureSignedIn()
        var partnerName: String? = null
        var pairId: String? = null
        val codeRef = firestore.collection("pairCodes").document(normalizedCode)
        val userRef = firestore.collection("users").document(uid)
        firestore.runTransaction { transaction ->
            joinPairTransaction(codeRef, uid, { pairId = it }, { partnerName = it }, displayName, userRef, transaction)
        }.await()
        val session = PairSession(
            pairId = requireNotNull(pairId),
            pairCode = "",
            uid = uid,
            displayName = displayName,
            partnerName = partnerName,
            joinedAt = System.currentTimeMillis(),
        )
        activateSession(session)
        mutableState.value = mutableState.value.let { current ->
            current.copy(
                pairs = (listOf(session) + current.pairs).distinctBy { it.pairId },
            )
        }
    }.also(::publishResultError)

    override suspend fun deleteAccount(): Result<Unit> = runCatching {
        val user = requireNotNull(auth.currentUser) { "There is no account to delete." }
        val uid = user.uid
        // The auth user is deleted last, after the Firestore data and local cache are cleared. If
        // any step fails, runCatching returns the failure and the state is not reset.
        mutableState.value.pairs.forEach { session -> removeSpaceData(uid, session) }
        firestore.collection("users").document(uid).delete().await()
        clearAllListeners()
        noteCache.clearAll()
        user.delete().await()
        mutableState.value = AccountState(kind = AccountKind.CLOUD)
    }.also(::publishResultError)
}
