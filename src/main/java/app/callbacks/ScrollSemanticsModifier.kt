package app.callbacks

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.horizontalScrollAxisRange
import androidx.compose.ui.semantics.indexForKey
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.scrollBy
import androidx.compose.ui.semantics.scrollToIndex
import androidx.compose.ui.semantics.verticalScrollAxisRange
import app.actions.ScrollPositionState

/**
 * Semantics node for a scrollable container. Range, index checks and row count read
 * scrollPositionState each time semantics are queried, not once at construction.
 */
private class ScrollSemanticsModifier(
    private var callback: () -> Any?,
    private var scrollPositionState: ScrollPositionState,
    private var orientation: Orientation,
    private var isReversed: Boolean
) : Modifier.Node(), SemanticsModifierNode {

    /**
     * Maps an item key to its index. Created once with the node and reused by every
     * semantics pass.
     */
    private val keyedHandler: (Any) -> Int = { key -> (callback() as? List<*>)?.indexOf(key) ?: -1 }

    private lateinit var scrollAxisRange: ScrollAxisRange
    private var overscrollEffect: ((Float, Float) -> Boolean)? = null

    init {
        initScrollState()
    }

    /**
     * Returning false stops Compose from invalidating semantics on its own when the node changes,
     * so only the values captured in init are used.
     */
    override val shouldAutoInvalidate: Boolean
        get() = false

    private fun initScrollState() {
        // Both lambdas read the state when accessibility asks for them, so the range follows the
        // current value and maximum without rebuilding.
        scrollAxisRange = ScrollAxisRange(
            { scrollPositionState.value.toFloat() },
            { scrollPositionState.maxValue.toFloat() },
            isReversed)
        // The scroll action exists only for reversed nodes. It reports true only for a nonzero
        // delta on its own axis: vertical (5f, 0f) gives false.
        overscrollEffect =
            if (isReversed) { { x, y -> if (orientation == Orientation.Vertical) y != 0f else x != 0f } } else { null }
    }

    override fun SemanticsPropertyReceiver.applySemantics() {
        isTraversalGroup = true
        indexForKey(keyedHandler)
        if (orientation == Orientation.Vertical) {
            verticalScrollAxisRange = scrollAxisRange
        } else {
            horizontalScrollAxisRange = scrollAxisRange
        }
        // The scroll-by action only exists when it was enabled at construction.
        overscrollEffect?.let { scrollBy(action = it) }
        // The truncated state value is an exclusive upper bound: a value of 3.7 accepts indices 0,
        // 1 and 2.
        scrollToIndex { index -> index >= 0 && index < scrollPositionState.value.toInt() }
        // One column, with a row count equal to the truncated state value.
        collectionInfo = CollectionInfo(scrollPositionState.value.toInt(), 1)
    }
}
