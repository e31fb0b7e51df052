/*
 * Describes one placed text, emoji or photo layer by centre fractions, scale and rotation, and
 * returns moved copies of it.
 */
package com.solriren.app.drawing

import android.graphics.Bitmap

data class DoodleLayer(
    val id: Long,
    val kind: DoodleLayerKind,
    val text: String = "",
    val color: Int = 0xFF2B2525.toInt(),
    val bitmap: Bitmap? = null,
    val centerX: Float = 0.5f,
    val centerY: Float = 0.5f,
    val scale: Float = 1f,
    val rotationDegrees: Float = 0f,
) {
    val hasContent: Boolean
        get() = when (kind) {
            DoodleLayerKind.TEXT,
            DoodleLayerKind.EMOJI -> text.isNotBlank()
            DoodleLayerKind.PHOTO -> bitmap != null
        }

    /**
     * Centre 0.9 plus pan 0.2 clamps to 0.95, scale 2 times zoom 2 clamps to 3, and rotation 350
     * plus 20 becomes 10; negative sums keep their sign.
     */
    fun transformed(
        panXFraction: Float,
        panYFraction: Float,
        zoom: Float,
        rotationDelta: Float,
    ): DoodleLayer = copy(
        centerX = (centerX + panXFraction).coerceIn(0.05f, 0.95f),
        centerY = (centerY + panYFraction).coerceIn(0.05f, 0.95f),
        scale = (scale * zoom).coerceIn(0.35f, 3f),
        rotationDegrees = (rotationDegrees + rotationDelta) % 360f,
    )
}
