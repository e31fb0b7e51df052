/*
 * One drawn or erasing path: its points, color and width fraction.
 */
package doodle

data class DoodleStroke(
    val color: Int,
    val widthFraction: Float,
    val points: List<DoodlePoint>,
    val isEraser: Boolean,
)
