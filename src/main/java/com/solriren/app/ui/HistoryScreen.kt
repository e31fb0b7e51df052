/*
 * Lists a space's doodle notes, each with its image, author, time, the doodle it continued and its
 * caption. HistoryScreen lays out the scrolling list keyed by note id, and HistoryItem renders one
 * note. HistoryItem reports read receipts through onMarkRead and opens a note through onOpen.
 * Notes appear in the order of the list passed in, since nothing here sorts them. Images load
 * through LocalImage, so each tile stays an empty coloured box until its file is decoded.
 */
package com.solriren.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solriren.app.drawing.DoodleRenderer
import com.solriren.shared.DoodleNote
import java.text.DateFormat
import java.util.Date

/**
 * The doodle history, newest first. A note with an image opens in the editor to be continued;
 * the other person's notes count as read once shown, when the space has receipts on.
 */
@Composable
fun HistoryScreen(
    notes: List<DoodleNote>,
    receiptsEnabled: Boolean,
    onBack: () -> Unit,
    onOpen: (String) -> Unit,
    onMarkRead: (String) -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        BackTopBar("Doodle history", onBack)
        LazyColumn(
            contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // Keying by note id keeps each item's effect and decoded image attached to its note
            // when the list changes. Ids must be unique, because LazyColumn rejects duplicate
            // keys.
            items(notes, key = { it.id }) { note -> HistoryItem(note, receiptsEnabled, onOpen, onMarkRead) }
        }
    }
}

@Composable
private fun HistoryItem(
    note: DoodleNote,
    receiptsEnabled: Boolean,
    onOpen: (String) -> Unit,
    onMarkRead: (String) -> Unit,
) {
    // The effect runs again when the note, its read time or the receipt setting changes. For
    // example, turning receipts on re-runs it for each composed unread note from the other person.
    // Once readAtMillis comes back set, the condition is false and no second call is made.
    // LazyColumn composes only the items near the viewport, so notes are marked as they are
    // scrolled into view.
    LaunchedEffect(note.id, note.readAtMillis, receiptsEnabled) {
        if (receiptsEnabled && !note.isMine && note.readAtMillis == null) onMarkRead(note.id)
    }
    // Builds the accessibility label. A note of mine gives "Continue your doodle"; a note whose
    // authorName is X gives "Continue X's doodle".
    val description = "Continue " + (if (note.isMine) "your" else note.authorName + "'s") + " doodle"
    // Only notes with a local image path can be clicked. Others still carry the description but do
    // nothing when tapped.
    Column(
        Modifier.fillMaxWidth()
            .clickable(enabled = note.localImagePath != null) { onOpen(note.id) }
            .semantics { contentDescription = description },
    ) {
        // The tile keeps the doodle aspect ratio, so its height follows the list width.
        NoteImage(
            note.localImagePath,
            Modifier.fillMaxWidth().aspectRatio(DOODLE_ASPECT_RATIO).clip(RoundedCornerShape(20.dp)),
        )
        // The weighted name takes the leftover width and pushes the ticks and the time to the end.
        // Ticks appear only on my notes, and only when receipts are on.
        Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(if (note.isMine) "You" else note.authorName, Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
            if (note.isMine && receiptsEnabled) {
                DeliveryTicks(note, MaterialTheme.colorScheme.onSurfaceVariant)
                Spacer(Modifier.width(8.dp))
            }
            // Uses the device's default locale with short date and time styles. A new formatter is
            // created on each composition of the row.
            Text(
                DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(note.createdAtMillis)),
                style = MaterialTheme.typography.labelSmall,
            )
        }
        // This line appears only for notes that continued someone's doodle, that is, when
        // replyToAuthorName is not null.
        note.replyToAuthorName?.let { author ->
            Text(
                "Continued $author's doodle",
                Modifier.padding(top = 3.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Captions that are empty or only whitespace are not shown.
        if (note.caption.isNotBlank()) {
            Text(note.caption, Modifier.padding(top = 3.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/**
 * A note's image from its local file, decoded off the main thread; an empty tile until then.
 */
@Composable
private fun NoteImage(path: String?, modifier: Modifier) {
    // The surfaceVariant background is the placeholder while the image decodes. It stays visible
    // when the path is null or the file cannot be decoded.
    Box(modifier.background(MaterialTheme.colorScheme.surfaceVariant)) {
        LocalImage(path, Modifier.fillMaxSize())
    }
}

/** The shape DoodleRenderer renders doodles at. */
private const val DOODLE_ASPECT_RATIO = DoodleRenderer.OUTPUT_WIDTH.toFloat() / DoodleRenderer.OUTPUT_HEIGHT
