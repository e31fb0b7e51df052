/*
 * Holds the app's screen state and runs user actions against the repository held by the
 * application container. Repository state, the current screen, a saving flag, a local error and a
 * privacy counter are merged into a single UI state that is shared while subscribers remain. Most
 * actions go through launchAction, which sets the saving flag, clears the local error, runs the
 * repository call under a timeout and either calls a success callback or stores an error message.
 * Sending a doodle follows the same steps with a longer timeout and a render step before the
 * upload.
 */
package com.solriren.app.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.solriren.app.SolriRenApplication
import com.solriren.app.drawing.DoodleDocument
import com.solriren.app.drawing.DoodleRenderer
import com.solriren.app.widget.DoodleWidgetUpdater
import com.solriren.shared.DoodleDraft
import com.solriren.shared.DoodleNote
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class MainViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Construction throws ClassCastException unless the application is a SolriRenApplication.
     */
    private val app = application as SolriRenApplication
    private val repository = app.container.repository
    private val preferences = app.container.widgetPreferences
    /**
     * Only this class changes the screen: through open, or after a pair action or send succeeds.
     */
    private val screen = MutableStateFlow(AppScreen.HOME)
    private val isSaving = MutableStateFlow(false)
    /**
     * The counter's value is ignored by combine; only its change matters, so any increment works,
     * for example 0 to 1.
     */
    private val privacyRevision = MutableStateFlow(0)
    /**
     * A non-null value takes priority over the repository's error message in uiState.
     */
    private val localError = MutableStateFlow<String?>(null)

    // privacyRevision only forces a new emission after the privacy preferences change.
    val uiState: StateFlow<DoodleUiState> = combine(
        repository.state,
        screen,
        isSaving,
        privacyRevision,
        localError
    ) { repositoryState, currentScreen, saving, _, error ->
        DoodleUiState(
            isLoading = repositoryState.isLoading,
            isSaving = saving,
            screen = currentScreen,
            mode = repositoryState.mode,
            isFirebaseConfigured = app.container.isCloudConfigured,
            spaces = repositoryState.spaces,
            session = repositoryState.session,
            latestNote = repositoryState.latestNote,
            history = repositoryState.notes,
            accountEmail = repositoryState.accountEmail,
            isAnonymous = repositoryState.isAnonymous,
            isGoogleAccount = repositoryState.isGoogleAccount,
            pendingEmail = repositoryState.pendingEmail,
            hasPendingEmailChange = repositoryState.pendingEmailChange,
            errorMessage = error ?: repositoryState.errorMessage,
            hideOnLockScreen = preferences.hideOnLockScreen,
            hideEverywhere = preferences.hideEverywhere
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = DoodleUiState()
    )

    fun open(screen: AppScreen) {
        this.screen.value = screen
    }

    /**
     * map {} turns the create result into Result<Unit>, keeping any failure but dropping the
     * success value, so it fits launchAction.
     */
    fun createPair(name: String) = launchAction(
        action = { repository.createPair(name).map {} },
        onSuccess = { screen.value = AppScreen.HOME }
    )

    fun joinPair(code: String, name: String) = launchAction(
        action = { repository.joinPair(code, name) },
        onSuccess = { screen.value = AppScreen.HOME }
    )

    fun selectPair(pairId: String) = launchAction(
        action = { repository.selectPair(pairId) },
        onSuccess = { screen.value = AppScreen.HOME }
    )

    fun renamePair(pairId: String, name: String) = launchAction({ repository.renamePair(pairId, name) })

    fun updateDisplayName(name: String) = launchAction({ repository.updateDisplayName(name) })

    fun startDevicePreview(name: String) = launchAction({ repository.startDevicePreview(name) })

    fun send(document: DoodleDocument, replyTo: DoodleNote?, onSent: () -> Unit) {
        // An empty document returns before the coroutine starts, so the saving flag, the error and
        // the screen stay unchanged.
        if (!document.hasContent) return
        viewModelScope.launch {
            isSaving.value = true
            localError.value = null
            // Encoding runs inside the timeout, so render time and upload time share the 30 second
            // limit.
            val result = runTimedAction(SEND_TIMEOUT_MILLIS) {
                // Encoding is moved off the main thread to the Default dispatcher for CPU-bound
                // work.
                val bitmap = withContext(Dispatchers.Default) { DoodleRenderer.encode(document) }
                repository.sendDoodle(
                    DoodleDraft(
                        imageBytes = bitmap,
                        replyToNoteId = replyTo?.id,
                        replyToAuthorName = replyTo?.authorName
                    )
                )
            }
            // The saving flag is cleared before the branch, so it resets on success and on failure
            // alike.
            isSaving.value = false
            if (result.isSuccess) {
                screen.value = AppScreen.HOME
                onSent()
            } else {
                localError.value = result.exceptionOrNull()?.message ?: "Couldn't send this doodle. Try again."
            }
        }
    }

    /**
     * No saving flag, timeout or error handling here; the repository result is discarded.
     */
    fun markRead(noteId: String) {
        viewModelScope.launch {
            repository.markRead(noteId)
        }
    }

    fun setReceiptsEnabled(value: Boolean) = launchAction({ repository.setReceiptsEnabled(value) })

    fun pinWidget(): Boolean = DoodleWidgetUpdater.requestPin(getApplication())

    fun setHideOnLockScreen(value: Boolean) {
        // The preference is written before the counter changes, so the rebuilt state reads the new
        // value instead of the old one.
        preferences.hideOnLockScreen = value
        privacyRevision.value = privacyRevision.value + 1
        // All widgets are redrawn so they pick up the new hiding rule without waiting for another
        // trigger.
        DoodleWidgetUpdater.updateAll(getApplication())
    }

    fun setHideEverywhere(value: Boolean) {
        preferences.hideEverywhere = value
        privacyRevision.value = privacyRevision.value + 1
        DoodleWidgetUpdater.updateAll(getApplication())
    }

    fun sendEmailSignInLink(email: String) = launchAction({ repository.sendEmailSignInLink(email) })

    fun completeEmailSignIn(email: String, link: String, onSuccess: () -> Unit) = launchAction(
        { repository.completeEmailSignIn(email, link) },
        onSuccess
    )

    fun completeGoogleSignIn(idToken: String, onSuccess: () -> Unit = {}) = launchAction(
        { repository.completeGoogleSignIn(idToken) },
        onSuccess
    )

    fun requestEmailChange(email: String, onSuccess: () -> Unit) = launchAction(
        { repository.requestEmailChange(email) },
        onSuccess
    )

    fun refreshAccount() {
        viewModelScope.launch {
            repository.refreshAccount()
        }
    }

    fun isEmailSignInLink(link: String): Boolean = repository.isEmailSignInLink(link)

    fun unpair() = launchAction({ repository.unpair() })

    fun deleteAccount() = launchAction({ repository.deleteAccount() })

    /**
     * Both sources are cleared because uiState falls back to the repository error; clearing only
     * the local one would show that error instead.
     */
    fun clearError() {
        localError.value = null
        repository.clearError()
    }

    fun showError(message: String) {
        localError.value = message
    }

    /**
     * onSuccess runs inside the coroutine, after the saving flag is cleared and only when the
     * result succeeds.
     */
    private fun launchAction(
        action: suspend () -> Result<Unit>,
        onSuccess: () -> Unit = {}
    ) {
        viewModelScope.launch {
            isSaving.value = true
            localError.value = null
            val result = runTimedAction(ACTION_TIMEOUT_MILLIS, action)
            isSaving.value = false
            if (result.isSuccess) onSuccess() else {
                localError.value = result.exceptionOrNull()?.message ?: "Something went wrong. Try again."
            }
        }
    }

    /**
     * A timeout becomes a failure with a readable message. Other cancellation is rethrown so scope
     * cancellation still stops the coroutine. Any other throwable becomes a failed Result.
     */
    private suspend fun runTimedAction(
        timeoutMillis: Long,
        action: suspend () -> Result<Unit>
    ): Result<Unit> = try {
        withTimeout(timeoutMillis) { action() }
    } catch (_: TimeoutCancellationException) {
        Result.failure(IllegalStateException("This is taking too long. Check your connection and try again."))
    } catch (ce: CancellationException) {
        throw ce
    } catch (error: Throwable) {
        Result.failure(error)
    }

    private companion object {
        /**
         * Ordinary actions get 20 seconds; send gets 30 because it also renders the image.
         */
        const val ACTION_TIMEOUT_MILLIS = 20_000L
        const val SEND_TIMEOUT_MILLIS = 30_000L
    }
}
