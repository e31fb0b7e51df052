/*
 * One pen or eraser stroke: color, width as a canvas fraction, ordered points.
 */
package com.solriren.app.drawing

data class DoodleStroke(
    val color: Int,
    val widthFraction: Float,
    val points: List<StrokePoint>,
    val isEraser: Boolean = false
)
