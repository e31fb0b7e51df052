/*
 * Saves all saved-state handles kept by a view model into one bundle and restores that bundle from
 * the registry once. Each save writes every handle's non-empty bundle under the handle's key, on
 * top of whatever restored state has not yet been claimed. A save also clears the restored flag,
 * so the next restoreState reads the registry again.
 */
package androidx.lifecycle

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry

class SavedStateHandlesProvider(
    val savedStateRegistry: SavedStateRegistry,
    viewModelStoreOwner: ViewModelStoreOwner

) : SavedStateRegistry.SavedStateProvider {
    var restored = false
    var restoredState: Bundle? = null

    private val viewModel by lazy { viewModelStoreOwner.savedStateHandlesVM }

    override fun saveState(): Bundle = bundleOf(*emptyArray<Pair<String, Any?>>()).also {
        // Restored entries go in first, so a live handle's bundle replaces the restored entry with
        // the same key.
        restoredState?.let { state -> it.putAll(state) }
        for ((key, value) in viewModel.handles) {
            val bundle = value.impl.savedStateProvider.saveState()
            if (!bundle.isEmpty) {
                it.putBundle(key, bundle)
            }
        }
        // Clearing the flag lets the next restoreState call merge fresh registry state.
        restored = false
    }

    fun restoreState() {
        // Repeated calls do nothing until saveState clears the flag.
        if (restored) return
        // The registry returns null when nothing is stored under the key; existing restored state
        // is kept, and registry entries win on duplicate keys.
        restoredState = savedStateRegistry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider")
            .let {
                bundleOf(*emptyArray<Pair<String, Any?>>()).apply {
                    restoredState?.let { state -> this.putAll(state) }
                    if (it != null) this.putAll(it)
                }
            }
        restored = true
        // Creates the view model right away
        viewModel

    }
}
