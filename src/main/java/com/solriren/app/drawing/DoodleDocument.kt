package com.solriren.app.drawing

import android.graphics.Bitmap

data class DoodleDocument(
    val backgroundColor: Int = DEFAULT_BACKGROUND_COLOR,
    val baseBitmap: Bitmap? = null,
    val strokes: List<DoodleStroke> = emptyList(),
    val layers: List<DoodleLayer> = emptyList(),
) {
    /**
     * A default background with no strokes or layers counts as empty. The base bitmap only counts
     * toward hasVisualContent.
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
