/*
 * Builds the drawing screen around one EditorState that lives as long as the composition. The
 * screen reads the ink colour kept in shared preferences and decodes a reply target's image as the
 * canvas base. It then sizes a 9:16 canvas from the room that fixed insets leave. The undo bar,
 * tools and Send fade out while a stroke is drawn, following the state's expanded flag. Send
 * passes the current document and the reply target to onSend, and emoji and colour choices come
 * back through dialogs that write to the same state.
 */
package com.solriren.app.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Redo
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material.icons.automirrored.rounded.Undo
import androidx.compose.material.icons.rounded.AddPhotoAlternate
import androidx.compose.material.icons.rounded.AutoFixNormal
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.EmojiEmotions
import androidx.compose.material.icons.rounded.TextFields
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.min
import androidx.compose.ui.viewinterop.AndroidView
import androidx.emoji2.emojipicker.EmojiPickerView
import com.solriren.app.drawing.DoodleDocument
import com.solriren.app.drawing.DoodleLayer
import com.solriren.app.drawing.DoodleLayerKind
import com.solriren.shared.DoodleNote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Height of the row holding Close and the undo bar, and the canvas's offset from the top.
 */
private val TopInset = 56.dp
/**
 * Room kept below the canvas for the Send button.
 */
private val BottomInset = 72.dp
/**
 * Taken off the width before the canvas is sized; the side toolbar starts this far in from the
 * canvas's right edge.
 */
private val HorizontalInset = 56.dp
/**
 * The toolbar's assumed height, used only to centre it beside the canvas.
 */
private val ToolbarHeight = 256.dp

/**
 * DRAW: a 9:16 canvas with strokes and text, emoji and photo layers, the tools beside it, undo
 * above and Send below. A reply or a continued doodle starts on that note's image.
 */
@Composable
fun EditorScreen(
    isSending: Boolean,
    replyTo: DoodleNote?,
    newNote: DoodleNote?,
    onClose: () -> Unit,
    onSend: (DoodleDocument, DoodleNote?) -> Unit,
) {
    // Private to the app; it keeps the last chosen ink for the next time the editor opens.
    val context = LocalContext.current
    val preferences = remember { context.getSharedPreferences(EDITOR_PREFERENCES, Context.MODE_PRIVATE) }
    // Created once for the composition; with no saved ink, the first entry of InkColors is used.
    val state = remember { EditorState(preferences.getInt(INK_COLOR, InkColors.first().toArgb())) }
    val scope = rememberCoroutineScope()
    // A cancelled pick gives a null uri and does nothing; otherwise decoding runs in the
    // composition's scope, which is cancelled if the screen leaves.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) scope.launch { state.insertPhoto(context, uri) }
    }
    // Zero until StrokeCanvas is first laid out; layers are placed with this size, so until then
    // they sit at the canvas centre.
    var canvasSize by remember { mutableStateOf(IntSize.Zero) }
    // Holds only the last dismissed note's id, so a note with a different id shows the notice
    // again.
    var dismissedNoteId by remember { mutableStateOf<String?>(null) }

    // Reruns whenever replyTo changes; decoding runs on the IO dispatcher while loadingBase shows
    // a spinner and keeps Send disabled.
    LaunchedEffect(replyTo) {
        if (replyTo == null) return@LaunchedEffect
        state.loadingBase.value = true
        val bitmap = withContext(Dispatchers.IO) { replyTo.localImagePath?.let(BitmapFactory::decodeFile) }
        // The base is set directly rather than through commit, so loading it adds no undo step; a
        // missing path or an unreadable file leaves it null and shows a toast.
        state.document.value = state.document.value.copy(baseBitmap = bitmap)
        state.loadingBase.value = false
        if (bitmap == null) Toast.makeText(context, "Couldn't open that doodle.", Toast.LENGTH_SHORT).show()
    }

    BoxWithConstraints(Modifier.fillMaxSize().systemBarsPadding()) {
        // The canvas keeps 9:16 within the room the bars above and below leave.
        val availableHeight = max(maxHeight - TopInset - BottomInset, 0.dp)
        val canvasWidth = min(maxWidth - HorizontalInset, availableHeight * 0.5625f)
        val canvasHeight = canvasWidth / 0.5625f
        // Reading these state values here makes this block recompose whenever one of them changes.
        val document = state.document.value
        val selected = state.selectedLayer
        val expanded = state.expanded.value
        // A column as wide as the canvas and centred; the canvas, toolbar and Send are placed in
        // it by fixed offsets rather than by stacking.
        Box(Modifier.align(Alignment.TopCenter).width(canvasWidth).fillMaxHeight()) {
            Row(Modifier.fillMaxWidth().height(TopInset), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onClose) { Icon(Icons.Rounded.Close, contentDescription = "Close editor") }
                // The undo bar takes the rest of the row and hides with the other panels while a
                // stroke is drawn.
                Panel(expanded, Modifier.weight(1f)) { UndoRedoBar(state, selected) }
            }
            val frame = RoundedCornerShape(24.dp)
            // Children draw in order: background colour, base image, spinner, strokes, then
            // layers, so layers always sit above strokes and an eraser cannot reach them.
            Box(
                Modifier
                    .offset(y = TopInset)
                    .size(canvasWidth, canvasHeight)
                    .clip(frame)
                    .background(Color(document.backgroundColor))
                    .border(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.25f), frame),
            ) {
                document.baseBitmap?.let {
                    Image(it.asImageBitmap(), "Doodle being replied to", Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
                }
                if (state.loadingBase.value) CircularProgressIndicator(Modifier.align(Alignment.Center))
                StrokeCanvas(state) { canvasSize = it }
                // key keeps each layer's remembered state and gesture handlers with its id when
                // bringToFront reorders the list; later entries draw in front.
                for (layer in document.layers) key(layer.id) { LayerItem(state, layer, canvasSize, canvasWidth) }
                // While open, the ink panel covers the bottom of the canvas.
                if (state.inkPanelOpen.value) {
                    Surface(
                        Modifier.align(Alignment.BottomCenter).padding(12.dp),
                        shape = RoundedCornerShape(22.dp),
                        color = Color.Black.copy(alpha = 0.72f),
                        contentColor = Color.White,
                    ) { InkPanel(state, preferences) }
                }
                // The hint shows only for a selected layer that is not being typed in, and never
                // over the ink panel or the emoji picker.
                Panel(
                    selected != null && state.editingId.value == null && !state.inkPanelOpen.value && !state.emojiPickerOpen.value,
                    Modifier.align(Alignment.BottomCenter).padding(horizontal = 12.dp, vertical = 40.dp),
                ) {
                    Surface(shape = RoundedCornerShape(18.dp), color = Color.Black.copy(alpha = 0.72f), contentColor = Color.White) {
                        Text(
                            "Drag to move \u00b7 Pinch to resize or rotate",
                            Modifier.padding(horizontal = 14.dp, vertical = 9.dp),
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                }
                // The notice shows for the newest note until that note is dismissed.
                val notice = newNote?.takeIf { it.id != dismissedNoteId }
                Panel(notice != null, Modifier.align(Alignment.TopCenter).fillMaxWidth().padding(start = 12.dp, top = 40.dp, end = 12.dp)) {
                    notice?.let { NewDoodleNotice(it) { dismissedNoteId = it.id } }
                }
            }
            // Centres the toolbar beside the canvas: on a 631 dp tall canvas it sits at 56 + (631
            // − 256) / 2 ≈ 243.5 dp, and the clamp keeps it from rising above the canvas top.
            Panel(
                expanded,
                Modifier.offset(x = canvasWidth - HorizontalInset, y = TopInset + max((canvasHeight - ToolbarHeight) / 2, 0.dp)),
            ) {
                SideToolbar(state) { photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) }
            }
            Panel(expanded, Modifier.fillMaxWidth().offset(y = TopInset + canvasHeight + 8.dp)) {
                // Send needs something on the canvas, no send in progress and no base image still
                // loading.
                SendButton(document.hasContent && !isSending && !state.loadingBase.value, isSending) {
                    // The document is read at the moment of the tap, so the newest state is sent.
                    onSend(state.document.value, replyTo)
                }
            }
        }
    }

    if (state.emojiPickerOpen.value) {
        // Dismissing or pressing Close only hides the picker; picking an emoji goes through
        // addEmoji, which closes it.
        AlertDialog(
            onDismissRequest = { state.emojiPickerOpen.value = false },
            confirmButton = { TextButton({ state.emojiPickerOpen.value = false }) { Text("Close") } },
            title = { Text("Add emoji") },
            text = {
                AndroidView(
                    factory = { context ->
                        EmojiPickerView(context).apply {
                            // Set in the factory, which runs when the view is created each time
                            // the dialog opens.
                            emojiGridColumns = 8
                            // addEmoji ignores blank picks and picks beyond the layer limit, and
                            // leaves the picker open.
                            setOnEmojiPickedListener { state.addEmoji(it.emoji) }
                        }
                    },
                    modifier = Modifier.fillMaxWidth().height(380.dp),
                )
            },
        )
    }
    if (state.colorPickerOpen.value) {
        // A pick becomes the ink, is saved for later and recolours a selected text layer, and then
        // the dialog closes.
        ColorPickerDialog(
            state.inkColor.value,
            onPick = {
                state.chooseInk(preferences, state.selectedLayer, it)
                state.colorPickerOpen.value = false
            },
            onDismiss = { state.colorPickerOpen.value = false },
        )
    }
}

@Composable
private fun Panel(visible: Boolean, modifier: Modifier, content: @Composable () -> Unit) {
    // Panels fade in and out; once a panel has faded out, AnimatedVisibility removes its content,
    // so hidden tools take no touches.
    AnimatedVisibility(visible, modifier, enter = fadeIn(), exit = fadeOut()) { content() }
}

@Composable
private fun UndoRedoBar(state: EditorState, selected: DoodleLayer?) {
    val document = state.document.value
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.End)) {
        // Undo moves the newest undo entry into the document and the current document onto redo,
        // and Redo does the reverse. Each is enabled only while its list is non-empty, which step
        // requires.
        ActionButton("Undo", state.undo.value.isNotEmpty(), Icons.AutoMirrored.Rounded.Undo) { state.step(state.undo, state.redo) }
        ActionButton("Redo", state.redo.value.isNotEmpty(), Icons.AutoMirrored.Rounded.Redo) { state.step(state.redo, state.undo) }
        // Deletes the selection or, with none, clears the canvas; it is enabled only when either
        // would change something.
        ActionButton(
            if (selected == null) "Clear canvas" else "Delete selected layer",
            selected != null || document.baseBitmap != null || document.hasContent,
            Icons.Rounded.Delete,
        ) { state.deleteOrClear(selected) }
    }
}

@Composable
private fun ActionButton(label: String, enabled: Boolean, icon: ImageVector, onClick: () -> Unit) {
    // The label is set on the button's semantics and the icon has no description, so the label is
    // read only once.
    IconButton(onClick, Modifier.semantics { contentDescription = label }, enabled) { Icon(icon, null) }
}

@Composable
private fun SideToolbar(state: EditorState, onPhoto: () -> Unit) {
    val selected = state.selectedLayer
    val eraser = state.eraser.value
    Column(verticalArrangement = Arrangement.spacedBy(9.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Shown as selected while typing, and disabled at the layer limit or while a text layer is
        // selected; a selected text layer opens by tapping it again. Without a text layer passed
        // in, editText adds a new one in the current ink.
        ToolButton("Text", state.editingId.value != null, !state.canAddLayer || selected?.kind == DoodleLayerKind.TEXT, {
            state.editText(selected)
        }) { Icon(Icons.Rounded.TextFields, null) }
        // Emoji and Photo first end text editing and close the ink panel and the eraser.
        ToolButton("Emoji", false, !state.canAddLayer, {
            state.prepareForPicker()
            state.emojiPickerOpen.value = true
        }) { Icon(Icons.Rounded.EmojiEmotions, null) }
        // Disabled once the note has four photos or twenty layers.
        ToolButton("Photo", false, !state.canAddPhoto, {
            state.prepareForPicker()
            onPhoto()
        }) { Icon(Icons.Rounded.AddPhotoAlternate, null) }
        // Toggling the eraser also closes the ink panel.
        ToolButton(if (eraser) "Turn eraser off" else "Eraser", eraser, false, {
            state.endTextEditing()
            state.eraser.value = !eraser
            state.inkPanelOpen.value = false
        }) { Icon(Icons.Rounded.AutoFixNormal, null) }
        // Background is offered only when no base image is set or loading; the label tells screen
        // readers what the panel holds.
        val withBackground = state.document.value.baseBitmap == null && !state.loadingBase.value
        ToolButton(if (withBackground) "Ink, brush and background" else "Ink and brush", state.inkPanelOpen.value, false, {
            state.endTextEditing()
            state.inkPanelOpen.value = !state.inkPanelOpen.value
        }) {
            // The swatch shows the current ink colour.
            Box(Modifier.size(22.dp).clip(CircleShape).background(Color(state.inkColor.value)).border(2.dp, Color.White, CircleShape))
        }
    }
}

/** A round tool, named by its label for accessibility. */
@Composable
internal fun ToolButton(label: String, selected: Boolean, disabled: Boolean, onClick: () -> Unit, icon: @Composable () -> Unit) {
    // A selected tool uses the primary colour, and a disabled one uses a lighter black than an
    // enabled one.
    Surface(
        onClick = onClick,
        modifier = Modifier.size(44.dp).semantics {
            contentDescription = label
            // Marks the tool as selected for accessibility as well as by colour.
            this.selected = selected
        },
        enabled = !disabled,
        shape = CircleShape,
        color = if (selected) MaterialTheme.colorScheme.primary else Color.Black.copy(alpha = if (disabled) 0.3f else 0.6f),
        contentColor = Color.White,
    ) {
        Box(contentAlignment = Alignment.Center) { icon() }
    }
}

@Composable
private fun SendButton(enabled: Boolean, sending: Boolean, onClick: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
        // The caller passes enabled = false while sending, so the button then shows
        // surface-variant colours and no shadow.
        Surface(
            onClick = onClick,
            modifier = Modifier.height(56.dp),
            enabled = enabled,
            shape = CircleShape,
            color = if (enabled) colors.primary else colors.surfaceVariant,
            contentColor = if (enabled) colors.onPrimary else colors.onSurfaceVariant,
            shadowElevation = if (enabled) 8.dp else 0.dp,
        ) {
            Row(Modifier.padding(horizontal = 22.dp), verticalAlignment = Alignment.CenterVertically) {
                // While sending, a small spinner replaces the icon and the label.
                if (sending) {
                    CircularProgressIndicator(Modifier.size(22.dp), color = colors.primary, strokeWidth = 2.dp)
                } else {
                    Icon(Icons.AutoMirrored.Rounded.Send, null)
                    Spacer(Modifier.width(8.dp))
                    Text("Send")
                }
            }
        }
    }
}

/** Tells that a doodle arrived while drawing; it is in History. */
@Composable
private fun NewDoodleNotice(note: DoodleNote, onDismiss: () -> Unit) {
    Surface(
        shape = RoundedCornerShape(18.dp),
        color = MaterialTheme.colorScheme.primaryContainer,
        contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
        shadowElevation = 6.dp,
    ) {
        Row(Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // A blank author name reads as "Someone".
            Text(
                note.authorName.ifBlank { "Someone" } + " sent a new doodle. It\u2019s in History.",
                Modifier.weight(1f),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Dismissing hides only this note's notice; the caller keeps track of its id.
            IconButton(onClick = onDismiss) { Icon(Icons.Rounded.Close, contentDescription = "Dismiss new doodle notice") }
        }
    }
}
