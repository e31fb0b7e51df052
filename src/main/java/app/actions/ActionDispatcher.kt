/*
 * Bundles many small no-argument actions into one Function0: the integer kind picks the behavior,
 * and the three untyped arguments are cast to that kind's types each time invoke runs. The kinds
 * build a screen model from held state, assemble a page of list entries, resolve bring-into-view
 * bounds, release a lease and decrement a tagged counter, update dialog and selection holders, and
 * copy a styled invite code to the clipboard. Others hand completions to executors, settle pending
 * viewport requests, or temporarily switch a composer's recording state. Arguments must match the
 * casts of the chosen kind, or invoke throws ClassCastException. Kinds with no explicit return
 * fall through to return Unit.
 */
package app.actions

import android.content.ClipData
import android.content.Context
import android.os.Parcel
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.util.Base64
import android.widget.Toast
import app.pairing.PairSession
import builders.EntryBuilder
import changes.ChangeBuffer
import changes.EntryLoader
import checks.Failures
import common.ContentState
import common.StateSource
import completion.Listener
import counters.Lease
import counters.PackedCounter
import dispatch.NotifyTask
import doodle.DoodleDocument
import doodle.DoodleLayer
import encoding.SpanEncoder
import entries.Entry
import entries.EntryPage
import futures.Outcome
import futures.PendingResult
import geometry.Bounds
import graphics.Colors
import holders.CounterSlot
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import layout.Anchor
import layout.EntryList
import layout.SlotGroup
import model.Content
import nodes.Coordinates
import platform.AndroidClipboard
import platform.ClipboardAccess
import providers.RectSource
import runtime.ComposerCore
import runtime.MutableValue
import runtime.ScopeMarker
import runtime.ValueHolder
import scroll.RequestNode
import tasks.CompletionRunnable
import text.SpanAttributes
import text.StyledText
import units.Sizes
import units.TextUnits
import viewport.PendingRequest
import viewport.ScrollSpec
import viewport.TargetHolder
import viewport.ViewportNode
import viewport.ViewportSizes

/**
 * Kind and arguments are fixed at construction, but held values are read only when invoke runs, so
 * repeated calls see current state.
 */
class ActionDispatcher(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) : Function0<Any?> {

    /**
     * Fixes kind 14, which selects the else branch; marker is accepted but not stored.
     */
    constructor(composer: ComposerCore, buffer: ChangeBuffer, group: SlotGroup, marker: ScopeMarker) :
        this(composer, buffer, group, 14)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any kind outside 0 to 13, including the 14 set by the secondary constructor, takes the
        // else branch.
        when (kind) {
            0 -> {
                val holder = arg1 as ValueHolder<*>
                val controller = arg2 as Controller
                val handlers = arg3 as Handlers

                // Both the view state and the content are read from their holders at this moment,
                // so the model pairs their current values.
                val viewState = holder.value as ViewState
                val content = (controller.settings.source as StateSource<*>).value as Content
                val contentState = ContentState(content, viewState)

                return ScreenModel(controller, viewState, handlers, contentState)
            }
            1 -> {
                val anchor = arg1 as Anchor?
                val list = arg2 as EntryList
                val loader = arg3 as EntryLoader
                // With an anchor, the list is moved by the anchor's distance from the current
                // start; for example, start 10 and anchor at 25 gives moveBy(15).
                if (anchor != null) {
                    list.moveBy(list.positionOf(anchor) - list.start)
                }
                val start = list.start
                var key: Int? = null
                // Entries built from the list come first; the key of the last built entry, or null
                // when none were built, is what load receives.
                val placeholders = EntryBuilder.build(list, null, start, null)
                val last = placeholders.lastOrNull() as Entry?
                if (last != null) {
                    key = last.key
                }
                var tailPlaceholders = loader.load(key)
                // When a key exists and the load returned entries, the first loaded entry is
                // rebuilt with its index and source but that key, and the rest keep their order;
                // otherwise the loaded list is used unchanged.
                if (key != null && tailPlaceholders.isNotEmpty()) {
                    val head = tailPlaceholders.first() as Entry
                    val rest = tailPlaceholders.drop(1)
                    tailPlaceholders = listOf(Entry(head.index, head.source, key)) + rest
                }
                // hasMore is read after load has run, so it reflects the loader's state after this
                // page.
                val combined = placeholders + tailPlaceholders

                return EntryPage(combined, loader.hasMore())
            }
            2 -> {
                val requestNode = arg1 as RequestNode
                val bounds = RequestNode.resolveBounds(
                    requestNode,
                    arg2 as Coordinates,
                    arg3 as RectSource
                )
                // Unresolvable bounds give null; resolved bounds come back shifted by the negated
                // viewport offset.
                return if (bounds != null) {
                    val viewport = requestNode.viewport
                    // A viewport still at its initial size means the parents have not been placed
                    // yet, and this is reported as a failure.
                    if (Sizes.equal(viewport.size, ViewportSizes.INITIAL)) {
                        Failures.raise("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flipping the sign bit of both packed floats negates the offset.
                    bounds.translate(
                        viewport.offsetFor(bounds, viewport.containerSize(), 0L) xor -0x7FFFFFFF80000000L
                    )
                } else {
                    null
                }
            }
            3 -> {
                val lease = arg1 as Lease
                val slot = arg2 as CounterSlot
                val generation = arg3 as Ref.IntRef

                // The lease is released before the counter is touched.
                lease.release()
                val counter = slot.counter as PackedCounter
                val expected = generation.element
                var current: Int
                // Decrement only while the 4-bit tag at bit 27 matches the expected generation.
                do {
                    // compareAndSet retries under contention; when the tag differs, the loop
                    // writes the same value back, so the count is unchanged. For example, with
                    // expected 2, a value whose bits 27 to 30 hold 2 drops by one, while one
                    // holding 3 stays as it is.
                    current = counter.get()
                } while (!counter.compareAndSet(
                        current,
                        if (((current ushr 27) and 0xF) == expected) current - 1 else current
                    )
                )
                return Unit
            }
            4 -> {
                val session = arg1 as PairSession
                val visible = arg2 as MutableValue<Boolean>
                val selected = arg3 as MutableValue<PairSession?>
                // The visibility flag is cleared first, then the session becomes the selection;
                // this kind returns Unit through the final return.
                visible.value = false
                selected.value = session
            }
            5 -> {
                val clipboard = arg1 as ClipboardAccess
                val session = arg2 as PairSession
                val context = arg3 as Context

                // The plain code is copied unless the styled text has span ranges. In that case
                // each range becomes an Annotation span whose value is a Base64 string of a Parcel
                // holding tagged attributes.
                val inviteCode = session.inviteCode
                var clipText: CharSequence = inviteCode

                // For invite code, copy the formatted text with styling
                val styled = StyledText(inviteCode)
                // The cast requires the clipboard access to be the Android-backed implementation.
                val clipboardManager = (clipboard as AndroidClipboard).clipboardManager()
                val ranges = styled.spanStyles.orEmpty()
                if (ranges.isNotEmpty()) {
                    val spannable = SpannableString(clipText)
                    // One encoder is reused for every range, with its parcel swapped per range.
                    val encoder = SpanEncoder(19, false)
                    encoder.parcel = Parcel.obtain()
                    for (range in ranges) {
                        val attributes = range.item as SpanAttributes
                        val spanStart = range.start
                        val spanEnd = range.end
                        (encoder.parcel as Parcel).recycle()
                        // The previous parcel is recycled and a fresh one obtained, so each
                        // annotation holds only its own range's bytes.
                        encoder.parcel = Parcel.obtain()
                        val foreground = attributes.foreground
                        val background = attributes.background
                        val letterSpacing = attributes.letterSpacing
                        val fontSize = attributes.fontSize
                        val foregroundColor = foreground.color()
                        val unspecifiedColor = Colors.UNSPECIFIED
                        // Each present attribute is written as a one-byte tag, 1 through 12 in a
                        // fixed order, followed by its payload; unspecified colors and text units
                        // and null attributes are left out.
                        if (!Colors.equal(foregroundColor, unspecifiedColor)) {
                            encoder.encodeByte(1)
                            encoder.encodeColor(attributes.foreground.color())
                        }
                        val unspecifiedUnit = TextUnits.UNSPECIFIED
                        // The default 2 is what a synthesis value of 1 ends up writing, because no
                        // branch below changes it for that value.
                        var synthesisCode = 2
                        if (!TextUnits.equal(fontSize, unspecifiedUnit)) {
                            encoder.encodeByte(2)
                            encoder.encodeTextUnit(fontSize)
                        }
                        val fontWeight = attributes.fontWeight
                        if (fontWeight != null) {
                            encoder.encodeByte(3)
                            (encoder.parcel as Parcel).writeInt(fontWeight.weight)
                        }
                        val fontStyle = attributes.fontStyle
                        if (fontStyle != null) {
                            val styleValue = fontStyle.value
                            encoder.encodeByte(4)
                            // This writes 1 only when the style value is 1, and 0 for every other
                            // value.
                            encoder.encodeByte((if (styleValue == 0 || styleValue != 1) 0 else 1).toByte())
                        }
                        val fontSynthesis = attributes.fontSynthesis
                        if (fontSynthesis != null) {
                            val synthesis = fontSynthesis.value
                            encoder.encodeByte(5)
                            // Traced mapping: synthesis 0 gives 0, 65535 gives 1, 1 keeps 2, 2
                            // gives 3, and any other value gives 0.
                            if (synthesis != 0) {
                                if (synthesis == 65535) {
                                    synthesisCode = 1
                                } else if (synthesis != 1) {
                                    synthesisCode = if (synthesis == 2) 3 else 0
                                }
                            } else {
                                synthesisCode = 0
                            }
                            encoder.encodeByte(synthesisCode.toByte())
                        }
                        val featureSettings = attributes.fontFeatureSettings
                        if (featureSettings != null) {
                            encoder.encodeByte(6)
                            (encoder.parcel as Parcel).writeString(featureSettings)
                        }
                        if (!TextUnits.equal(letterSpacing, unspecifiedUnit)) {
                            encoder.encodeByte(7)
                            encoder.encodeTextUnit(letterSpacing)
                        }
                        val baselineShift = attributes.baselineShift
                        if (baselineShift != null) {
                            val multiplier = baselineShift.multiplier
                            encoder.encodeByte(8)
                            encoder.encodeFloat(multiplier)
                        }
                        val transform = attributes.geometricTransform
                        if (transform != null) {
                            encoder.encodeByte(9)
                            encoder.encodeFloat(transform.scaleX)
                            encoder.encodeFloat(transform.skewX)
                        }
                        if (!Colors.equal(background, unspecifiedColor)) {
                            encoder.encodeByte(10)
                            encoder.encodeColor(background)
                        }
                        val decoration = attributes.decoration
                        if (decoration != null) {
                            encoder.encodeByte(11)
                            (encoder.parcel as Parcel).writeInt(decoration.mask)
                        }
                        val shadow = attributes.shadow
                        if (shadow != null) {
                            encoder.encodeByte(12)
                            encoder.encodeColor(shadow.color)
                            val offset = shadow.offset
                            // The offset is a packed long: the high 32 bits hold the first float
                            // and the low 32 bits the second, each rebuilt with Float.fromBits.
                            encoder.encodeFloat(Float.fromBits((offset shr 32).toInt()))
                            encoder.encodeFloat(Float.fromBits((offset and 0xffffffffL).toInt()))
                            encoder.encodeFloat(shadow.blurRadius)
                        }

                        // The parcel bytes are marshalled and Base64-encoded so they fit in the
                        // annotation's string value.
                        val spanStyleSpan = Base64.encodeToString(
                            (encoder.parcel as Parcel).marshall(),
                            Base64.DEFAULT
                        )

                        // Exclusive-exclusive spans do not expand to cover text inserted at their
                        // edges.
                        spannable.setSpan(
                            Annotation("androidx.compose.text.SpanStyle", spanStyleSpan),
                            spanStart,
                            spanEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    (encoder.parcel as Parcel).recycle()
                    // The last parcel was recycled after the loop; the spannable now replaces the
                    // plain code as clip text.
                    clipText = spannable
                }
                // newPlainText carries the CharSequence as given, so a spannable keeps its
                // annotation spans in the clip.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("plain text", clipText))
                Toast.makeText(context, "Invite code copied", Toast.LENGTH_SHORT).show()
            }
            6 -> {
                val onSubmit = arg1 as Function2<String, String, *>
                val text = arg2 as String
                // The holder's current string is passed as the first argument and the fixed text
                // as the second.
                onSubmit.invoke(
                    (arg3 as MutableValue<*>).value as String,
                    text
                )
            }
            7 -> {
                val onDismiss = arg1 as Function0<*>
                val visible = arg2 as MutableValue<Boolean>
                val query = arg3 as MutableValue<String>

                // Visibility and query are reset before onDismiss runs, so the callback sees the
                // cleared state.
                visible.value = false
                query.value = ""
                onDismiss.invoke()
            }
            8 -> {
                val document = arg1 as MutableValue<DoodleDocument>
                val layer = arg2 as DoodleLayer
                val selectedId = arg3 as MutableValue<Long>

                // The matching layer is moved to the end of the list and selected. For example,
                // layers a, b, c with b passed become a, c, b. The instance found in the document
                // is reinserted rather than the passed one. Nothing changes when no id matches. If
                // several layers share the id, all are removed and only the first is put back.
                val found = document.value.layers.firstOrNull { it.id == layer.id }
                if (found != null) {
                    val id = found.id
                    val current = document.value
                    val remaining = document.value.layers.filter { it.id != id }
                    document.value = current.copy(layers = remaining + found)
                    selectedId.value = id
                }
                return Unit
            }
            9 -> {
                val code = arg1 as String?
                val onDone = arg2 as Function0<*>
                (arg3 as MutableValue<Boolean>).value = false
                if (code != null) {
                    onDone.invoke()
                }
                return Unit
            }
            10 -> {
                val executor = arg1 as Executor
                val result = arg2 as PendingResult
                val value = arg3
                // Completion with the raw value is wrapped as runnable variant 12 and left to the
                // executor to run, not run here.
                executor.execute(CompletionRunnable(12, result, value))
            }
            11 -> {
                val executor = arg1 as Executor
                val result = arg2 as PendingResult
                val outcome = arg3 as Outcome
                // The same hand-off as kind 10, but it carries an Outcome and uses runnable
                // variant 13.
                executor.execute(CompletionRunnable(13, result, outcome))
            }
            12 -> {
                val executor = arg1 as Executor
                val result = arg2 as PendingResult
                val listener = arg3 as Listener
                // Listener notification is likewise queued on the executor rather than called
                // here.
                executor.execute(NotifyTask(result, listener, 1))
            }
            13 -> {
                val node = arg1 as ViewportNode
                val holder = arg2 as TargetHolder
                val spec = arg3 as ScrollSpec

                // Requests are settled from the newest end. A request whose bounds are null or
                // already fully visible is removed and its continuation resumed. The first request
                // that is still not fully visible stops the loop and stays queued.
                val queue = node.pendingRequests
                while (true) {
                    val requests = queue.requests
                    var size = requests.size
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    // This looks at the last request without removing it; removal happens only
                    // after the visibility check passes.
                    size--
                    val bounds = (requests.content[size] as PendingRequest).bounds.invoke() as Bounds?
                    if (bounds != null && !node.isFullyVisible(bounds)) {
                        break
                    }
                    val current = queue.requests
                    (current.removeAt(current.size - 1) as PendingRequest).continuation.resume(Unit)
                }

                if (node.keepFocusedVisible) {
                    // Null focused bounds leave the flag set; only bounds that are fully visible
                    // clear it.
                    val bounds = node.focusedBounds.invoke() as Bounds?
                    if (bounds != null && node.isFullyVisible(bounds)) {
                        node.keepFocusedVisible = false
                    }
                }

                // The target is computed after the queue and the focus flag have been updated.
                holder.target = ViewportNode.computeTarget(node, spec, 0L)
                return Unit
            }
            else -> {
                val composer = arg1 as ComposerCore
                val buffer = arg2 as ChangeBuffer
                val group = arg3 as SlotGroup

                // Points the recorder at the given buffer, the composer at the given group, and
                // turns recording off. Nested finally blocks then restore each saved value in
                // reverse order, even though the body throws.
                val recorder = composer.changeRecorder
                val previousBuffer = recorder.target
                try {
                    recorder.target = buffer
                    val previousGroup = composer.currentGroup
                    val previousIndices = composer.groupIndices
                    val previousTable = composer.groupTable
                    // Indices and table are cleared while the group is swapped; the matching
                    // finally puts their saved values back.
                    composer.groupIndices = null
                    composer.groupTable = null
                    try {
                        composer.currentGroup = group
                        val wasEnabled = recorder.enabled
                        try {
                            recorder.enabled = false
                            // This step always fails; the saved state is restored on the way out.
                            throw NullPointerException()
                        } finally {
                            recorder.enabled = wasEnabled
                        }
                    } finally {
                        composer.currentGroup = previousGroup
                        composer.groupIndices = previousIndices
                        composer.groupTable = previousTable
                    }
                } finally {
                    // The recorder target is restored last, so the buffer swap encloses all the
                    // other changes.
                    recorder.target = previousBuffer
                }
            }
        }
        return Unit
    }
}
