/*
 * Lets the user join someone else's space by entering a six-character invite code and a display
 * name. The code can be typed, come from a scanned QR code or arrive from a link passed in by the
 * caller. Both fields are saveable state inside JoinSpaceScreen. The scanner action and the
 * incoming-code effect write into the same code state the text field edits. Joining is left to the
 * onJoin callback, and the scanner itself is a replaceable function value so a test can swap in
 * its own scan.
 */
package com.solriren.app.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import com.solriren.app.data.InviteLink
import java.util.Locale

/**
 * Joins another person's space with their invite code, typed, scanned from their QR code or
 * taken from the invite link the app was opened with.
 */
@Composable
fun JoinSpaceScreen(
    myName: String,
    isLoading: Boolean,
    inviteCode: String?,
    onInviteCodeHandled: () -> Unit,
    onJoin: (String, String) -> Unit,
    onBack: () -> Unit,
) {
    // rememberSaveable keeps what has been typed across configuration changes and process
    // recreation.
    var code by rememberSaveable { mutableStateOf("") }
    // myName only seeds the field when it is first created; a later myName does not overwrite what
    // the user typed.
    var name by rememberSaveable { mutableStateOf(myName) }
    // A scanned code is written straight into code, without passing through InviteCodeField's
    // filter.
    val scan = rememberInviteScanner { code = it }
    // Keyed on inviteCode, so it runs again whenever that value changes. It replaces any typed
    // code and reports back so the caller can clear its copy and the same code is not applied
    // twice.
    LaunchedEffect(inviteCode) {
        if (inviteCode != null) {
            code = inviteCode
            onInviteCodeHandled()
        }
    }
    Column(Modifier.fillMaxSize()) {
        BackTopBar("Join with a code", onBack)
        Column(
            Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            InviteCodeField(code) { code = it }
            NameField(name) { name = it }
            // Scanning is turned off while a join is in progress.
            ScanQrButton(scan, enabled = !isLoading)
            // Join requires exactly six characters, which the field never exceeds, and a non-blank
            // name; the name is passed on as typed, with surrounding spaces kept.
            ProgressButton(
                isLoading,
                enabled = code.length == 6 && name.isNotBlank(),
                label = "Join your person",
            ) { onJoin(code, name) }
        }
    }
}

/** The invite-code field: letters and digits, upper-cased, six at most. */
@Composable
internal fun InviteCodeField(code: String, onCodeChange: (String) -> Unit) {
    // The filter runs in a fixed order: keep letters and digits, upper-case in Locale.ROOT so the
    // device language cannot change the letters, then cut to six. Pasting "ab-12 cd9" gives
    // "AB12CD". Cutting after upper-casing keeps the limit even when upper-casing lengthens the
    // text.
    OutlinedTextField(
        value = code,
        onValueChange = { value -> onCodeChange(value.filter(Char::isLetterOrDigit).uppercase(Locale.ROOT).take(6)) },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Invite code") },
        singleLine = true,
        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
    )
}

/**
 * Full-width scan button; the icon has no content description, so accessibility services read only
 * the text.
 */
@Composable
internal fun ScanQrButton(onClick: () -> Unit, enabled: Boolean) {
    OutlinedButton(onClick = onClick, Modifier.fillMaxWidth(), enabled = enabled) {
        Icon(Icons.Rounded.QrCodeScanner, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text("Scan QR code")
    }
}

/**
 * Starts Google's code scanner (Play services) and hands the text it reads to onText. A test puts
 * its own scan here, as the host has no camera.
 */
internal var startCodeScan: (Context, (String?) -> Unit) -> Unit = { context, onText ->
    GmsBarcodeScanning.getClient(context).startScan().addOnSuccessListener { onText(it.rawValue) }
}

/**
 * Returns the action that scans an invite QR code; the invite code read goes to onCode.
 */
@Composable
fun rememberInviteScanner(onCode: (String) -> Unit): () -> Unit {
    // The context used both to start the scanner and to show the toast.
    val context = LocalContext.current
    // The remembered action always calls the latest onCode without being rebuilt when the caller
    // passes a new lambda.
    val currentOnCode by rememberUpdatedState(onCode)
    // Keyed on the context, so the same action instance is returned across recompositions until
    // the context changes.
    return remember(context) {
        { startCodeScan(context) { text -> handleScannedInvite(context, text, currentOnCode) } }
    }
}

/**
 * Takes the invite code from a scanned invite link or bare code; any other text gets a toast.
 */
private fun handleScannedInvite(context: Context, text: String?, onCode: (String) -> Unit) {
    // A null result means the text is neither an invite link nor a bare code, and a null scan
    // reaches this check too.
    val code = InviteLink.extractScannedCode(text)
    if (code == null) {
        // A long toast tells the user the scan was not an invite; code is left unchanged.
        Toast.makeText(context, "That isn't a With Doodles invite.", Toast.LENGTH_LONG).show()
    } else {
        onCode(code)
    }
}
