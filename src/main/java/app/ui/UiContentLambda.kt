/*
 * Runs one of three untyped bodies chosen by kind, casting the six stored values and the invoke
 * argument to what that branch expects. Kind zero fills a lazy list with keyed pair rows and a
 * footer; kind one starts a repository action on the view model, guarded by a shared in-progress
 * flag; any other kind places measured children inside a box during layout. A cast throws at
 * runtime if the values do not fit the chosen kind.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UiContentLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                val state = first as PairUiState
                val selectedName = second as String
                val onSelect = third as (String) -> Unit
                val onRenameRequest = fourth as (String) -> Unit
                val onPrimaryAction = fifth as () -> Unit
                val onSecondaryAction = sixth as () -> Unit
                scope as LazyListScope
                // One row per list entry, followed by a single footer item.
                scope.items(state.items, key = { it.id }) { item ->
                    PairRow(item, selectedName, onSelect, onRenameRequest)
                }
                // Added after the keyed rows, so the footer always comes last and carries no key.
                scope.item {
                    PairListFooter(onPrimaryAction, onSecondaryAction)
                }
            }
            1 -> {
                val viewModel = first as SpaceViewModel
                val inProgress = second as MutableState<Boolean>
                val errorMessage = third as MutableState<String?>
                val context = fourth as Context
                val coroutineScope = fifth as CoroutineScope
                val snackbarHostState = sixth as SnackbarHostState
                // Here the invoke argument is a Boolean, passed unchanged as the last argument of
                // runAction.
                val onSuccess = scope as Boolean
                // Ignore repeated triggers while an action is already running.
                if (!inProgress.value) {
                    // Set before anything else, so a second trigger, even one arriving before the
                    // launched coroutine runs, sees true and does nothing.
                    inProgress.value = true
                    // Old error text is cleared both locally and in the repository, so a new
                    // attempt starts without a stale error.
                    errorMessage.value = null
                    viewModel.navigator.navigateTo(null)
                    viewModel.repository.clearError()
                    val request = ContextAction(context, 0)
                    val onResult = ActionResultCallback(
                        coroutineScope,
                        inProgress,
                        errorMessage,
                        snackbarHostState,
                        1,
                    )
                    // Launched in viewModelScope, so the action is tied to the view model's
                    // lifetime rather than to the calling composable.
                    viewModel.viewModelScope.launch {
                        viewModel.runAction(request, onResult, onSuccess)
                    }
                }
            }
            else -> {
                val placeables = first as Array<Placeable?>
                val measurables = second as List<*>
                val measureScope = third as MeasureScope
                val boxWidth = fourth as Ref.IntRef
                val boxHeight = fifth as Ref.IntRef
                val policy = sixth as BoxMeasurePolicy
                // Kind 2 walks placeables and measurables by the same index, so measurables needs
                // at least as many entries as placeables.
                val placementScope = scope as Placeable.PlacementScope
                // Places each measured child inside the box bounds.
                var index = 0
                for (placeable in placeables) {
                    // Every slot must be filled during measurement before this runs; a null entry
                    // fails this cast.
                    placeable as Placeable
                    // Box width and height come from shared IntRefs read at placement time, so
                    // they hold whatever the measure step last stored.
                    placeInBox(
                        placementScope,
                        placeable,
                        measurables[index] as Measurable,
                        measureScope.layoutDirection,
                        boxWidth.element,
                        boxHeight.element,
                        policy.alignment,
                    )
                    index++
                }
            }
        }
    }
}
