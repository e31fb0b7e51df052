package app.callbacks

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class DisplayingDisappearingItemsNode : Modifier.Node(), DrawModifierNode {

    var animator: DisappearingItemsAnimator? = null

    /**
     * Registers the node as the animator's listener, so the animator can redraw it. Fails fast
     * with a NullPointerException if the node is attached without an animator.
     */
    override fun onAttach() {
        animator!!.listener = this
    }

    override fun ContentDrawScope.draw() {
        // Draw the animator's disappearing items first, then the content itself.
        animator!!.items.forEach {
            it.item()
        }
        drawContent()
    }

    override fun onDetach() {
        // The animator stays assigned after detach, but it is reset and has no listener.
        animator!!.run {
            reset()
            listener = null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayingDisappearingItemsNode) return false
        return animator == other.animator
    }

    /**
     * Throws when the animator is null, although equals accepts a null animator.
     */
    override fun hashCode(): Int = animator!!.hashCode()

    override fun toString(): String = "DisplayingDisappearingItemsNode(animator=$animator)"

}
