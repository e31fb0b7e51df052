/*
 * Shows the profile and account screen, which is either a full-screen email sign-in step or the
 * profile view with the name, email-change and delete dialogs over it. ProfileScreen owns the
 * flags that decide what is open. AccountSection and the dialogs only report what was tapped
 * through lambdas, and the real work leaves through the caller's callbacks. EmailSignInStep is
 * shared with setup: it either sends a link or, when a returned sign-in link is present, completes
 * sign-in with it. Most controls are disabled while state.isSaving is true, so a second request
 * cannot start while one is running.
 */
package com.solriren.app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.solriren.app.data.RepositoryMode
import com.solriren.shared.ProductLimits

/**
 * The profile: the name, how the account is saved and the ways to save or recover it, and
 * deleting the account.
 */
@Composable
fun ProfileScreen(
    state: DoodleUiState,
    onBack: () -> Unit,
    onDeleteAccount: () -> Unit,
    onUpdateDisplayName: (String) -> Unit,
    onConnectGoogle: () -> Unit,
    isConnectingGoogle: Boolean,
    emailLink: String?,
    onSendEmailLink: (String) -> Unit,
    onCompleteEmailSignIn: (String, String) -> Unit,
    onRequestEmailChange: (String, () -> Unit) -> Unit,
) {
    // These flags are kept with rememberSaveable, so an open email step or dialog survives
    // recreation. linkShown uses plain remember, so it goes back to false whenever the screen is
    // rebuilt.
    var emailStep by rememberSaveable { mutableStateOf(false) }
    // Records whether the last emailLink seen was non-null, so the effect below can tell a link
    // being cleared apart from no link ever arriving.
    var linkShown by remember { mutableStateOf(false) }
    var editingName by rememberSaveable { mutableStateOf(false) }
    var changingEmail by rememberSaveable { mutableStateOf(false) }
    var deleting by rememberSaveable { mutableStateOf(false) }
    // Trace: when a link arrives, emailStep and linkShown both become true. When the link goes
    // back to null, both become false. With no link and linkShown false, the guard skips the
    // write, so an email step opened by hand from the save-with-email button stays open.
    LaunchedEffect(emailLink) {
        // A sign-in link that came back opens the email step; the link cleared once it has signed
        // in closes it.
        if (emailLink != null || linkShown) emailStep = emailLink != null
        linkShown = emailLink != null
    }
    // While the email step is up it replaces the whole screen, and the early return keeps the
    // profile column and every dialog from composing. Their flags keep their values, so an open
    // dialog shows again once the step closes.
    if (emailStep) {
        Column(Modifier.fillMaxSize().statusBarsPadding().verticalScroll(rememberScrollState()).padding(24.dp)) {
            // Back here only closes the step and returns to the profile; it does not call the
            // screen's onBack.
            EmailSignInStep(state, emailLink, onSendEmailLink, onCompleteEmailSignIn, onBack = { emailStep = false })
        }
        return
    }
    // With no session the name is empty; the avatar then shows "?" and the name line is blank.
    val name = state.session?.myName.orEmpty()
    Column(Modifier.fillMaxSize()) {
        BackTopBar("Profile and account", onBack)
        Column(Modifier.verticalScroll(rememberScrollState())) {
            // AccountSection only flips these local flags; the dialogs and the email step read
            // them on the next composition.
            AccountSection(
                state = state,
                name = name,
                isConnectingGoogle = isConnectingGoogle,
                onEditName = { editingName = true },
                onConnectGoogle = onConnectGoogle,
                onSaveWithEmail = { emailStep = true },
                onChangeEmail = { changingEmail = true },
            )
            // Opens the typed confirmation dialog rather than deleting anything. It is disabled
            // while a save is running.
            TextButton(
                onClick = { deleting = true },
                modifier = Modifier.padding(horizontal = 8.dp),
                enabled = !state.isSaving,
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
            ) {
                Icon(Icons.Rounded.Delete, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text("Delete account\u2026")
            }
        }
    }
    // The dialog is closed before the new name is handed on, so it never waits on the save. The
    // value it passes is already trimmed.
    if (editingName) {
        EditNameDialog(name, onDismiss = { editingName = false }) {
            editingName = false
            onUpdateDisplayName(it)
        }
    }
    // Unlike the other dialogs, this one stays open after submitting. The caller gets a completion
    // lambda, and the dialog closes only when the caller invokes it; until then the typed address
    // stays in place.
    if (changingEmail) {
        ChangeEmailDialog(state.isSaving, onDismiss = { changingEmail = false }) { email ->
            onRequestEmailChange(email) { changingEmail = false }
        }
    }
    // The dialog is closed before onDeleteAccount is called, so it is gone while the deletion
    // runs. Its isSaving check only matters while it is showing.
    if (deleting) {
        DeleteAccountDialog(state.isSaving, onDismiss = { deleting = false }) {
            deleting = false
            onDeleteAccount()
        }
    }
}

/**
 * Shows the avatar, the name with how the account is saved, and a recovery block chosen from the
 * repository mode and the account type. Every action only calls a lambda, and enabling follows
 * state.isSaving.
 */
@Composable
private fun AccountSection(
    state: DoodleUiState,
    name: String,
    isConnectingGoogle: Boolean,
    onEditName: () -> Unit,
    onConnectGoogle: () -> Unit,
    onSaveWithEmail: () -> Unit,
    onChangeEmail: () -> Unit,
) {
    val enabled = !state.isSaving
    val hintColor = MaterialTheme.colorScheme.onSurfaceVariant
    // A composable lambda, so the same Google button can go into three branches with different top
    // padding in dp; for example, googleButton(16) gives 16.dp.
    val googleButton = @Composable { top: Int ->
        GoogleAccountButton(onConnectGoogle, enabled, isConnectingGoogle, "Connect Google account", Modifier.padding(top = top.dp))
    }
    Column(Modifier.padding(20.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Surface(shape = CircleShape, color = MaterialTheme.colorScheme.primaryContainer) {
                Box(Modifier.size(56.dp), contentAlignment = Alignment.Center) {
                    // The avatar is the uppercased first character of the name, or "?" when the
                    // name is empty; for example, "mira" shows "M".
                    Text(
                        name.firstOrNull()?.uppercaseChar()?.toString() ?: "?",
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                }
            }
            Spacer(Modifier.width(14.dp))
            Column(Modifier.weight(1f)) {
                Text(name, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleLarge)
                // The first matching case wins. A non-cloud mode beats everything, and an
                // anonymous account reads as a guest even if isGoogleAccount is also true.
                Text(
                    when {
                        state.mode != RepositoryMode.CLOUD -> "Device preview"
                        state.isAnonymous -> "Guest account"
                        state.isGoogleAccount -> "Saved with Google"
                        else -> "Saved with email"
                    },
                    color = hintColor,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            IconButton(onClick = onEditName, enabled = enabled) {
                Icon(Icons.Rounded.Edit, contentDescription = "Edit profile name")
            }
        }
        HorizontalDivider(Modifier.padding(vertical = 18.dp))
        Text("Account", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelLarge)
        val email = state.accountEmail
        // This follows the same order as the status line, with an extra email branch. A non-Google
        // account with an address gets the change and sign-in-link buttons. One with no address
        // falls to the last branch, which offers only the Google button.
        when {
            state.mode != RepositoryMode.CLOUD -> Text(
                "Account recovery is available when the app is connected to Firebase.",
                Modifier.padding(top = 6.dp),
                color = hintColor,
            )
            state.isAnonymous -> {
                // When pendingEmail is set it is shown, and both the hint and the button switch to
                // their waiting wording.
                state.pendingEmail?.let { Text(it, Modifier.padding(top = 6.dp), fontWeight = FontWeight.Medium) }
                Text(
                    if (state.pendingEmail == null) {
                        "Save this guest account before reinstalling or moving to another phone."
                    } else {
                        "Verification is waiting. Open the secure link on this phone to finish saving your account."
                    },
                    Modifier.padding(top = 6.dp),
                    color = hintColor,
                )
                googleButton(16)
                // Opens ProfileScreen's email step. The same step serves a first save and a
                // resend, because EmailSignInStep prefills the field from pendingEmail.
                OutlinedButton(onSaveWithEmail, Modifier.fillMaxWidth().padding(top = 10.dp), enabled = enabled) {
                    Text(if (state.pendingEmail == null) "Save with email" else "Resend or change email")
                }
            }
            state.isGoogleAccount -> {
                email?.let { Text(it, Modifier.padding(top = 6.dp), fontWeight = FontWeight.Medium) }
                Text("Google sign-in is connected to this account.", Modifier.padding(top = 6.dp), color = hintColor)
            }
            email != null -> {
                Text(email, Modifier.padding(top = 6.dp), fontWeight = FontWeight.Medium)
                // hasPendingEmailChange holds an address, not a flag. When it is non-null, the
                // address goes into this message and the button below switches to its resend
                // wording.
                Text(
                    state.hasPendingEmailChange?.let {
                        "Verification sent to $it. Your current email stays active until you confirm it."
                    } ?: "Use this address to sign in on another phone.",
                    Modifier.padding(top = 6.dp),
                    color = hintColor,
                )
                Button(onChangeEmail, Modifier.fillMaxWidth().padding(top = 16.dp), enabled = enabled) {
                    Text(if (state.hasPendingEmailChange == null) "Change email" else "Change or resend verification")
                }
                // Also opens the email step, where a known accountEmail selects the fresh sign-in
                // link wording.
                OutlinedButton(onSaveWithEmail, Modifier.fillMaxWidth().padding(top = 10.dp), enabled = enabled) {
                    Text("Email me a sign-in link")
                }
                googleButton(10)
            }
            else -> {
                Text("No recovery method is connected.", Modifier.padding(top = 6.dp), color = hintColor)
                googleButton(16)
            }
        }
        // The error line appears under the account block for every account except Google ones.
        if (!state.isGoogleAccount) {
            state.errorMessage?.let {
                Text(
                    it,
                    Modifier.fillMaxWidth().padding(top = 10.dp),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Signing in, or saving a guest account, with a secure link sent by email. When the link has come
 * back before the address it was sent to is known, this asks for the address to finish.
 */
@Composable
fun EmailSignInStep(
    state: DoodleUiState,
    emailLink: String?,
    onSendLink: (String) -> Unit,
    onCompleteSignIn: (String, String) -> Unit,
    onBack: () -> Unit,
) {
    // Prefilled once from pendingEmail, then accountEmail, else empty. rememberSaveable only uses
    // the initial value, so later changes to state never overwrite what the person typed.
    var email by rememberSaveable { mutableStateOf(state.pendingEmail ?: state.accountEmail.orEmpty()) }
    // linkSent depends only on state.pendingEmail, not on anything sent from this step, so it can
    // already be true when the step opens.
    val linkSent = state.pendingEmail != null
    // With a returned link, the button completes sign-in using the typed address and that link;
    // without one, it sends a new link to the address.
    val submit = { if (emailLink != null) onCompleteSignIn(email, emailLink) else onSendLink(email) }
    Column {
        IconButton(onClick = onBack, enabled = !state.isSaving) {
            Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back")
        }
        // The first matching case wins: a returned link always asks for the address, then a known
        // account email, then no session at all, else an existing session being saved.
        Text(
            when {
                emailLink != null -> "Enter the email address that received this link."
                state.accountEmail != null -> "We'll email you a fresh sign-in link."
                state.session == null -> "We'll email a secure link. Existing spaces on this email will appear after sign-in."
                else -> "We'll email a secure link that saves this account and its spaces."
            },
        )
        // Each edit is trimmed at both ends and cut to 254 characters, so a typed trailing space
        // never stays and longer pasted text is shortened.
        OutlinedTextField(
            value = email,
            onValueChange = { email = it.trim().take(254) },
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            label = { Text("Email") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
            singleLine = true,
        )
        if (linkSent) {
            Text(
                "Link sent. Open it on this phone to finish.",
                Modifier.padding(top = 12.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // Disabled while saving or while the field is blank, so submit never runs with an empty
        // address. While saving, the label gives way to a spinner.
        Button(
            onClick = submit,
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp).height(52.dp),
            enabled = !state.isSaving && email.isNotBlank(),
        ) {
            if (state.isSaving) {
                CircularProgressIndicator(Modifier.size(22.dp), strokeWidth = 2.dp)
            } else {
                // For example, with no link and pendingEmail set, the label reads "Send again".
                Text(if (emailLink != null) "Finish sign-in" else if (linkSent) "Send again" else "Send secure link")
            }
        }
    }
}

/**
 * Keeps its own copy of the name, seeded from current, so cancelling leaves the profile name as it
 * was.
 */
@Composable
private fun EditNameDialog(current: String, onDismiss: () -> Unit, onSave: (String) -> Unit) {
    var name by rememberSaveable { mutableStateOf(current) }
    // Save and the keyboard's Done both pass the text trimmed at both ends, after each edit was
    // capped at MAX_DISPLAY_NAME_LENGTH. Save is not disabled for blank text, so an all-space
    // entry arrives as an empty string.
    val save = { onSave(name.trim()) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Edit profile name") },
        text = {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it.take(ProductLimits.MAX_DISPLAY_NAME_LENGTH) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Name") },
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { save() }),
                singleLine = true,
            )
        },
        confirmButton = { TextButton(onClick = save) { Text("Save") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

/**
 * Starts empty each time it opens and never closes itself. Submitting only calls onSubmit, and
 * ProfileScreen closes the dialog when its caller reports back.
 */
@Composable
private fun ChangeEmailDialog(isSaving: Boolean, onDismiss: () -> Unit, onSubmit: (String) -> Unit) {
    var email by rememberSaveable { mutableStateOf("") }
    val valid = '@' in email && '.' in email.substringAfter('@')
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Change email") },
        text = {
            Column {
                Text("We\u2019ll send a verification link to the new address. Your current email works until you confirm the change.")
                // The Done key applies the same valid and isSaving checks as the button, so
                // neither path can submit what the other would refuse.
                OutlinedTextField(
                    value = email,
                    onValueChange = { email = it.trim().take(254) },
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                    label = { Text("New email") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { if (valid && !isSaving) onSubmit(email) }),
                    singleLine = true,
                )
            }
        },
        confirmButton = {
            Button(onClick = { onSubmit(email) }, enabled = !isSaving && valid) {
                if (isSaving) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp) else Text("Send verification")
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

@Composable
private fun DeleteAccountDialog(isSaving: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Input is capped at six characters, exactly the length of DELETE. Typing "DELETE " therefore
    // still reads "DELETE" and matches. The match is case-sensitive, so "delete" keeps the button
    // disabled.
    var confirmation by rememberSaveable { mutableStateOf("") }
    // Confirm is also disabled while isSaving. ProfileScreen closes this dialog before starting
    // the deletion.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Delete your With Doodles account?") },
        text = {
            Column {
                Text("This permanently deletes your profile, account, and every doodle you sent across your spaces. This cannot be undone.")
                OutlinedTextField(
                    value = confirmation,
                    onValueChange = { confirmation = it.take(6) },
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                    label = { Text("Type DELETE to confirm") },
                    singleLine = true,
                )
            }
        },
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                enabled = confirmation == "DELETE" && !isSaving,
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
            ) {
                Text("Delete permanently")
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}
