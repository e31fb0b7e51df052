/*
 * Appends an emoji as a new EMOJI layer when enabled and the string is not blank, records it
 * through pushHistory, selects it and closes the picker.
 */
package app.ui

import androidx.compose.runtime.MutableState
import doodle.DoodleDocument
import doodle.DoodleLayer
import doodle.LayerKind

internal class AddEmojiStickerAction(
    val enabled: Boolean,
    val nextLayerId: MutableState<Long>,
    val layers: MutableState<DoodleDocument>,
    val strokeHistory: MutableState<List<List<Long>>>,
    val redoneStrokes: MutableState<List<List<Long>>>,
    val selectedLayerId: MutableState<Long?>,
    val showEmojiPicker: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(emoji: String) {
        if (enabled && emoji.isNotBlank()) {
            // Post-increment: a counter at 7 gives this layer id 7 and leaves 8 for the next one.
            val id = nextLayerId.value++
            val layer = DoodleLayer(
                id = id,
                kind = LayerKind.EMOJI,
                text = emoji,
            )
            val updated = layers.value.copy(
                layers = layers.value.layers + layer,
            )
            pushHistory(layers, strokeHistory, redoneStrokes, updated)
            selectedLayerId.value = id
            showEmojiPicker.value = false
        }
    }
}
