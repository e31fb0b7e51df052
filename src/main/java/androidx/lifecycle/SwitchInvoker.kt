/*
 * Runs one zero-argument action picked by an integer id, casting the held target to the type that
 * id needs. Ids 0 to 28 each have their own branch, and any other id treats the target as a
 * fraction provider. The branches read values, build objects, invalidate nodes, send pending
 * intents or deliver pending snapshot notifications. A target of the wrong type for its id ends in
 * a ClassCastException. Branches that only act for their effect return Unit or true.
 */
package androidx.lifecycle

import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.selection.ToggleableNode
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.platform.style.ShaderBrushSpan
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.core.os.bundleOf
import androidx.emoji2.emojipicker.EmojiPickerView
import androidx.emoji2.emojipicker.StickyVariantProvider
import androidx.savedstate.SavedStateRegistryOwner
import cache.CachingNode
import compat.BackgroundStartOptions
import drawer.DrawerThresholds
import input.InputConnectionHost
import input.InputMethodManagerHolder
import layer.LayerNode
import layout.StateSource
import node.NodeUtils
import overscroll.EdgeEffectOverscrollFactory
import overscroll.OverscrollConfiguration
import overscroll.OverscrollLocals
import overscroll.OverscrollNode
import pipeline.Direction
import pipeline.Field
import pipeline.FieldSelection
import pipeline.OrderSensitiveStage
import pipeline.Ordering
import pipeline.SortStage
import pipeline.Stage
import progress.FractionProvider
import progress.ProgressDefaults
import query.StagedQuery
import registry.RegistryAttachObserver
import restore.SavedBundleSource
import scope.CloseableScope
import scope.ScopeDefaults
import scroll.ScrollAxis
import source.ValueSource
import text.TextFieldLayoutState
import app.doodle.TextFieldScrollState
import tracking.TrackingNode
import tracking.TrackingNodes
import values.ValueNode
import wrap.ValueWrappers

/** Runs one of several small actions on [target], chosen by [switchId]. */
class SwitchInvoker(val target: Any, val switchId: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (switchId) {
            0 -> (target as ViewModelStoreOwner).savedStateHandlesVM
            1 -> (target as StateSource).snapshot().value
            2 -> (target as EmojiPickerView).emojiPickerItems
            3 -> {
                // The preference holds "key=value" entries joined by "|". For example, "a=b|c=d=e"
                // gives {a=b, c=d=e}, because the split stops after the first "=". An entry with
                // no "=" maps to "" -> "", and a later duplicate key overwrites an earlier one.
                val string = (target as StickyVariantProvider).sharedPreferences
                    .getString("pref_key_sticky_variant", null)
                if (string != null) {
                    string.split("|").associate { entry ->
                        entry.split("=", limit = 2).takeIf { it.size == 2 }?.let { it[0] to it[1] }
                            ?: ("" to "")
                    }.toMutableMap()
                } else {
                    mutableMapOf<String, String>()
                }
            }
            4 -> target
            5 -> {
                val node = target as ToggleableNode
                // The inverted value is only handed to the callback; the node's value is not
                // assigned here.
                node.onValueChange(!node.value)
                Unit
            }
            6 -> {
                val owner = target as SavedStateRegistryOwner
                owner.lifecycle.addObserver(RegistryAttachObserver(owner, 0))
                Unit
            }
            7 -> TextFieldScrollState(target as ScrollAxis, 0f)
            8 -> (target as TextFieldLayoutState).currentLayout()
            9 -> {
                // Rewrites the stage list so that an ordering always exists. If no sort has been
                // seen before the first order-sensitive stage, SortStage.DEFAULT is inserted ahead
                // of it. For example, [F, O] with O order-sensitive becomes [F, DEFAULT, O]. An
                // explicit sort is kept where it stands. A list with neither a sort nor an
                // order-sensitive stage gets DEFAULT appended at the end.
                val query = target as StagedQuery
                buildList<Stage> {
                    var sorted = false
                    for (stage in query.stages) {
                        if (stage is OrderSensitiveStage) {
                            // A default sort has to come before the first order-sensitive stage
                            if (!sorted) {
                                add(SortStage.DEFAULT)
                                sorted = true
                            }
                            add(stage)
                        } else if (stage is SortStage) {
                            var sort: SortStage = stage
                            // Looks for an ordering on a field named "__name__".
                            val nameIndex = sort.orderings.indexOfFirst {
                                (it.expression as? Field)?.name == "__name__"
                            }
                            // With no such ordering, an ascending Field.KEY ordering is appended
                            // after the existing ones, keeping the original options. For example,
                            // a sort on a becomes a sort on a, then KEY ascending.
                            if (nameIndex < 0) {
                                sort = SortStage(
                                    (sort.orderings.asList() + Ordering(Field.KEY, Direction.ASCENDING)).toTypedArray(),
                                    sort.options
                                )
                            }
                            add(sort)
                            sorted = true
                        } else {
                            add(stage)
                        }
                    }
                    // This runs only when the loop met no sort and no order-sensitive stage.
                    if (!sorted) add(SortStage.DEFAULT)
                }
            }
            10 -> {
                val span = target as ShaderBrushSpan
                // Without a known, non-empty size, no shader is made and null is returned.
                if (span.size == Size.Unspecified || span.size.isEmpty()) null
                else span.shaderBrush.createShader(span.size)
            }
            11 -> (target as ValueNode).currentValue()
            12 -> {
                (target as CloseableScope).close()
                Unit
            }
            13 -> {
                val actionIntent = (target as RemoteAction).actionIntent
                // On API 34 and above, the intent is sent with options passed through
                // BackgroundStartOptions.allow. A cancelled intent is only logged there. On older
                // versions, CanceledException reaches the caller.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        actionIntent.send(
                            BackgroundStartOptions.allow(ActivityOptions.makeBasic()).toBundle()
                        )
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $actionIntent error: $e")
                    }
                } else {
                    actionIntent.send()
                }
                Unit
            }
            14 -> {
                @Suppress("UNCHECKED_CAST")
                val holder = target as SaveableHolder<Any?>
                // An unset value throws IllegalArgumentException instead of saving null.
                val value = holder.value ?: throw IllegalArgumentException("Value should be initialized")
                // The holder acts as the receiver scope for the saver's save call, and that call's
                // result is returned.
                with(holder.saver) { holder.save(value) }
            }
            15 -> {
                val writer = (target as SavedBundleSource).writer
                if (writer != null) {
                    val bundle = bundleOf()
                    writer.writeTo(bundle)
                    // The branch returns null when there is no writer or the writer added nothing.
                    if (!bundle.isEmpty) bundle else null
                } else {
                    null
                }
            }
            16 -> {
                val node = target as TrackingNode
                // A detached node yields ScopeDefaults.EMPTY instead of a looked-up value.
                if (node.isAttached) TrackingNodes.currentValue(node) else ScopeDefaults.EMPTY
            }
            17 -> {
                val observer = target as SnapshotStateObserver
                // Each pass, under the lock, hands every scope map's invalidated values to its
                // onChanged callback. Passes repeat while drainChanges returns true. When
                // notifications are already being sent, the pass skips delivery but still drains.
                do {
                    synchronized(observer.observedScopeMapsLock) {
                        if (!observer.sendingNotifications) {
                            observer.sendingNotifications = true
                            // The finally block resets the flag even if a callback throws, so
                            // later passes are not blocked.
                            try {
                                observer.observedScopeMaps.forEach { scopeMap ->
                                    val invalidated = scopeMap.invalidated
                                    val onChanged = scopeMap.onChanged
                                    invalidated.forEach { onChanged(it) }
                                    // Clearing after delivery keeps a later pass from sending the
                                    // same values again.
                                    invalidated.clear()
                                }
                            } finally {
                                observer.sendingNotifications = false
                            }
                        }
                    }
                } while (observer.drainChanges())
                Unit
            }
            18 -> ((target as InputMethodManagerHolder).view as View).context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Passing false marks the connection as not being a full editor.
            19 -> BaseInputConnection((target as InputConnectionHost).view, false)
            // Collecting into a HashSet drops duplicate keys.
            20 -> (target as FieldSelection).fields.map { it.key() }.toHashSet()
            21 -> {
                val node = target as CachingNode
                // Drops the cached value, then requests semantics, measurement and draw
                // invalidation, and returns true.
                node.cachedValue = null
                NodeUtils.invalidateSemantics(node)
                NodeUtils.invalidateMeasurement(node)
                NodeUtils.invalidateDraw(node)
                true
            }
            22 -> ValueWrappers.wrap((target as ValueSource).current())
            23 -> {
                val node = target as OverscrollNode
                val configuration =
                    NodeUtils.currentValueOf(node, OverscrollLocals.configuration) as OverscrollConfiguration?
                node.configuration = configuration
                // A null configuration leaves the node with no factory. Otherwise the factory is
                // built from the configuration's context, density, glow color and draw padding.
                node.factory = if (configuration != null) {
                    EdgeEffectOverscrollFactory(
                        configuration.context,
                        configuration.density,
                        configuration.glowColor,
                        configuration.drawPadding
                    )
                } else {
                    null
                }
                Unit
            }
            24 -> {
                NodeUtils.invalidateDraw(target as LayerNode)
                Unit
            }
            25 -> target
            // Converts with the target's density; at density 2 this gives 250f.
            26 -> with(target as Density) { 125.dp.toPx() }
            27 -> {
                val drawerState = target as DrawerState
                // Throws IllegalArgumentException with this message if the drawer's density was
                // never set.
                val density = requireNotNull(drawerState.density) {
                    "The density on DrawerState ($drawerState) was not set. Did you " +
                            "use DrawerState with the ModalNavigationDrawer or " +
                            "DismissibleNavigationDrawer composables?"
                }
                with(density) { DrawerThresholds.VELOCITY.toPx() }
            }
            28 -> {
                @Suppress("UNCHECKED_CAST")
                (target as () -> Any?).invoke()
                true
            }
            else -> {
                val provider = target as FractionProvider
                // Interpolates between START and END at the provider's fraction: 0 gives START, 1
                // gives END, and 0.5 gives the midpoint.
                lerp(ProgressDefaults.START, ProgressDefaults.END, provider())
            }
        }
    }
}
