package app.callbacks

import androidx.compose.ui.node.ModifierNodeElement

/**
 * Element that creates a [DisplayingDisappearingItemsNode] bound to the given animator.
 */
internal class DisplayingDisappearingItemsElement(
    val animator: DisappearingItemsAnimator,
) : ModifierNodeElement<DisplayingDisappearingItemsNode>() {

    /**
     * The animator is set at creation, so the node's onAttach check passes.
     */
    override fun create() = DisplayingDisappearingItemsNode().also { it.animator = animator }

    /**
     * A detached node keeps its old animator even when a different one is passed in.
     */
    override fun update(node: DisplayingDisappearingItemsNode) {
        // Only an attached node releases its old animator and registers with the new one.
        if (node.animator != animator && node.isAttached) {
            node.animator!!.run {
                reset()
                listener = null
            }
            animator.listener = node
            node.animator = animator
        }
    }

    /**
     * Equality depends only on the animator, so a new element with an equal animator is treated as
     * unchanged.
     */
    override fun hashCode(): Int = animator.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayingDisappearingItemsElement) return false
        return animator == other.animator
    }

    override fun toString(): String = "DisplayingDisappearingItemsElement(animator=$animator)"

}
