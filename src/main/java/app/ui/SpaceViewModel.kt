/*
 * Holds screen-level state: it merges the repository's state flow with local screen, busy,
 * pending-count and error flows into one DoodleUiState stream. It also runs repository calls under
 * a timeout that turns outcomes into Result values. launchAction adds busy and error bookkeeping
 * around an action; joinSpace uses it and navigates on success, while deleteNote skips the busy
 * flag and only records errors. The Application must be a SolriRenApplication, since the
 * repository and messaging come from its container.
 */
package app.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.solriren.app.SolriRenApplication
import fc.AccountKind
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class SpaceViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The cast throws at construction if the Application is another type.
     */
    val app = application as SolriRenApplication
    val repository = app.container.repository
    val messaging = app.container.messaging
    val currentScreen = MutableStateFlow(Screen.HOME)
    val busy = MutableStateFlow(false)
    val pendingCount = MutableStateFlow(0)
    val error = MutableStateFlow<String?>(null)

    /**
     * A new DoodleUiState is emitted whenever any of the five sources emits, and fields not named
     * here take the constructor defaults. WhileSubscribed(5_000) keeps collecting for five seconds
     * after the last subscriber leaves. Until the first combined value arrives, collectors see the
     * positional initial state: loading true, saving false, HOME, device preview. That positional
     * list must follow the constructor's parameter order.
     */
    val uiState: StateFlow<DoodleUiState> = combine(
        repository.state,
        currentScreen,
        busy,
        pendingCount,
        error,
    ) { state, screen, isSaving, pending, message ->
        DoodleUiState(
            isLoading = state.isLoading,
            isSaving = isSaving,
            screen = screen,
            mode = state.mode,
            cloudConfigured = state.cloudConfigured,
            spaces = state.spaces,
            session = state.session,
            latestNote = state.latestNote,
            notes = state.notes,
            accountEmail = state.accountEmail,
            isAnonymousAccount = state.isAnonymousAccount,
            isGoogleAccount = state.isGoogleAccount,
            pendingEmail = state.pendingEmail,
            pendingEmailChange = state.pendingEmailChange,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        DoodleUiState(
            true,
            false,
            Screen.HOME,
            AccountKind.DEVICE_PREVIEW,
            false,
            emptyList(),
            null,
            null,
            emptyList(),
            null,
            true,
            false,
            null,
            null,
            null,
            true,
            false,
        ),
    )

    /**
     * TimeoutCancellationException is a subclass of CancellationException, so its catch must come
     * first or timeouts would be rethrown. Other cancellations are rethrown so cancelling the
     * caller still stops it; every other throwable becomes a failed Result.
     */
    suspend fun <T> awaitWithTimeout(
        timeoutMillis: Long = 15_000,
        action: suspend () -> Result<T>,
    ): Result<T> = try {
        // With the default, an action still running after 15_000 ms is cancelled and reported as
        // the connection message.
        withTimeout(timeoutMillis) {
            action()
        }
    } catch (e: TimeoutCancellationException) {
        Result.failure(IllegalStateException("This is taking too long. Check your connection and try again."))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

    fun launchAction(
        action: suspend () -> Result<Unit>,
        onSuccess: () -> Unit = {},
        onFailure: (Throwable) -> Unit = {},
    ) {
        // Runs on viewModelScope, so it is cancelled when the view model is cleared, and the
        // callbacks run in that scope.
        viewModelScope.launch {
            busy.value = true
            // The previous error is cleared before each attempt, so a stale message never outlives
            // a retry.
            error.value = null
            awaitWithTimeout { action() }.onSuccess {
                onSuccess()
            }.onFailure {
                // A failure whose message is null shows the generic fallback text.
                error.value = it.message ?: "Something went wrong."
                onFailure(it)
            }
            // This runs after either branch, but a rethrown cancellation skips it.
            busy.value = false
        }
    }

    fun joinSpace(code: String, name: String) {
        launchAction(
            action = { repository.joinSpace(code, name) },
            onSuccess = { navigateTo(Screen.SPACES) },
        )
    }

    /**
     * busy is left untouched, so isSaving stays false while a delete runs, and success is silent.
     */
    fun deleteNote(noteId: String) {
        viewModelScope.launch {
            error.value = null
            awaitWithTimeout { repository.deleteNote(noteId) }.onFailure {
                error.value = it.message ?: "Could not delete doodle."
            }
        }
    }

    /**
     * currentScreen feeds uiState, so setting it is all that navigation needs.
     */
    fun navigateTo(next: Screen) {
        currentScreen.value = next
    }
}
