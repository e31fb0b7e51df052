/*
 * Keeps a text field's scroll offset, maximum, viewport size and orientation in state objects;
 * applyDelta moves the offset so that the cursor rectangle fits inside the container.
 */
package app.doodle

import app.interaction.i2_2

class TextFieldScrollState(initialOrientation: i2_2, initialOffset: Float) {
    val offsetState: y0.b1_2 = y0.b1_2(initialOffset)

    val maximumState: y0.b1_2 = y0.b1_2(0.0f)

    val viewportSizeState: y0.c1_2 = y0.c1_2(0)

    /**
     * Starts as u1.c_2.e; applyDelta only scrolls when the cursor's a or b differs from this
     * stored rect.
     */
    var previousCursorRect: u1.c_2 = u1.c_2.e

    var previousSelection: Long = z2.l0_2.b

    val orientationState: y0.f1_2 = y0.f1_2(initialOrientation, y0.c_2.p)

    /** Keeps the cursor rectangle visible and clamps the offset to the scrollable range. */
    fun applyDelta(orientation: i2_2, cursorRect: u1.c_2, containerSize: Int, textFieldSize: Int) {
        val difference = (textFieldSize - containerSize).toFloat()
        maximumState.i(difference)
        var cursorStart = cursorRect.a
        val cursorTop = cursorRect.b
        val previous = previousCursorRect
        val offset = offsetState
        if (cursorStart != previous.a || cursorTop != previous.b) {
            val vertical = orientation == i2_2.Vertical
            if (vertical) {
                cursorStart = cursorTop
            }
            val cursorEnd = if (vertical) cursorRect.d else cursorRect.c
            val currentOffset = offset.h()
            val size = containerSize.toFloat()
            val offsetEnd = currentOffset + size
            // Example, horizontal: currentOffset 0, size 100 and a cursor from 120 to 140 give
            // delta 140 - 100 = 40, while currentOffset 50 and a cursor from 20 to 30 give 20 - 50
            // = -30. A cursor taller than the view that starts above it aligns its end instead.
            val delta = if (cursorEnd > offsetEnd || cursorStart < currentOffset && cursorEnd - cursorStart > size) {
                cursorEnd - offsetEnd
            } else if (cursorStart < currentOffset && cursorEnd - cursorStart <= size) {
                cursorStart - currentOffset
            } else {
                0.0f
            }
            offset.i(offset.h() + delta)
            previousCursorRect = cursorRect
        }
        offset.i(w8.y_2.b(offset.h(), 0.0f, difference))
        viewportSizeState.i(containerSize)
    }

    companion object {
        @JvmField
        val Saver: b7.l_2

        init {
            val save = b0.u_2(8)
            val restore = b0.f_2(12)
            val saveAdapter = be.y_2(save, 8)
            Saver = b7.l_2(16, saveAdapter, restore)
        }
    }
}
