package com.solriren.app.ui

import com.solriren.app.data.RepositoryMode
import com.solriren.shared.DoodleNote
import com.solriren.shared.PairSession

/**
 * What the main screen shows. The defaults are the state before the repository has answered.
 */
data class DoodleUiState(
    val isLoading: Boolean = true,
    val isSaving: Boolean = false,
    val screen: AppScreen = AppScreen.HOME,
    val mode: RepositoryMode = RepositoryMode.DEVICE_PREVIEW,
    val isFirebaseConfigured: Boolean = false,
    val spaces: List<PairSession> = emptyList(),
    val session: PairSession? = null,
    val latestNote: DoodleNote? = null,
    val history: List<DoodleNote> = emptyList(),
    val accountEmail: String? = null,
    val isAnonymous: Boolean = true,
    val isGoogleAccount: Boolean = false,
    val pendingEmail: String? = null,
    val hasPendingEmailChange: String? = null,
    val errorMessage: String? = null,
    val hideOnLockScreen: Boolean = true,
    val hideEverywhere: Boolean = false,
)
