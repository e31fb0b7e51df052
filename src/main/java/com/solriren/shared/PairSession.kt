/*
 * Holds one user's side of a pairing and derives its connection state and title.
 */
package com.solriren.shared

data class PairSession(
    val pairId: String,
    val inviteCode: String,
    val myUserId: String,
    val myName: String,
    val partnerName: String?,
    val customName: String? = null,
    val receiptsEnabled: Boolean = true,
    val updatedAtMillis: Long = 0L,
) {
    val isConnected: Boolean
        get() = !partnerName.isNullOrBlank()
    /**
     * Blank custom names fall through; partner "Sam" with no custom name yields "You & Sam".
     */
    val displayName: String
        get() = customName?.takeIf { it.isNotBlank() }
            ?: partnerName?.let { "You & $it" }
            ?: "Waiting for your person"
}
