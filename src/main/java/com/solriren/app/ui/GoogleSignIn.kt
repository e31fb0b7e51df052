/*
 * Runs Google sign-in through Credential Manager for the Compose screens and draws the button that
 * triggers it. rememberGoogleSignIn keeps two remembered flags and hands back a GoogleSignIn
 * snapshot of them together with a start action. That action launches a coroutine that gets an ID
 * token from requestGoogleIdToken and passes any token to the view model's completeGoogleSignIn. A
 * screen feeds isRunning into GoogleAccountButton's loading parameter. Because the snapshot copies
 * the flag values when it is built, a screen sees new values only on recomposition, not through an
 * object it already holds.
 */
package com.solriren.app.ui

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import kotlinx.coroutines.launch

/**
 * The OAuth web client id of the Firebase project that Google ID tokens are issued for. The
 * project ships none: SETTING, replace it with the project's web client id before a release.
 */
const val GOOGLE_SERVER_CLIENT_ID = "your-web-client-id.apps.googleusercontent.com"

/**
 * Google sign-in as the screens see it: whether Credential Manager is being asked for an account,
 * whether the last sign-in connected one, and the action that starts it.
 */
class GoogleSignIn(
    val isRunning: Boolean,
    val isConnected: Boolean,
    val start: () -> Unit,
)

/**
 * Asks Credential Manager for a Google ID token and hands it to the view model, which signs in
 * or links the account. A cancelled request ends quietly; other failures show their message.
 */
@Composable
fun rememberGoogleSignIn(viewModel: MainViewModel): GoogleSignIn {
    /**
     * The composition's context is captured here and used later inside the coroutine, both for
     * CredentialManager.create and for the getCredential call.
     */
    val context = LocalContext.current
    /**
     * The scope belongs to this composition, so leaving the screen cancels a request that is still
     * pending.
     */
    val scope = rememberCoroutineScope()
    /**
     * isRunning guards against a second start and is cleared after the request ends, whether it
     * gave a token, was cancelled or failed with a GetCredentialException.
     */
    var isRunning by remember { mutableStateOf(false) }
    /**
     * isConnected is cleared at every start and set only by the callback that completeGoogleSignIn
     * receives, so it reflects the latest attempt only.
     */
    var isConnected by remember { mutableStateOf(false) }
    return GoogleSignIn(isRunning, isConnected) {
        // While a request is running, further taps do nothing. Two quick taps open one account
        // picker, not two.
        if (!isRunning) {
            isRunning = true
            isConnected = false
            // Any earlier error is cleared before the new attempt, so a stale message does not
            // stay beside a fresh picker.
            viewModel.clearError()
            scope.launch {
                // Only these two exception types are caught. A cancellation yields null with no
                // message. Any other GetCredentialException shows its errorMessage, or the fixed
                // fallback text when that message is null.
                val idToken = try {
                    requestGoogleIdToken(context)
                } catch (_: GetCredentialCancellationException) {
                    null
                } catch (error: GetCredentialException) {
                    viewModel.showError(error.errorMessage?.toString() ?: "Something went wrong. Try again.")
                    null
                }
                // The flag is reset before completeGoogleSignIn is called, so the button is
                // enabled again while the view model is still handling the token.
                isRunning = false
                // Any other credential comes back as a blank token, which the repository refuses.
                if (idToken != null) viewModel.completeGoogleSignIn(idToken) { isConnected = true }
            }
        }
    }
}

/**
 * Suspends until the user picks an account or the request fails. Failures arrive as
 * GetCredentialException subclasses, which the caller handles. Filtering by authorized accounts is
 * off, so accounts that have never signed in to the app are offered too.
 */
private suspend fun requestGoogleIdToken(context: Context): String {
    val option = GetGoogleIdOption.Builder()
        .setServerClientId(GOOGLE_SERVER_CLIENT_ID)
        .setFilterByAuthorizedAccounts(false)
        .build()
    val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
    val credential = CredentialManager.create(context).getCredential(context, request).credential
    // Only a CustomCredential of the Google ID token type is parsed. Any other credential returns
    // the empty string instead of throwing.
    return if (credential is CustomCredential && credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
        GoogleIdTokenCredential.createFrom(credential.data).idToken
    } else {
        ""
    }
}

/**
 * A full-width outlined button. Loading always disables it, whatever enabled says: enabled=true
 * with loading=true gives a disabled button showing a spinner and "Connecting…" in place of the
 * label.
 */
@Composable
fun GoogleAccountButton(
    onClick: () -> Unit,
    enabled: Boolean,
    loading: Boolean,
    label: String,
    modifier: Modifier = Modifier,
) {
    OutlinedButton(onClick, modifier.fillMaxWidth(), enabled = enabled && !loading) {
        if (loading) {
            CircularProgressIndicator(Modifier.size(18.dp), MaterialTheme.colorScheme.primary, strokeWidth = 2.dp)
            Spacer(Modifier.width(10.dp))
            Text("Connecting\u2026", fontWeight = FontWeight.SemiBold)
        } else {
            Text(label, fontWeight = FontWeight.SemiBold)
        }
    }
}
