/*
 * Three unrelated callbacks share this one function object: a draw callback that strokes the text
 * cursor as a vertical line over drawn content, a callback that copies editing state into a
 * session config, and a drag step that pulls one pending pointer sample into per-axis velocity
 * trackers. The kind fixed at construction picks the branch in invoke. The five untyped fields are
 * cast on every call to what that branch needs, so a constructor argument of the wrong type fails
 * only when invoked, with a ClassCastException. The fields never change after construction, so one
 * instance can be invoked any number of times.
 */
package app.doodle

import commands.CommandLambda
import editing.EditState
import editing.EditorOptions
import editing.PositionMap
import geometry.Bounds
import gestures.AxisLogic
import gestures.DragLogic
import gestures.FloatChecks
import gestures.MotionSample
import graphics.FillSource
import graphics.PaintHandle
import graphics.Paints
import legacyfield.CursorBlink
import legacyfield.NodeHolder
import legacyfield.SessionConfig
import nodes.ContentDrawer
import nodes.LocalReader
import platform.ClipboardHandle
import platform.Locals
import velocity.AxisTracker

/**
 * One function object whose behaviour depends on kind: 0 draws the text cursor, 1 fills a session
 * config, and any other value consumes one pending drag sample. The five fields are cast to
 * different types for each kind.
 */
class CursorSessionDragLambda : (Any?) -> Any? {
    /**
     * Fixed for the life of the instance, so every invoke takes the same branch and meets the same
     * casts.
     */
    @JvmField val kind: Int
    /**
     * The edit state for kinds 0 and 1; in the drag kind the branch writes its projected delta
     * into this object.
     */
    @JvmField val value: Any?
    @JvmField val owner: Any?
    @JvmField val mapping: Any?
    @JvmField val state: Any?
    @JvmField val sink: Any?

    constructor(
        value: EditState,
        owner: NodeHolder,
        mapping: EditorOptions,
        state: CommandLambda,
        sink: (Any?) -> Any?,
    ) {
        // This constructor always builds kind 1. Kind 0 and the drag kind come only from the
        // positional constructor, whose parameter order differs from the field order.
        kind = 1
        this.value = value
        this.owner = owner
        this.mapping = mapping
        this.state = state
        this.sink = sink
    }

    /**
     * Every argument is stored under its own field name, whatever the kind. Kind 0 expects owner
     * CursorBlink, mapping PositionMap, value EditState, state FieldState and sink FillSource. The
     * drag kind expects owner DragLogic and state AxisLogic, with mapping, value and sink used as
     * lastSample, delta and moved.
     */
    constructor(owner: Any?, mapping: Any?, value: Any?, state: Any?, sink: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.mapping = mapping
        this.value = value
        this.state = state
        this.sink = sink
    }

    /**
     * The argument's type also follows the kind: a ContentDrawer for 0, a SessionConfig for 1 and
     * a Float target for the drag kind. Kinds 0 and 1 return Unit, and the drag kind returns a
     * Boolean.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val cursorState = owner as CursorBlink
                val positionMap = mapping as PositionMap
                val editState = value as EditState
                val fieldState = state as FieldState
                val fill = sink as FillSource
                val drawer = arg as ContentDrawer
                // The content is drawn first so the cursor line paints over it.
                drawer.drawContent()
                val drawScope = drawer.drawScope
                // The blink alpha is read once and serves both as the draw-or-skip test and as the
                // alpha handed to the fill.
                val alpha = cursorState.alpha.floatValue()
                // A fully transparent cursor draws nothing, and the stroke paint is left
                // untouched.
                if (alpha != 0f) {
                    val selection = editState.selection
                    // The cursor sits at the upper 32 bits of the selection, mapped through
                    // positionMap into transformed text.
                    val cursorOffset = positionMap.toTransformed((selection shr 32).toInt())
                    val proxy = fieldState.layoutResult()
                    val cursorRect: Bounds = if (proxy != null) {
                        proxy.result.cursorRect(cursorOffset)
                    } else {
                        // With no layout yet, the rectangle is empty at the origin, so the line
                        // starts and ends at the same point.
                        Bounds(0f, 0f, 0f, 0f)
                    }
                    // The width is floored to whole pixels but never drops below 1, so 1.7px
                    // becomes 1 and 0.4px becomes 1.
                    var width = Math.floor(drawer.toPx(CursorMetrics.thickness).toDouble()).toFloat()
                    if (width < 1f) {
                        width = 1f
                    }
                    // half shifts the rectangle's left edge to the stroke center and also serves
                    // as the clamp margin. For a 3px stroke at left 10, the center is 11.5, and
                    // since 3 is odd the half-pixel snap below keeps it at 11.5.
                    val half = width / 2
                    var centerX = cursorRect.left + half
                    // The center is clamped to [half, drawWidth - half] so the whole stroke stays
                    // inside. For width 2 on a 100px area, 120 becomes 99 and -5 becomes 1. If the
                    // area is narrower than the stroke, the lower bound wins.
                    val maxX = java.lang.Float.intBitsToFloat((drawScope.size() shr 32).toInt()) - half
                    if (centerX > maxX) {
                        centerX = maxX
                    }
                    val clampedX = if (centerX < half) half else centerX
                    // Odd widths sit on a half pixel so the line stays crisp.
                    val lineX = if (width.toInt() % 2 == 1) {
                        // For width 1, x 10.3 becomes 10.5. For width 2, x 10.3 becomes 10.
                        Math.floor(clampedX.toDouble()).toFloat() + 0.5f
                    } else {
                        // Math.rint rounds halves to the even neighbour, so for width 2 a center
                        // of 10.5 becomes 10 and 11.5 becomes 12.
                        Math.rint(clampedX.toDouble()).toFloat()
                    }
                    // Points are packed as x in the high and y in the low 32 bits.
                    val start = (lineX.toRawBits().toLong() shl 32) or (cursorRect.top.toRawBits().toLong() and 0xffffffffL)
                    val end = (lineX.toRawBits().toLong() shl 32) or (cursorRect.bottom.toRawBits().toLong() and 0xffffffffL)
                    val canvas = drawScope.params.canvas
                    // The stroke paint is stored on drawScope and reused across draws. Every
                    // property this line needs is therefore reset before drawing, but only when it
                    // differs.
                    var paint: PaintHandle? = drawScope.strokePaint
                    // The paint is created only the first time a drawScope is used, with style 1.
                    // It is stored back, so later draws skip creation and only patch the
                    // properties that differ.
                    if (paint == null) {
                        paint = Paints.create()
                        paint.setStyle(1)
                        drawScope.strokePaint = paint
                    }
                    val nativePaint = paint.nativePaint
                    // The fill writes into the paint using the blink alpha and the current size.
                    // The checks that follow run after it, so filter, blend, width, miter, cap and
                    // join end at the fixed values below whatever the fill set.
                    fill.applyTo(alpha, drawScope.size(), paint)
                    if (paint.filter != null) {
                        paint.setFilter(null)
                    }
                    if (paint.blend != 3) {
                        paint.setBlend(3)
                    }
                    // Width is compared on the native paint, so a draw with the same width as the
                    // previous one makes no setter call.
                    if (nativePaint.strokeWidth != width) {
                        paint.setStrokeWidth(width)
                    }
                    if (nativePaint.strokeMiter != 4f) {
                        nativePaint.strokeMiter = 4f
                    }
                    if (paint.strokeCap() != 0) {
                        paint.setStrokeCap(0)
                    }
                    if (paint.strokeJoin() != 0) {
                        paint.setStrokeJoin(0)
                    }
                    // Filter quality is touched only while bitmap filtering is off on the native
                    // paint; once it reads as on, this step is skipped.
                    if (!nativePaint.isFilterBitmap) {
                        paint.setFilterQuality(1)
                    }
                    // start and end share lineX and differ only in y, so the stroke runs straight
                    // down from cursorRect.top to cursorRect.bottom. With no layout, both y values
                    // are 0 and the line has zero length.
                    canvas.drawLine(start, end, paint)
                }
                return Unit
            }
            1 -> {
                val editState = value as EditState
                val holder = owner as NodeHolder
                val options = mapping as EditorOptions
                val stateCallback = state as CommandLambda
                val onValueChange = sink as Function1<*, *>
                // Copies the edit state, options and callbacks into the session. Keyboard, window
                // and clipboard are null when the holder has no node.
                val session = arg as SessionConfig
                val node = holder.node
                session.value = editState
                session.options = options
                session.stateCallback = stateCallback
                session.onValueChange = onValueChange
                session.keyboardHandle = node?.keyboardHandle
                session.windowHandle = node?.windowHandle
                // The clipboard comes from the node's locals; the nullable cast lets the lookup
                // itself yield null even when a node exists.
                session.clipboard = if (node != null) LocalReader.read(node, Locals.clipboard) as ClipboardHandle? else null
                return Unit
            }
            else -> {
                val logic = owner as DragLogic
                val lastSample = mapping as kotlin.jvm.internal.x_2
                val delta = value as kotlin.jvm.internal.u_2
                val axis = state as AxisLogic
                val moved = sink as kotlin.jvm.internal.t_2
                val target = arg as Float
                // Returns whether a sample was taken. With none pending, nothing is updated and
                // false is returned.
                val sample = DragLogic.takeSample(logic.pending)
                if (sample != null) {
                    // Both trackers get the sample's timestamp. The x tracker takes the float in
                    // the high 32 bits of the packed position, and the y tracker takes the float
                    // in the low 32 bits.
                    val trackers = logic.trackers
                    val time = sample.time
                    val position = sample.position
                    (trackers.xTracker as AxisTracker).addPoint(java.lang.Float.intBitsToFloat((position shr 32).toInt()), time)
                    (trackers.yTracker as AxisTracker).addPoint(java.lang.Float.intBitsToFloat((position and 0xffffffffL).toInt()), time)
                    // lastSample accumulates merged samples, and delta is the merged position
                    // projected onto the axis.
                    val combined = (lastSample.a as MotionSample).combine(sample)
                    lastSample.a = combined
                    // adjust runs on the result of project, so delta holds the adjusted value
                    // rather than the raw projection, and moved below compares that adjusted value
                    // with target.
                    delta.a = axis.adjust(axis.project(combined.position))
                    // moved is set only when delta differs from target by more than the near-zero
                    // tolerance.
                    moved.a = !FloatChecks.isNearZero(delta.a - target)
                }
                return sample != null
            }
        }
    }
}
