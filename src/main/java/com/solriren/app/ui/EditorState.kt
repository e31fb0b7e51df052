/*
 * Holds the editor's whole state in Compose MutableStates, so composables that read a value
 * recompose when it changes. Changes that should be undoable go through commit, which pushes the
 * old document onto undo and empties redo. Moves, reordering and typing write the document
 * directly. Text editing is bracketed: editText pushes a snapshot, and finishTextEditing later
 * removes a blank layer and drops a snapshot that nothing changed. Photos are decoded off the main
 * thread and added only within the layer and photo limits.
 */
package com.solriren.app.ui

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.ui.DownsampleHeaderListener
import com.solriren.app.drawing.DoodleDocument
import com.solriren.app.drawing.DoodleLayer
import com.solriren.app.drawing.DoodleLayerKind
import com.solriren.app.drawing.DoodleStroke
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A note holds at most 20 layers, of which at most 4 are photos; text is cut to 240 characters.
 */
internal const val MAX_LAYERS = 20
internal const val MAX_PHOTOS = 4
internal const val MAX_TEXT_LENGTH = 240
/**
 * Undo and redo each keep their 50 newest entries, so a 51st push drops the oldest.
 */
private const val HISTORY_SIZE = 50
/**
 * Shared preferences file and key for the saved ink colour.
 */
internal const val EDITOR_PREFERENCES = "doodle_editor"
internal const val INK_COLOR = "ink_color"

/**
 * The editor's document with its undo and redo history, the selected and the edited layer, and
 * the tools.
 */
internal class EditorState(ink: Int) {
    val document = mutableStateOf(DoodleDocument())
    /**
     * The newest entry is last; step and finishTextEditing read from the end.
     */
    val undo = mutableStateOf(emptyList<DoodleDocument>())
    val redo = mutableStateOf(emptyList<DoodleDocument>())
    val selectedId = mutableStateOf<Long?>(null)
    val editingId = mutableStateOf<Long?>(null)
    /**
     * Only ever incremented, so ids stay unique within the editor even after undo or clearing
     * brings back or removes layers.
     */
    val nextLayerId = mutableStateOf(1L)
    val inkColor = mutableStateOf(ink)
    /**
     * A fraction of the shorter canvas side, not pixels.
     */
    val brushWidth = mutableStateOf(0.012f)
    val eraser = mutableStateOf(false)
    val inkPanelOpen = mutableStateOf(false)
    val emojiPickerOpen = mutableStateOf(false)
    val colorPickerOpen = mutableStateOf(false)
    val loadingBase = mutableStateOf(false)
    /** False while a stroke is drawn: the panels around the canvas step aside. */
    val expanded = mutableStateOf(true)

    /**
     * Null when nothing is selected or when the selected id is no longer in the document, for
     * example after an undo.
     */
    val selectedLayer: DoodleLayer?
        get() = document.value.layers.firstOrNull { it.id == selectedId.value }
    val canAddLayer: Boolean
        get() = document.value.layers.size < MAX_LAYERS
    val canAddPhoto: Boolean
        get() = canAddLayer && document.value.layers.count { it.kind == DoodleLayerKind.PHOTO } < MAX_PHOTOS

    /**
     * Each call is one undo step.
     */
    fun commit(updated: DoodleDocument) = pushHistory(document, undo, redo, updated)

    fun endTextEditing() = finishTextEditing(editingId, document, undo, selectedId)

    /**
     * The new layer is appended, so it draws on top, and it becomes the selection.
     */
    fun addLayer(layer: DoodleLayer) {
        commit(document.value.copy(layers = document.value.layers + layer))
        selectedId.value = layer.id
    }

    /**
     * Each finished stroke is its own undo step.
     */
    fun addStroke(stroke: DoodleStroke) = commit(document.value.copy(strokes = document.value.strokes + stroke))

    /**
     * Adds no history entry; used for continuous changes such as dragging and typing.
     */
    fun replaceLayer(layer: DoodleLayer) {
        document.value = document.value.copy(layers = document.value.layers.map { if (it.id == layer.id) layer else it })
    }

    /** Moves the layer to the top of the stack and selects it. */
    fun bringToFront(layer: DoodleLayer) {
        // Ending the edit first may remove a blank text layer, so the layer is looked up
        // afterwards and one that was removed is left alone; reordering adds no undo step.
        endTextEditing()
        val found = document.value.layers.firstOrNull { it.id == layer.id } ?: return
        document.value = document.value.copy(layers = document.value.layers.filter { it.id != found.id } + found)
        selectedId.value = found.id
    }

    /** A new text layer in the current ink, or the selected one, opened for typing. */
    fun editText(layer: DoodleLayer?) {
        // Ends any earlier edit first, so only one text layer is open at a time.
        prepareForPicker()
        if (layer?.kind == DoodleLayerKind.TEXT) {
            // The text as it stands goes on the history, so the edit can be undone.
            commit(document.value)
            editingId.value = layer.id
        } else {
            // The layer takes the current id, and then the counter moves on.
            val id = nextLayerId.value++
            addLayer(DoodleLayer(id, DoodleLayerKind.TEXT, color = inkColor.value))
            editingId.value = id
        }
    }

    fun addEmoji(emoji: String) {
        // Blank picks and a full note are ignored, which leaves the picker open.
        if (!canAddLayer || emoji.isBlank()) return
        addLayer(DoodleLayer(nextLayerId.value++, DoodleLayerKind.EMOJI, emoji))
        emojiPickerOpen.value = false
    }

    /** Ends text editing and closes the ink panel and the eraser before a picker or the keyboard opens. */
    fun prepareForPicker() {
        endTextEditing()
        inkPanelOpen.value = false
        eraser.value = false
    }

    fun step(from: MutableState<List<DoodleDocument>>, to: MutableState<List<DoodleDocument>>) {
        // from must not be empty. With undo [A, B] and document C, undoing gives document B, undo
        // [A] and C at the end of redo.
        val restored = from.value.last()
        from.value = from.value.dropLast(1)
        to.value = (to.value + document.value).takeLast(HISTORY_SIZE)
        document.value = restored
        // The restored document may lack the selected or edited layer, so both are cleared.
        selectedId.value = null
        editingId.value = null
    }

    /** Removes the selected layer, or with none selected starts over on an empty canvas. */
    fun deleteOrClear(selected: DoodleLayer?) {
        if (selected != null) {
            // Deleting the selection is one undo step.
            commit(document.value.copy(layers = document.value.layers.filter { it.id != selected.id }))
        } else {
            // Replaces the whole document with a default one, also as one undo step, and turns off
            // the eraser and the ink panel.
            commit(DoodleDocument())
            eraser.value = false
            inkPanelOpen.value = false
        }
        selectedId.value = null
        editingId.value = null
    }

    /** Makes [color] the ink, keeps it for the next doodle and recolours a selected text layer. */
    fun chooseInk(preferences: SharedPreferences, layer: DoodleLayer?, color: Int) {
        inkColor.value = color
        eraser.value = false
        // apply writes the preference asynchronously, so the pick does not wait on storage.
        preferences.edit().putInt(INK_COLOR, color).apply()
        if (layer?.kind == DoodleLayerKind.TEXT) {
            // Only a text layer is recoloured, as one undo step; other layers keep their colours.
            commit(document.value.copy(layers = document.value.layers.map { if (it.id == layer.id) it.copy(color = color) else it }))
        }
    }

    /** Decodes a picked photo into a new layer on top, within the layer and photo limits. */
    suspend fun insertPhoto(context: Context, uri: Uri) {
        // Decoding runs on the IO dispatcher, and the rest continues on the caller's dispatcher,
        // where the toasts and state changes happen.
        val bitmap = withContext(Dispatchers.IO) { coDecodeBitmap(context, uri) }
        if (bitmap == null) {
            Toast.makeText(context, "Couldn't open that photo.", Toast.LENGTH_SHORT).show()
        } else if (canAddPhoto) {
            addLayer(DoodleLayer(nextLayerId.value++, DoodleLayerKind.PHOTO, bitmap = bitmap))
            endTextEditing()
        } else {
            // Releases the unused bitmap's pixel memory at once.
            bitmap.recycle()
            Toast.makeText(context, "This note already has enough layers.", Toast.LENGTH_SHORT).show()
        }
    }
}

/** Makes [updated] the document; the one it replaces goes on the undo history and redo empties. */
internal fun pushHistory(
    document: MutableState<DoodleDocument>,
    undo: MutableState<List<DoodleDocument>>,
    redo: MutableState<List<DoodleDocument>>,
    updated: DoodleDocument,
) {
    // With undo [A, B] and document C, committing D gives undo [A, B, C], an empty redo and
    // document D.
    undo.value = (undo.value + document.value).takeLast(HISTORY_SIZE)
    redo.value = emptyList()
    document.value = updated
}

/**
 * Ends editing of a text layer: one left blank is removed, and an edit that changed nothing leaves
 * no step in the history.
 */
internal fun finishTextEditing(
    editingId: MutableState<Long?>,
    document: MutableState<DoodleDocument>,
    undo: MutableState<List<DoodleDocument>>,
    selectedId: MutableState<Long?>,
) {
    val id = editingId.value ?: return
    editingId.value = null
    // A text layer left without content is removed and, if it was selected, deselected.
    if (document.value.layers.any { it.id == id && !it.hasContent }) {
        document.value = document.value.copy(layers = document.value.layers.filter { it.id != id })
        if (selectedId.value == id) selectedId.value = null
    }
    // editText pushed the document as it stood; if the document still equals that entry, the edit
    // changed nothing and the entry is dropped, so opening and closing a text layer leaves no undo
    // step.
    if (undo.value.lastOrNull() == document.value) undo.value = undo.value.dropLast(1)
}

/** Decodes a photo with its long edge at most 1600 px, or null when it can't be read. */
internal fun coDecodeBitmap(context: Context, uri: Uri): Bitmap? = runCatching {
    // Any exception thrown while opening or decoding turns into a null result.
    val resolver = context.contentResolver
    // From API 28, ImageDecoder decodes in one pass with DownsampleHeaderListener as its header
    // listener; earlier versions read the bounds first and then decode.
    if (Build.VERSION.SDK_INT >= 28) {
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(resolver, uri), DownsampleHeaderListener())
    } else {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // The first stream only fills outWidth and outHeight; a stream cannot be rewound, so a
        // second one is opened for the decode.
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        // Doubles the sample size until the long edge fits: a 4000 px long edge tries 4000, 2000
        // and then 1000, which gives a sample of 4.
        val sample = generateSequence(1) { it * 2 }.first { maxOf(bounds.outWidth, bounds.outHeight) / it <= 1600 }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }
}.getOrNull()
