/*
 * Builds and refreshes a TextFieldScrollNode from state, index and count, the same three values
 * that decide equality and hashCode. create starts cachedStart and cachedEnd at -1. update changes
 * the node only when one of the three values differs, then recomputes resolvedState, sets dirty
 * and calls o2.k_2.m.
 */
package app.doodle

import androidx.compose.ui.node.ModifierNodeElement

internal class ModifierElement(
    val state: z2.m0_2,
    val index: Int,
    val count: Int
) : ModifierNodeElement<TextFieldScrollNode>() {
    override fun create(): TextFieldScrollNode {
        val node = TextFieldScrollNode()
        node.state = state
        node.index = index
        node.count = count
        node.cachedStart = -1
        node.cachedEnd = -1
        return node
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ModifierElement) return false
        return state == o.state && index == o.index && count == o.count
    }

    override fun update(node: TextFieldScrollNode) {
        if (node.state != state || node.index != index || node.count != count) {
            node.state = state
            node.index = index
            node.count = count
            node.resolvedState = z2.d0_2.h(state, o2.k_2.v(node).I)
            node.dirty = true
            o2.k_2.m(node)
        }
    }

    /**
     * For example, a state hash of 1 with index 2 and count 3 gives (31 + 2) * 31 + 3 = 1026.
     */
    override fun hashCode(): Int = (state.hashCode() * 31 + index) * 31 + count
}
