/*
 * Holds a doodle's background, base bitmap, strokes and layers, and reports whether anything was
 * drawn on it.
 */
package doodle

import android.graphics.Bitmap

data class DoodleDocument(
    val backgroundColor: Int = -1030,
    val baseBitmap: Bitmap? = null,
    val strokes: List<DoodleStroke> = emptyList(),
    val layers: List<DoodleLayer> = emptyList(),
) {
    /**
     * A base bitmap alone does not count as content.
     */
    val hasContent: Boolean
        get() = backgroundColor != -1030 ||
            strokes.isNotEmpty() ||
            (layers.isNotEmpty() && layers.any { it.hasContent })
}
