@file:JvmName("DoodleDocumentKt")

package com.solriren.app.drawing

/**
 * Maps pressure 0..1 to widths 0.45..1.35. NaN or infinite pressure counts as 1.
 */
fun pressureWidthMultiplier(pressure: Float): Float {
    val safePressure = pressure.takeIf { it.isFinite() }?.coerceIn(0f, 1f) ?: 1f
    return 0.45f + safePressure * 0.9f
}
