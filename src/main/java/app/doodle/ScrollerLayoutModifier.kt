/*
 * Measures the child with the height limit lifted, reports a height no larger than the incoming
 * maximum, and leaves positioning to a ScrollerPlacement built from this modifier, the placeable
 * and that height.
 */
package app.doodle

data class ScrollerLayoutModifier(
    @JvmField val scrollerPosition: ScrollerPosition,
    @JvmField val cursorOffset: Int,
    @JvmField val transformedText: e3.d0_2,
    @JvmField val textLayoutResultProvider: nd.a
) : m2.z_2 {
    override fun e(measureScope: m2.q0_2, measurable: m2.n0_2, constraints: Long): m2.p0_2 {
        // Measure with unbounded height, then clip the reported height to the incoming maximum
        val placeable = measurable.e(l3.a.a(constraints, 0, 0, 0, Int.MAX_VALUE, 7))
        // Example: a 900-pixel child under a 400 maximum reports 400, while a 300-pixel child
        // reports 300.
        val height = Math.min(placeable.b, l3.a.g(constraints))
        val width = placeable.a_2
        val placement = ScrollerPlacement(this, placeable, height)
        return measureScope.w0(width, height, bd.w_2.a, placement)
    }

    override fun toString(): String = "VerticalScrollLayoutModifier(" +
            "scrollerPosition=${scrollerPosition}, " +
            "cursorOffset=$cursorOffset, " +
            "transformedText=$transformedText, " +
            "textLayoutResultProvider=$textLayoutResultProvider" +
            ")"
}
