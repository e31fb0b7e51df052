package doodle

import android.graphics.Bitmap

data class DoodleLayer(
    val id: Long,
    val kind: LayerKind,
    // TEXT/EMOJI: the string. Unused for STICKER (the art is the bitmap).
    val text: String = "",
    // TEXT/EMOJI: argb.
    val color: Int = -13949659,
    // STICKER: the art drawn for this layer.
    val bitmap: Bitmap? = null,
    // Center, as fractions of the canvas width/height.
    val centerX: Float = 0.5f,
    val centerY: Float = 0.5f,
    val scale: Float = 1f,
    val rotationDegrees: Float = 0f,
) {
    /**
     * Whitespace-only text counts as empty. The when has no else, so adding a LayerKind requires a
     * new case here.
     */
    val hasContent: Boolean
        get() = when (kind) {
            LayerKind.TEXT, LayerKind.EMOJI -> text.isNotBlank()
            LayerKind.STICKER -> bitmap != null
        }
}
