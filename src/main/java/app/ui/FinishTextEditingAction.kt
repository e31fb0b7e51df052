/*
 * Exposes finishTextEditing as a no-argument callback, passing along the editing id, document,
 * stroke history and selection states it holds.
 */
package app.ui

import androidx.compose.runtime.MutableState
import doodle.DoodleDocument

class FinishTextEditingAction(
    val editingTextId: MutableState<Long?>,
    val layers: MutableState<DoodleDocument>,
    val strokeHistory: MutableState<List<List<Long>>>,
    val selectedLayerId: MutableState<Long?>,
) : () -> Unit {
    override fun invoke() {
        finishTextEditing(editingTextId, layers, strokeHistory, selectedLayerId)
    }
}
