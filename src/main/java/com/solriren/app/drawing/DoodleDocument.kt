/*
 * Holds a drawing's background color, optional base bitmap, strokes and layers, reports whether
 * anything was drawn, and maps pen pressure to a stroke width factor.
 */
@file:JvmName("DoodleDocumentKt")

package com.solriren.app.drawing

import android.graphics.Bitmap

data class DoodleDocument(
    val backgroundColor: Int = DEFAULT_BACKGROUND_COLOR,
    val baseBitmap: Bitmap? = null,
    val strokes: List<DoodleStroke> = emptyList(),
    val layers: List<DoodleLayer> = emptyList(),
) {
    /**
     * The base bitmap is not counted here; hasVisualContent adds it.
     */
    val hasContent: Boolean
        get() = backgroundColor != DEFAULT_BACKGROUND_COLOR ||
            strokes.isNotEmpty() ||
            layers.any(DoodleLayer::hasContent)

    val hasVisualContent: Boolean
        get() = baseBitmap != null || hasContent

    companion object {
        const val DEFAULT_BACKGROUND_COLOR = 0xFFFFFBFA.toInt()
    }
}

fun pressureWidthMultiplier(pressure: Float): Float {
    // Pressure 0.5 gives 0.45 + 0.45 = 0.9; NaN or infinity counts as 1, giving 1.35, so results
    // stay within 0.45 to 1.35.
    val safePressure = pressure.takeIf { it.isFinite() }?.coerceIn(0f, 1f) ?: 1f
    return 0.45f + safePressure * 0.9f
}
