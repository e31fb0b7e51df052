package com.solriren.app.ui

import androidx.compose.runtime.Composable

// Placeholder until Google sign-in is written.
class GoogleSignIn(
    val isRunning: Boolean,
    val isConnected: Boolean,
    val start: () -> Unit,
)

@Composable
fun rememberGoogleSignIn(viewModel: MainViewModel): GoogleSignIn = GoogleSignIn(false, false) {}

// Placeholder until Google sign-in is written.
@Composable
fun GoogleAccountButton(
    onClick: () -> Unit,
    enabled: Boolean,
    loading: Boolean,
    label: String,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
) {
    androidx.compose.material3.OutlinedButton(onClick, modifier, enabled = enabled && !loading) {
        androidx.compose.material3.Text(if (loading) "Connecting\u2026" else label)
    }
}
