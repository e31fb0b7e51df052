/*
 * Drag-aware interaction controller: drag runs the caller's block through the drag-guarding case
 * of MultiCaseSuspendLambda, so isDragging is true while it runs. Start and stop events launch the
 * enter and exit actions in the controller's scope, but only while enabled and only when those
 * actions are not the defaults.
 */
package app.interaction

import app.action.ActionLambda
import app.input.InputSource
import app.units.PackedValue
import app.widget.DragState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class TouchInteractionController(
    filter: Function1<*, *>,
    enabled: Boolean,
    source: InputSource?,
    config: GestureConfig
) : InteractionController(filter, enabled, source, config) {
    /**
     * Must be assigned before drag runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var state: DragState
    lateinit var config: GestureConfig
    var layoutSpec: Boolean = false
    /**
     * Must be assigned before onStarted or onStopped runs while enabled, because their comparisons
     * read these actions.
     */
    lateinit var enterAction: suspend CoroutineScope.(PackedValue) -> Unit
    lateinit var exitAction: suspend CoroutineScope.(Anchor) -> Unit
    var pending: Boolean = false

    override suspend fun drag(block: DragBlock) {
        val dragState = state
        coroutineScope(MultiCaseSuspendLambda(dragState, ActionLambda(block, this, null, 23)))
    }

    override fun onStarted(duration: Long) {
        // Only launched when a non-default start callback is set.
        if (enabled && enterAction != DefaultCallbacks.start) {
            // The launched block calls enterAction with the duration wrapped in a PackedValue.
            requireScope().launch(start = CoroutineStart.DEFAULT, block = DurationSuspendLambda(this, duration))
        }
    }

    override fun onStopped(value: Anchor) {
        // Only launched when a non-default stop callback is set.
        if (enabled && exitAction != DefaultCallbacks.stop) {
            requireScope().launch(start = CoroutineStart.DEFAULT, block = ActionLambda(this, value, null, 24))
        }
    }

    override fun hasLayoutSpec(): Boolean = layoutSpec
}
