/*
 * Runs one of many small callback bodies through a single function object, choosing the body by an
 * integer tag fixed at construction. Each body casts the two captured values, and for most bodies
 * the call argument too, to the types it expects, then acts on them. The bodies cover saved-state
 * bookkeeping, emoji picker scrolling, typeface resolution and caching, drawing, doodle editing,
 * invite handling, sign-in intent launching, transition registration, input dispatch and drag
 * scrolling. None of them share state with each other; each works only on what it captured and on
 * its argument.
 */
package app.callbacks

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.CancellationSignal
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity
import androidx.lifecycle.f0_2
import androidx.recyclerview.widget.GridLayoutManager
import app.actions.KeyboardActionsHandler
import app.cache.TypefaceRequestCache
import app.credentials.CredentialCallback
import app.credentials.errors.CredentialFailure
import app.credentials.internal.CallbackDispatch
import app.credentials.internal.ResultReceivers
import signin.parcel.PendingIntentHolder
import app.emoji.EmojiCompatState
import app.emoji.RecentEmojiRefresh
import app.fonts.AsyncFontLoad
import app.fonts.CachedTypeface
import app.fonts.FontCacheKey
import app.fonts.FontListFamily
import app.fonts.FontLookup
import app.fonts.FontResolver
import app.fonts.FontResult
import app.fonts.NamedFamily
import app.fonts.PendingTypeface
import app.fonts.ResolvedTypeface
import app.fonts.SystemDefaultFamily
import app.fonts.SystemTypefaces
import app.fonts.Weight
import app.geometry.PackedOffsets
import app.gestures.DragDelta
import app.gestures.DragScrollLogic
import app.gestures.ScrollAxis
import app.gestures.ScrollScopeHandle
import app.interaction.StringUtils
import app.interactions.HoverSignal
import app.interactions.InteractionEmitter
import app.interactions.PressSignal
import app.keys.KeyInput
import app.lambdas.StateCallback
import app.nodes.InputNode
import app.pairing.PairCodeValidator
import app.playservices.PlayServicesHelper
import app.popup.DismissScope
import app.saveable.StateHolder
import app.saveable.StateRegistry
import app.scan.InviteResult
import app.scroll.ScrollInput
import app.signin.BeginSignInController
import app.signinintent.SignInIntentController
import app.tasks.FontLoadTask
import app.textfield.HighlightState
import app.transitions.DeferredTransition
import app.transitions.NoOpDisposable
import app.transitions.TransitionAnimation
import app.transitions.TransitionEntry
import app.transitions.TransitionGroup
import app.transitions.TransitionHost
import app.transitions.TransitionJob
import app.ui.SpaceRequest
import app.ui.SpaceViewModel
import compat.InviteData
import compat.InviteLinks
import compat.TypefaceSynthesis
import com.solriren.app.ui.MAX_TEXT_LENGTH
import doodle.DoodleDocument
import doodle.DoodleLayer
import doodle.DoodleStroke
import doodle.StrokeWidths
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Function object shared by many small callbacks: [dispatchType] selects the body,
 * [first] and [second] hold the values that body captured.
 */
class LambdaDispatcher(val dispatchType: Int, val first: Any?, val second: Any?) :
    Function1<Any?, Any?> {

    /**
     * Any tag from 0 to 28 picks its own body; every other value, negative ones included, falls to
     * the drag-scroll branch at the end. A capture or argument of the wrong type fails with a
     * ClassCastException at the cast.
     */
    override fun invoke(p1: Any?): Any? = when (dispatchType) {

        // Releases the pending handle and completes the waiter
        0 -> {
            val uiState = first as PairUiState
            val slot = second as ContinuationSlot
            // The handle is released before the field is cleared, so a second call finds null and
            // releases nothing.
            uiState.pendingHandle?.release()
            uiState.pendingHandle = null
            // The waiter is completed with Unit and then dropped, so a later call cannot complete
            // the same waiter twice.
            slot.waiter?.complete(Unit)
            slot.waiter = null
            Unit
        }

        // Takes the key out of the composed keys until the effect is disposed
        1 -> {
            val holder = first as SaveableKeysHolder
            val key = second
            // Removing a key that is not present leaves the holder unchanged. The removal happens
            // at once, and the holder and key are passed on to the returned result.
            holder.composedKeys.remove(key)
            TaskResult(0, holder, key)
        }

        // Restores a holder from its saved values
        2 -> {
            val registry = first as StateRegistry
            val holder = second as StateHolder
            // The argument must be a Map; the new holder is built from the registry, that map and
            // the captured holder.
            val restored = p1 as Map<*, *>
            SaveableKeysHolder(registry, restored, holder)
        }

        // Header click: scrolls the picker body to the first item of the chosen group
        3 -> {
            val emojiPickerWidget = first as EmojiCompatState
            val layoutManager = second as GridLayoutManager
            val groupIndex = p1 as Int
            var totalEmojis = 0
            // Adds the item counts of all groups before the chosen one to get the adapter position
            // of its first item. For example, groups of 10 and 20 items with groupIndex 2 give 30,
            // and groupIndex 0 gives 0.
            for (group in emojiPickerWidget.emojiPickerItems.groups.take(groupIndex)) {
                totalEmojis += group.itemCount
            }
            // When that position equals the start of the recent-emoji group's range, a refresh
            // coroutine is launched on the picker's scope before scrolling.
            if (totalEmojis == emojiPickerWidget.emojiPickerItems
                    .groupRange(emojiPickerWidget.recentItemGroup).first
            ) {
                emojiPickerWidget.scope.launch(
                    block = RecentEmojiRefresh(emojiPickerWidget, null, 2)
                )
            }
            // An offset of 0 puts the group's first item at the top edge of the list.
            layoutManager.scrollToPositionWithOffset(totalEmojis, 0)
            emojiPickerWidget.invalidate()
            Unit
        }

        // Resolves a typeface for the request, loading or falling back as needed
        4 -> {
            val resolver = first as FontResolver
            val request = second as FontLookup
            // The async callback is only handed to the background load object; the synchronous
            // path never calls it.
            val onAsyncResult = p1 as (Any?) -> Any?
            val adapter = resolver.familyAdapter
            val platformLoader = resolver.platformLoader
            val createDefault = resolver.createDefault
            val family = request.family
            var result: Any?
            if (family !is FontListFamily) {
                result = null
            } else {
                var fonts = family.fonts
                val preferredWeight = request.weight
                val preferredStyle = request.style
                // Listed fonts only match a requested style of 0
                var matches = fonts.filter { it.weight == preferredWeight && preferredStyle == 0 }
                if (matches.isEmpty()) {
                    val styleMatches = fonts.filter { preferredStyle == 0 }
                    if (styleMatches.isNotEmpty()) {
                        fonts = styleMatches
                    }
                    // The three branches below share one scan: a font lighter than the target
                    // updates the closest lighter weight, a heavier one updates the closest
                    // heavier weight, and an exact weight sets both and stops the scan.
                    val target = preferredWeight.value
                    if (preferredWeight.compareTo(Weight.lowerBound) < 0) {
                        // Light request: closest lighter weight, else closest heavier one
                        var below: Weight? = null
                        var above: Weight? = null
                        for (font in fonts) {
                            val weight = font.weight
                            val value = weight.value
                            if (value < target) {
                                if (below == null || value > below.value) {
                                    below = weight
                                }
                            } else if (value <= target) {
                                below = weight
                                above = below
                                break
                            } else {
                                if (above == null || value < above.value) {
                                    above = weight
                                }
                            }
                        }
                        // A light request keeps the closest lighter weight and uses the heavier
                        // one only when none is lighter. For example, target 200 with fonts at 100
                        // and 400 picks 100, and with only 400 present it picks 400.
                        if (below == null) {
                            below = above
                        }
                        val chosen = below
                        matches = fonts.filter { it.weight == chosen }
                    } else {
                        val upperBound = Weight.upperBound
                        if (preferredWeight.compareTo(upperBound) > 0) {
                            // Heavy request: closest heavier weight, else closest lighter one
                            var below: Weight? = null
                            var above: Weight? = null
                            for (font in fonts) {
                                val weight = font.weight
                                val value = weight.value
                                if (value < target) {
                                    if (below == null || value > below.value) {
                                        below = weight
                                    }
                                } else if (value <= target) {
                                    below = weight
                                    above = below
                                    break
                                } else {
                                    if (above == null || value < above.value) {
                                        above = weight
                                    }
                                }
                            }
                            // A heavy request prefers the closest heavier weight. For example,
                            // target 800 with fonts at 400 and 900 picks 900, and with only 400
                            // present it falls back to 400.
                            if (above != null) {
                                below = above
                            }
                            val chosen = below
                            matches = fonts.filter { it.weight == chosen }
                        } else {
                            // Middle request: search weights up to the upper bound first
                            var below: Weight? = null
                            var above: Weight? = null
                            for (font in fonts) {
                                val weight = font.weight
                                // Fonts heavier than the upper bound are skipped in this first
                                // pass.
                                if (weight.value <= upperBound.value) {
                                    val value = weight.value
                                    if (value < target) {
                                        if (below == null || value > below.value) {
                                            below = weight
                                        }
                                    } else if (value <= target) {
                                        below = weight
                                        above = below
                                        break
                                    } else {
                                        if (above == null || value < above.value) {
                                            above = weight
                                        }
                                    }
                                }
                            }
                            // Within the bound the closest heavier weight wins, else the closest
                            // lighter one. For example, target 500 with 400 and 600 both within
                            // the bound picks 600.
                            if (above != null) {
                                below = above
                            }
                            val chosen = below
                            matches = fonts.filter { it.weight == chosen }
                            // matches is empty only when no font lies at or under the upper bound.
                            // The second pass then searches only weights at or above the bound,
                            // again preferring the closest heavier one.
                            if (matches.isEmpty()) {
                                // Then weights from the upper bound upward
                                val heavyBound = Weight.upperBound
                                var fallbackBelow: Weight? = null
                                var fallbackAbove: Weight? = null
                                for (font in fonts) {
                                    val weight = font.weight
                                    if (weight.value >= heavyBound.value) {
                                        val value = weight.value
                                        if (value < target) {
                                            if (fallbackBelow == null || value > fallbackBelow.value) {
                                                fallbackBelow = weight
                                            }
                                        } else if (value <= target) {
                                            fallbackBelow = weight
                                            fallbackAbove = fallbackBelow
                                            break
                                        } else {
                                            if (fallbackAbove == null || value < fallbackAbove.value) {
                                                fallbackAbove = weight
                                            }
                                        }
                                    }
                                }
                                if (fallbackAbove != null) {
                                    fallbackBelow = fallbackAbove
                                }
                                val fallbackChosen = fallbackBelow
                                matches = fonts.filter { it.weight == fallbackChosen }
                            }
                        }
                    }
                }
                val cache = adapter.cache
                val loadResult: Pair<List<Any?>?, Any?>
                // When several fonts share the chosen weight, only the first is loaded.
                if (matches.size > 0) {
                    val font = matches[0]
                    var loaded: Any?
                    val cached = synchronized(cache.lock) {
                        val key = FontCacheKey(font)
                        cache.lruCache.get(key) ?: cache.permanentCache.get(key)
                    }
                    if (cached != null) {
                        loaded = cached.typeface
                    } else {
                        // The platform load runs outside the lock, so a slow load does not block
                        // other cache readers. A load that throws is replaced by the default
                        // typeface for the request.
                        loaded = try {
                            platformLoader.load(font)
                        } catch (e: Exception) {
                            createDefault.invoke(request)
                        }
                        val key = FontCacheKey(font)
                        synchronized(cache.lock) {
                            // A null load is stored in the permanent cache as an empty entry, so
                            // later requests for the font hit the cache instead of calling the
                            // platform loader again. Non-null typefaces go to the LRU cache.
                            if (loaded == null) {
                                cache.permanentCache.put(key, CachedTypeface(null))
                            } else {
                                cache.lruCache.put(key, CachedTypeface(loaded))
                            }
                        }
                    }
                    // A null typeface, whether from the cache or from a load, becomes the
                    // request's default typeface before synthesis is applied.
                    val typeface = loaded ?: createDefault.invoke(request)
                    // The synthesis step gets the request's synthesis setting, the loaded
                    // typeface, the matched font and the requested weight and style.
                    val synthesized = TypefaceSynthesis.apply(
                        request.synthesis, typeface, font, request.weight, request.style
                    )
                    loadResult = Pair(null, synthesized)
                } else {
                    loadResult = Pair(null, createDefault.invoke(request))
                }
                val pendingFonts = loadResult.first
                val initialTypeface = loadResult.second
                // The first element of loadResult is the list of fonts still to load. When it is
                // null, the typeface is returned as already resolved.
                if (pendingFonts == null) {
                    result = ResolvedTypeface(initialTypeface, true)
                } else {
                    val asyncLoad = AsyncFontLoad(
                        pendingFonts, initialTypeface, request, adapter.cache, onAsyncResult, platformLoader
                    )
                    // Otherwise the remaining fonts load in a coroutine on the adapter's scope,
                    // and a pending wrapper around that load is returned.
                    adapter.scope.launch(
                        start = CoroutineStart.DEFAULT,
                        block = FontLoadTask(asyncLoad, null, 3)
                    )
                    result = PendingTypeface(asyncLoad)
                }
            }
            if (result == null) {
                val systemTypefaces = resolver.fallbackSource.typefaces as SystemTypefaces
                val requestedFamily = request.family
                val style = request.style
                val weight = request.weight
                val fallback: ResolvedTypeface? =
                    if (requestedFamily == null || requestedFamily is SystemDefaultFamily) {
                        ResolvedTypeface(systemTypefaces.createDefault(style, weight), true)
                    } else if (requestedFamily is NamedFamily) {
                        ResolvedTypeface(systemTypefaces.createNamed(requestedFamily, weight, style), true)
                    } else {
                        null
                    }
                // Any other family type that reached here has no fallback, so resolution fails
                // with an exception instead of returning null.
                if (fallback == null) {
                    throw IllegalStateException("Could not load font")
                }
                result = fallback
            }
            result
        }

        // Stores a cacheable result for the request, otherwise drops the cached one
        5 -> {
            val cache = first as TypefaceRequestCache
            val request = second as FontLookup
            val result = p1 as FontResult
            synchronized(cache.lock) {
                // Both the store and the removal run under the cache lock, so a non-cacheable
                // result for a request always evicts any earlier entry for it.
                if (result.isCacheable()) {
                    cache.results.put(request, result)
                } else {
                    cache.results.remove(request)
                }
            }
            Unit
        }

        // Draws the content, then the highlight when either flag is set
        6 -> {
            val highlight = first as HighlightState
            val brush = second as Brush
            val scope = p1 as ContentDrawScope
            // The content is drawn first, so the brush rectangle covers it rather than sitting
            // beneath it.
            scope.drawContent()
            if (highlight.primaryHighlight.value || highlight.secondaryHighlight.value) {
                scope.drawRect(brush)
            }
            Unit
        }

        7 -> {
            val state = first as MutableState<*>
            val emitter = second as InteractionEmitter
            // Neither captured value is touched here; both go unchanged to the returned result.
            TaskResult(1, state, emitter)
        }

        // Clears the flag and forwards the entered name
        8 -> {
            val callback = first as (String) -> Any?
            val flag = second as MutableState<Boolean>
            val value = p1 as String
            // The flag is set false before the callback runs, so the callback already sees it
            // cleared.
            flag.value = false
            callback(value)
            Unit
        }

        // Opens a scanned invite, or tells the user the code is not one
        9 -> {
            val context = first as Context
            val navigate = second as (String) -> Any?
            val token = ((p1 as InviteResult).source.payload as InviteData).text
            val extracted = InviteLinks.codeFrom(token)
            // A code pulled out of an invite link is used as it is. Otherwise the raw token is
            // normalized and kept only when it passes validation, and a null token gives no code.
            val code = extracted ?: token?.let { PairCodeValidator.normalize(it) }.takeIf {
                it?.let { code ->
                    PairCodeValidator.isValid(code)
                } ?: false
            }
            if (code == null) {
                Toast.makeText(context, "That isn't a With Doodles invite.", Toast.LENGTH_LONG)
                    .show()
            } else {
                navigate(code)
            }
            Unit
        }

        // Draws every stroke of the document plus the preview stroke
        10 -> {
            val documentState = first as MutableState<DoodleDocument>
            val previewState = second as MutableState<DoodleStroke?>
            val scope = p1 as DrawScope
            // The preview stroke, when present, is appended after the document's strokes, so it is
            // drawn on top of them.
            val strokes = mutableListOf(
                *(documentState.value.strokes +
                    listOfNotNull(previewState.value)).toTypedArray()
            )
            strokes.forEach { stroke ->
                if (stroke.points.isNotEmpty()) {
                    // Stroke widths are relative to the shorter side of the canvas. For example,
                    // on a 1000 by 600 canvas a width of 0.01 gives 6 pixels.
                    val canvasScale = minOf(scope.size.width, scope.size.height)
                    val strokePixelWidth = canvasScale * stroke.width
                    val strokeColor = Color(stroke.color)
                    // Eraser strokes clear what is below them
                    val blendMode = if (stroke.isEraser) {
                        BlendMode.Clear
                    } else {
                        BlendMode.SrcOver
                    }
                    val points = stroke.points
                    // Point coordinates are fractions of the canvas size, scaled here by width and
                    // height. A stroke with a single point is drawn as a dot whose radius is half
                    // the pressure-adjusted width.
                    if (points.size == 1) {
                        val point = points.first()
                        val radius = StrokeWidths.forPressure(point.pressure) * strokePixelWidth / 2f
                        scope.drawCircle(
                            strokeColor,
                            radius,
                            Offset(
                                scope.size.width * point.x,
                                scope.size.height * point.y
                            ),
                            blendMode = blendMode
                        )
                    } else {
                        // For longer strokes, each pair of neighbouring points is joined by a
                        // round-capped line whose width uses the average pressure of the two
                        // points. For example, pressures 0.4 and 0.8 use the width for 0.6.
                        points.iterator().takeIf { it.hasNext() }?.let { pointIterator ->
                            var prev = pointIterator.next()
                            while (pointIterator.hasNext()) {
                                val prevPoint = prev
                                val curr = pointIterator.next()
                                scope.drawLine(
                                    strokeColor,
                                    Offset(
                                        scope.size.width * prevPoint.x,
                                        scope.size.height * prevPoint.y
                                    ),
                                    Offset(
                                        scope.size.width * curr.x,
                                        scope.size.height * curr.y
                                    ),
                                    StrokeWidths.forPressure((prevPoint.pressure + curr.pressure) / 2f) * strokePixelWidth,
                                    cap = StrokeCap.Round,
                                    blendMode = blendMode
                                )
                                prev = curr
                            }
                        }
                    }
                }
            }
            Unit
        }

        // Replaces the text of the matching layer, cut to 240 characters
        11 -> {
            val documentState = first as MutableState<DoodleDocument>
            val layer = second as DoodleLayer
            val text = p1 as String
            val doc = documentState.value
            // A new document is written into the state instead of editing the old one, so
            // observers of the state see the change. Layers are matched by id and all others are
            // kept as they are.
            documentState.value = doc.copy(
                layers = documentState.value.layers.map { currentLayer ->
                    if (currentLayer.id == layer.id) {
                        // Text is cut with StringUtils.limit and MAX_TEXT_LENGTH before it is
                        // stored.
                        currentLayer.copy(text = StringUtils.limit(MAX_TEXT_LENGTH, text))
                    } else {
                        currentLayer
                    }
                })
            Unit
        }

        // Sends the request for the entered e-mail address
        12 -> {
            val viewModel = first as SpaceViewModel
            val code = second as MutableState<String>
            val email = p1 as String
            // The request carries the view model and the entered address, and the callback built
            // from the code state is passed with it.
            val onDone = StateCallback(code, 14)
            viewModel.launchRequest(SpaceRequest(viewModel, email, null, 1), onDone)
            Unit
        }

        // Keyboard action: releases the handler, then runs the follow-up
        13 -> {
            val handler = first as KeyboardActionsHandler
            val navigateBack = second as () -> Any?
            KeyboardActionsHandler.release(handler)
            navigateBack()
            Unit
        }

        // Reports the failure to the callback on its executor
        14 -> {
            val executor = first as Executor
            val listener = second as CredentialCallback
            val error = p1 as CredentialFailure
            // The callback is never called on the calling thread; the call is posted to the
            // captured executor.
            executor.execute(CallbackDispatch(listener, error, 0))
            Unit
        }

        // Launches the flow's pending intent through HiddenActivity
        15 -> {
            val signal = first as CancellationSignal
            val controller = second as BeginSignInController
            val activityContext = controller.context
            val flowPendingIntent = p1 as PendingIntentHolder
            // A cancelled signal skips the launch entirely, and no callback is posted.
            if (!PlayServicesHelper.isCancelled(signal)) {
                val intent = Intent(activityContext, HiddenActivity::class.java)
                // The controller's result receiver is attached to the intent under the
                // begin-sign-in tag, and the flow's pending intent travels as an extra for
                // HiddenActivity to start.
                ResultReceivers.attach(controller.resultReceiver, intent, "BEGIN_SIGN_IN")
                intent.putExtra("EXTRA_FLOW_PENDING_INTENT", flowPendingIntent.pendingIntent)
                try {
                    activityContext.startActivity(intent)
                } catch (e: Exception) {
                    // A failure to start the activity is reported on the controller's executor,
                    // but only if the request was not cancelled in the meantime.
                    if (!PlayServicesHelper.isCancelled(signal)) {
                        controller.callbackExecutor().execute(f0_2(controller, 20))
                    }
                }
            }
            Unit
        }

        // Registers the entry and marks the host active
        16 -> {
            val host = first as TransitionHost
            val entry = second as TransitionEntry
            // The entry is registered before the host is marked active, so anything reacting to
            // the active flag already finds the entry in the registry.
            host.registry.register(entry)
            host.isActive.value = true
            TaskResult(2, host, entry)
        }

        17 -> {
            val scope = first as CoroutineScope
            val group = second as TransitionGroup
            // The job runs in the captured scope, and the returned disposable is a no-op, so
            // disposing it leaves the launched job running.
            scope.launch(start = CoroutineStart.DEFAULT, block = TransitionJob(group, null))
            NoOpDisposable()
        }

        18 -> {
            val group = first as TransitionGroup
            val animation = second as TransitionAnimation
            // The animation is added at once, and the group and the animation are handed to the
            // returned result.
            group.animations.add(animation)
            TaskResult(5, group, animation)
        }

        19 -> {
            val parent = first as TransitionGroup
            val child = second as TransitionGroup
            // The child is added to the parent's list at once, and both groups are passed on to
            // the returned result.
            parent.childGroups.add(child)
            TaskResult(3, parent, child)
        }

        20 -> {
            val group = first as TransitionGroup
            val value = second as DeferredTransition
            // Nothing changes here; the group and the deferred value go unchanged to the returned
            // result.
            TaskResult(4, group, value)
        }

        // Runs the action, then closes the scope unless the check says otherwise
        21 -> {
            val callback = first as () -> Any?
            val enabledCheck = second as (() -> Boolean)?
            val scope = p1 as DismissScope
            callback.invoke()
            // A null check counts as true, so the scope closes. It stays open only when a check is
            // given and returns false.
            if (enabledCheck?.invoke() ?: true) {
                scope.close()
            }
            Unit
        }

        // Launches the sign-in pending intent through HiddenActivity
        22 -> {
            val signal = first as CancellationSignal
            val controller = second as SignInIntentController
            val activityContext = controller.context
            val flowPendingIntent = p1 as PendingIntent
            // Works like the begin-sign-in launch above, except that it uses the sign-in-intent
            // tag, puts the PendingIntent argument in directly and posts a different failure
            // callback.
            if (!PlayServicesHelper.isCancelled(signal)) {
                val intent = Intent(activityContext, HiddenActivity::class.java)
                ResultReceivers.attach(controller.resultReceiver, intent, "SIGN_IN_INTENT")
                intent.putExtra("EXTRA_FLOW_PENDING_INTENT", flowPendingIntent)
                try {
                    activityContext.startActivity(intent)
                } catch (e: Exception) {
                    if (!PlayServicesHelper.isCancelled(signal)) {
                        controller.callbackExecutor().execute(f0_2(controller, 26))
                    }
                }
            }
            Unit
        }

        23 -> {
            val emitter = first as InteractionEmitter
            val signal = second as PressSignal
            // The press signal is passed to the emitter unchanged.
            emitter.emit(signal)
            Unit
        }

        // Draws the content, then the path with the brush
        24 -> {
            val path = first as Path
            val brush = second as Brush
            val scope = p1 as ContentDrawScope
            scope.drawContent()
            // The path is drawn after the content, so it lies over it.
            scope.drawPath(path, brush)
            Unit
        }

        // Draws the content, then the outline's path with the brush
        25 -> {
            val outline = first as Outline.Generic
            val brush = second as Brush
            val scope = p1 as ContentDrawScope
            scope.drawContent()
            // Only generic outlines are handled, and their path is drawn over the content.
            scope.drawPath(outline.path, brush)
            Unit
        }

        // Records whether any node handled the key input; stops once one did
        26 -> {
            val input = first as KeyInput
            val flag = second as Ref.BooleanRef
            val matches = (p1 as InputNode).handleKey(input)
            // The flag is sticky: once a node handles the key it stays true. For example, with
            // node A not handling it and node B handling it, the calls return true and then false,
            // and a false return tells the caller to stop visiting nodes.
            flag.element = flag.element || matches
            !flag.element
        }

        // Records whether any node handled the scroll input; stops once one did
        27 -> {
            val input = first as ScrollInput
            val flag = second as Ref.BooleanRef
            val matches = (p1 as InputNode).handleScroll(input)
            // Same sticky rule as the key case, applied to scroll input.
            flag.element = flag.element || matches
            !flag.element
        }

        28 -> {
            val emitter = first as InteractionEmitter
            val signal = second as HoverSignal
            // The hover signal is passed to the emitter unchanged.
            emitter.emit(signal)
            Unit
        }

        // Scrolls by the drag delta along the axis, flipped when reversed
        else -> {
            val logic = first as DragScrollLogic
            val scrollScope = second as ScrollScopeHandle
            // The delta packs two floats into one Long, x in the high 32 bits and y in the low 32
            // bits.
            val preConsumedOffset = (p1 as DragDelta).packedValue
            // A reversed direction scales both parts by -1 before one part is taken out.
            val offsetToScroll = PackedOffsets.scale(
                if (logic.isReversed()) -1f else 1f,
                preConsumedOffset
            )
            // The vertical axis reads the low bits as y and any other axis reads the high bits as
            // x. For example, a delta of (0, 12) on a reversed vertical axis dispatches -12.
            val scrollDelta = Float.fromBits(
                (if (logic.axis == ScrollAxis.Vertical) {
                    offsetToScroll and 0xffffffffL
                } else {
                    offsetToScroll shr 32
                }).toInt()
            )
            // What the scroll state reports from dispatching the delta is handed to the scope
            // handle.
            ScrollScopeHandle.consume(scrollScope, logic.scrollState.dispatchScroll(scrollDelta))
            Unit
        }
    }
}
