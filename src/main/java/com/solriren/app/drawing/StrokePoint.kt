/*
 * A touch sample in canvas fractions, with pressure defaulting to full.
 */
package com.solriren.app.drawing

data class StrokePoint(
    val x: Float,
    val y: Float,
    val pressure: Float = 1f
)
