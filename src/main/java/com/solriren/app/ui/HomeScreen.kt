package com.solriren.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Placeholder until HOME is written.
@Composable
fun HomeScreen(
    state: DoodleUiState,
    onNewDoodle: () -> Unit,
    onReply: () -> Unit,
    onOpenHistory: () -> Unit,
    onCreateSpace: () -> Unit,
    onJoinSpace: () -> Unit,
    onOpenProfile: () -> Unit,
    onOpenSettings: () -> Unit,
    onSelectSpace: (String) -> Unit,
    onRenameSpace: (String, String) -> Unit,
    onReceiptsChanged: (Boolean) -> Unit,
    onLeaveSpace: () -> Unit,
    onPinWidget: () -> Boolean,
    onMarkRead: (String) -> Unit,
) {
    Text(state.session?.displayName.orEmpty())
}
