/*
 * Runs first-time setup as a small state machine over SetupStep: choosing how to sign in, the
 * shared email sign-in step, and a form that creates or joins a space. Three effects move the step
 * when an invite code, a returned email link or a sign-in arrives, so outside events can jump past
 * what was tapped. When state.isFirebaseConfigured is false, all of this is replaced by a name
 * field and a device-preview button. NameField and ProgressButton are small pieces the form
 * reuses.
 */
package com.solriren.app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import com.solriren.app.R
import com.solriren.shared.ProductLimits

/**
 * In CHOICE the person picks email, guest or Google; EMAIL shows EmailSignInStep; FORM asks for a
 * name and creates or joins a space.
 */
private enum class SetupStep { CHOICE, EMAIL, FORM }

/**
 * Setup before the first space: a name, then a new space or an invite code. In cloud mode the
 * person first chooses how to sign in; without Firebase the app offers the device preview.
 */
@Composable
fun SetupScreen(
    state: DoodleUiState,
    busy: Boolean,
    inviteCode: String?,
    onInviteCodeHandled: () -> Unit,
    onCreate: (String) -> Unit,
    onJoin: (String, String) -> Unit,
    onDevicePreview: (String) -> Unit,
    onGoogle: () -> Unit,
    emailLink: String?,
    onSendEmailLink: (String) -> Unit,
    onCompleteEmailSignIn: (String, String) -> Unit,
) {
    // Having an account email counts as signed in here. That starts setup at the form and hides
    // the button back to the choice.
    val signedIn = state.accountEmail != null
    var step by rememberSaveable { mutableStateOf(if (signedIn) SetupStep.FORM else SetupStep.CHOICE) }
    var name by rememberSaveable { mutableStateOf("") }
    var code by rememberSaveable { mutableStateOf("") }
    var joinMode by rememberSaveable { mutableStateOf(false) }
    // A scanned code replaces whatever was typed and sets join mode.
    val scan = rememberInviteScanner { scanned ->
        code = scanned
        joinMode = true
    }
    // An incoming invite code fills the field and sets join mode. It jumps to the form only from
    // CHOICE, so an open email step stays in place. onInviteCodeHandled then tells the caller the
    // code has been used.
    LaunchedEffect(inviteCode) {
        if (inviteCode != null) {
            code = inviteCode
            joinMode = true
            if (step == SetupStep.CHOICE) step = SetupStep.FORM
            onInviteCodeHandled()
        }
    }
    // A returned link opens the email step so EmailSignInStep can finish with it, unless the
    // person is already signed in.
    LaunchedEffect(emailLink) {
        if (emailLink != null && !signedIn) step = SetupStep.EMAIL
    }
    // Once an account email appears, the form is shown whatever step was open, including the email
    // step after sign-in completes.
    LaunchedEffect(signedIn) {
        if (signedIn) step = SetupStep.FORM
    }

    Column(
        Modifier.fillMaxSize().statusBarsPadding().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(R.drawable.ic_launcher_foreground), null, Modifier.size(40.dp))
            Text(
                "With Doodles",
                Modifier.padding(start = 8.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall,
            )
        }
        // This branch returns early, so the step state has no visible effect. The button calls
        // onDevicePreview instead of onCreate.
        if (!state.isFirebaseConfigured) {
            Text(
                "Cloud pairing is not connected in this build. Device preview saves real drawings locally and exercises the widget.",
                Modifier.padding(16.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            NameField(name) { name = it }
            ProgressButton(busy, enabled = name.isNotBlank(), label = "Create your space") { onDevicePreview(name) }
            return@Column
        }
        when (step) {
            SetupStep.CHOICE -> {
                Button(onClick = { step = SetupStep.EMAIL }, Modifier.fillMaxWidth(), enabled = !busy) {
                    Text("Continue with email")
                }
                OutlinedButton(onClick = { step = SetupStep.FORM }, Modifier.fillMaxWidth(), enabled = !busy) {
                    Text("Continue as guest")
                }
                GoogleAccountButton(onGoogle, !busy, busy, "Connect Google account", Modifier.fillMaxWidth())
            }
            SetupStep.EMAIL -> EmailSignInStep(
                state = state,
                emailLink = emailLink,
                onSendLink = onSendEmailLink,
                onCompleteSignIn = onCompleteEmailSignIn,
                onBack = { step = SetupStep.CHOICE },
            )
            SetupStep.FORM -> {
                NameField(name) { name = it }
                if (joinMode) {
                    InviteCodeField(code) { code = it }
                    ScanQrButton(scan, enabled = !busy)
                }
                // In join mode the code must be exactly six characters, so a name plus "AB12C"
                // leaves the button disabled. Creating needs only a non-blank name.
                ProgressButton(
                    busy,
                    enabled = name.isNotBlank() && (!joinMode || code.length == 6),
                    label = if (joinMode) "Join your person" else "Create your space",
                ) {
                    if (joinMode) onJoin(code, name) else onCreate(name)
                }
                // Switching modes keeps the typed code, so turning join mode back on restores it.
                TextButton(onClick = { joinMode = !joinMode }, Modifier.fillMaxWidth(), enabled = !busy) {
                    Text(if (joinMode) "Create a new space instead" else "I have an invite code")
                }
                // Offered only before sign-in, since a signed-in account has no choice step to
                // return to.
                if (!signedIn) {
                    TextButton(onClick = { step = SetupStep.CHOICE }, Modifier.fillMaxWidth(), enabled = !busy) {
                        Text("Use Google or email instead")
                    }
                }
            }
        }
    }
}

/** The name field: 40 characters at most. */
@Composable
internal fun NameField(name: String, onNameChange: (String) -> Unit) {
    // Each edit is capped at MAX_DISPLAY_NAME_LENGTH, so longer pasted text is cut rather than
    // refused. Checking for a blank name is left to the buttons that use the field.
    OutlinedTextField(
        value = name,
        onValueChange = { onNameChange(it.take(ProductLimits.MAX_DISPLAY_NAME_LENGTH)) },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Your name") },
        singleLine = true,
        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
    )
}

/** A full-width button that shows progress instead of its label while busy. */
@Composable
internal fun ProgressButton(busy: Boolean, enabled: Boolean, label: String, onClick: () -> Unit) {
    // busy always disables the button whatever enabled says, and swaps the label for a 22dp
    // spinner, so a tap cannot start a second request while one is running.
    Button(onClick = onClick, Modifier.fillMaxWidth().height(52.dp), enabled = enabled && !busy) {
        if (busy) CircularProgressIndicator(Modifier.size(22.dp), strokeWidth = 2.dp) else Text(label)
    }
}
