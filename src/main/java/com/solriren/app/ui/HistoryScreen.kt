package com.solriren.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.solriren.shared.DoodleNote

// Placeholder until HISTORY is written.
@Composable
fun HistoryScreen(
    notes: List<DoodleNote>,
    receiptsEnabled: Boolean,
    onBack: () -> Unit,
    onOpen: (String) -> Unit,
    onMarkRead: (String) -> Unit,
) {
    Text("History")
}
