/*
 * Immutable snapshot published through the repository's state flow. Every field except mode has a
 * default, so a new state starts as loading and anonymous, with no session, notes, account email
 * or error.
 */
package com.solriren.app.data

import com.solriren.shared.DoodleNote
import com.solriren.shared.PairSession

data class RepositoryState(
    val mode: RepositoryMode,
    val isLoading: Boolean = true,
    val spaces: List<PairSession> = emptyList(),
    val session: PairSession? = null,
    val latestNote: DoodleNote? = null,
    val notes: List<DoodleNote> = emptyList(),
    val accountEmail: String? = null,
    val isAnonymous: Boolean = true,
    val isGoogleAccount: Boolean = false,
    val pendingEmail: String? = null,
    val pendingEmailChange: String? = null,
    val errorMessage: String? = null,
)
