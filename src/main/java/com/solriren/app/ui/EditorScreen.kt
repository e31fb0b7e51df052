package com.solriren.app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.solriren.app.drawing.DoodleDocument
import com.solriren.shared.DoodleNote

// Placeholder until DRAW is written.
@Composable
fun EditorScreen(
    isSending: Boolean,
    replyTo: DoodleNote?,
    newNote: DoodleNote?,
    onClose: () -> Unit,
    onSend: (DoodleDocument, DoodleNote?) -> Unit,
) {
    Text("Editor")
}
