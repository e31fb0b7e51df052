package com.solriren.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Placeholder until PROFILE is written.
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
    Text("Profile")
}

// Placeholder until the email step is written.
@Composable
fun EmailSignInStep(
    state: DoodleUiState,
    emailLink: String?,
    onSendLink: (String) -> Unit,
    onCompleteSignIn: (String, String) -> Unit,
    onBack: () -> Unit,
) {
    Text("Email")
}
