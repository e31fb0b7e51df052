package com.solriren.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Placeholder until JOIN_SPACE is written.
@Composable
fun JoinSpaceScreen(
    myName: String,
    isLoading: Boolean,
    inviteCode: String?,
    onInviteCodeHandled: () -> Unit,
    onJoin: (String, String) -> Unit,
    onBack: () -> Unit,
) {
    Text("Join")
}

// Placeholder until the QR scanner is written: returns the action that starts a scan whose
// invite code goes to onCode.
@Composable
fun rememberInviteScanner(onCode: (String) -> Unit): () -> Unit = {}
