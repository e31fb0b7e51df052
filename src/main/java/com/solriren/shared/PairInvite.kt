package com.solriren.shared

/**
 * The invite code of a newly created space, as createPair returns it.
 */
data class PairInvite(
    val code: String,
)
