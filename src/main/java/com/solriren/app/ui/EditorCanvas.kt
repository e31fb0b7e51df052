/*
 * Draws the editor's canvas and the layers above it, and turns touches into changes on a shared
 * EditorState. StrokeCanvas stores a gesture's points as fractions of its size and shows them as a
 * live preview. When the finger lifts, it hands the finished stroke to addStroke, and every frame
 * it draws all stored strokes plus the preview. LayerItem places each layer by its centre, scale
 * and rotation, and sends taps to bringToFront or editText and drags and pinches to replaceLayer.
 * TextLayer switches between a focused field and plain text, depending on whether the layer's id
 * matches editingId.
 */
package com.solriren.app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solriren.app.drawing.DoodleLayer
import com.solriren.app.drawing.DoodleLayerKind
import com.solriren.app.drawing.DoodleStroke
import com.solriren.app.drawing.StrokePoint
import com.solriren.app.drawing.pressureWidthMultiplier
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The strokes, drawn as DoodleRenderer draws them, with the touch input that adds new ones. The
 * strokes sit on their own layer, so an eraser clears strokes only.
 */
@Composable
internal fun StrokeCanvas(state: EditorState, onSizeChanged: (IntSize) -> Unit) {
    // Holds the stroke under the finger outside the document, so the undo history gets one entry
    // per finished stroke rather than one per move.
    val preview = remember { mutableStateOf<DoodleStroke?>(null) }
    // The offscreen compositing gives the strokes their own buffer, so BlendMode.Clear from an
    // eraser stroke clears only pixels this Canvas drew; the base image and the layers are drawn
    // by other children and stay visible.
    Canvas(
        Modifier
            .fillMaxSize()
            .testTag("doodle_canvas")
            .onSizeChanged(onSizeChanged)
            .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
            .pointerInput(state) {
                // Keyed on state alone, so the gesture loop survives recomposition and reads the
                // tools' current values from the MutableStates at each event.
                awaitEachGesture {
                    val down = awaitFirstDown()
                    // A touch on bare canvas ends any text edit, drops the selection, closes the
                    // ink panel and hides the surrounding panels until the finger lifts.
                    state.endTextEditing()
                    state.selectedId.value = null
                    state.inkPanelOpen.value = false
                    state.expanded.value = false
                    // Points are stored as fractions of the canvas: a touch at x = 270 on a 540 px
                    // wide canvas becomes 0.5.
                    val points = mutableListOf(down.toStrokePoint(size))
                    // Rebuilt on every move from a copy of the points, reading eraser, ink and
                    // brush width at that moment; an eraser stroke gets colour 0, which
                    // BlendMode.Clear does not use.
                    fun stroke() = DoodleStroke(
                        color = if (state.eraser.value) 0 else state.inkColor.value,
                        widthFraction = state.brushWidth.value,
                        points = points.toList(),
                        isEraser = state.eraser.value,
                    )
                    preview.value = stroke()
                    // Follows only the pointer that went down and returns once it is up; consuming
                    // each change keeps other handlers from acting on the same movement.
                    drag(down.id) { change ->
                        points += change.toStrokePoint(size)
                        preview.value = stroke()
                        change.consume()
                    }
                    // The finished stroke becomes one undo step; then the preview is cleared and
                    // the panels come back.
                    state.addStroke(stroke())
                    preview.value = null
                    state.expanded.value = true
                }
            },
    ) {
        // Stroke widths scale with the shorter side: a 540 × 960 canvas and a width fraction of
        // 0.012 give 6.48 px before pressure.
        val base = min(size.width, size.height)
        // The preview goes last, so it is drawn over every stored stroke and in the same way as
        // they are.
        for (stroke in state.document.value.strokes + listOfNotNull(preview.value)) {
            val color = Color(stroke.color)
            val blendMode = if (stroke.isEraser) BlendMode.Clear else BlendMode.SrcOver
            val width = base * stroke.widthFraction
            val points = stroke.points
            // A single point forms no segment, so it becomes a dot whose radius is half the width
            // scaled by pressureWidthMultiplier of its pressure.
            if (points.size == 1) {
                val point = points.first()
                val radius = pressureWidthMultiplier(point.pressure) * width / 2f
                drawCircle(color, radius, Offset(size.width * point.x, size.height * point.y), blendMode = blendMode)
            } else {
                // Each segment is a round-capped line between neighbouring points, its width
                // scaled by pressureWidthMultiplier of the two ends' mean pressure.
                points.zipWithNext { start, end ->
                    drawLine(
                        color,
                        Offset(size.width * start.x, size.height * start.y),
                        Offset(size.width * end.x, size.height * end.y),
                        pressureWidthMultiplier((start.pressure + end.pressure) / 2f) * width,
                        cap = StrokeCap.Round,
                        blendMode = blendMode,
                    )
                }
            }
        }
    }
}

/**
 * Clamping keeps points dragged past the edge on the border, inside the 0 to 1 range; pressure is
 * passed on unchanged.
 */
private fun PointerInputChange.toStrokePoint(size: IntSize) = StrokePoint(
    (position.x / size.width).coerceIn(0f, 1f),
    (position.y / size.height).coerceIn(0f, 1f),
    pressure,
)

/**
 * One layer over the canvas, placed, scaled and turned as DoodleRenderer places it. A tap selects
 * it and brings it to the front (a second tap on a text layer opens it for typing); a drag moves
 * it and two fingers resize or rotate it.
 */
@Composable
internal fun LayerItem(state: EditorState, layer: DoodleLayer, canvasSize: IntSize, canvasWidth: Dp) {
    // The tap handler below is keyed on the id only, so it is not restarted as the layer changes;
    // this holder gives it the newest layer.
    val current by rememberUpdatedState(layer)
    val selected = layer.id == state.selectedId.value
    val editing = layer.id == state.editingId.value
    // Centred alignment starts every layer at the canvas centre, and the translations below move
    // it from there.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The graphics layer comes first, so the border turns and scales with the layer and the
        // gesture handlers get positions in the layer's own frame.
        val modifier = Modifier
            .graphicsLayer {
                // A centre of 0.5 means no shift; on a 540 px wide canvas, centerX = 0.75 moves
                // the layer 135 px right.
                translationX = canvasSize.width * (layer.centerX - 0.5f)
                translationY = canvasSize.height * (layer.centerY - 0.5f)
                scaleX = layer.scale
                scaleY = layer.scale
                rotationZ = layer.rotationDegrees
            }
            .then(if (selected) Modifier.border(2.dp, MaterialTheme.colorScheme.primary) else Modifier)
            .pointerInput(layer.id) {
                // Reads the selection at tap time: a first tap on a text layer selects it through
                // bringToFront, so only a later tap opens it for typing.
                detectTapGestures {
                    val tapped = current
                    if (tapped.kind == DoodleLayerKind.TEXT && tapped.id == state.selectedId.value) {
                        state.editText(tapped)
                    } else {
                        state.bringToFront(tapped)
                    }
                }
            }
            .pointerInput(layer.id, canvasSize) {
                // Also keyed on the canvas size, so a resize restarts the detector with the size
                // it divides by.
                detectTransformGestures { _, pan, zoom, rotation ->
                    // Each step applies to the layer as the state holds it now, so steps between
                    // two frames add up. The pan arrives in the layer's own turned and scaled frame.
                    val layerNow = state.document.value.layers.firstOrNull { it.id == layer.id }
                        ?: return@detectTransformGestures
                    // Turns the pan by the layer's rotation and multiplies it by the layer's scale
                    // to get canvas pixels: at 90° and scale 2, a pan of (10, 0) becomes dx = 0,
                    // dy = 20.
                    val radians = Math.toRadians(layerNow.rotationDegrees.toDouble())
                    val dx = (pan.x * cos(radians) - pan.y * sin(radians)).toFloat() * layerNow.scale
                    val dy = (pan.x * sin(radians) + pan.y * cos(radians)).toFloat() * layerNow.scale
                    // Moving or pinching any layer ends a text edit; the change goes through
                    // replaceLayer, so it adds no undo step.
                    state.endTextEditing()
                    // The shift is passed to transformed as a fraction of the canvas: 20 px down
                    // on a 960 px tall canvas is about 0.0208.
                    state.replaceLayer(
                        layerNow.transformed(dx / canvasSize.width, dy / canvasSize.height, zoom, rotation),
                    )
                }
            }
        // Each kind gets the shared modifier, so placement, the selection border and gestures work
        // the same for all three.
        when (layer.kind) {
            DoodleLayerKind.TEXT -> TextLayer(state, layer, editing, canvasWidth, modifier)
            // The emoji's size follows the canvas width, with its dp number used as sp: a 300 dp
            // wide canvas gives 60 sp.
            DoodleLayerKind.EMOJI -> Text(layer.text, modifier, fontSize = (canvasWidth.value * 0.20f).sp)
            // A photo layer without a bitmap draws nothing.
            DoodleLayerKind.PHOTO -> layer.bitmap?.let { bitmap ->
                // Within 68 % of the width and 55 % of the height, keeping the photo's shape.
                val ratio = bitmap.width.toFloat() / bitmap.height.coerceAtLeast(1)
                // canvasWidth / 0.5625 is the canvas height. On a 300 dp canvas (533.3 dp tall), a
                // 1000 × 2000 photo has ratio 0.5 and gets min(204, 146.7) = 146.7 dp of width and
                // 293.3 dp of height.
                val width = min(canvasWidth.value * 0.68f, canvasWidth.value / 0.5625f * 0.55f * ratio)
                Image(
                    bitmap.asImageBitmap(),
                    null,
                    modifier.size(Dp(width), Dp(width / ratio)),
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
    }
}

/** A text layer: a field while it is edited, otherwise its text, sized by its length. */
@Composable
private fun TextLayer(state: EditorState, layer: DoodleLayer, editing: Boolean, canvasWidth: Dp, modifier: Modifier) {
    // The font shrinks as the text grows: on a 300 dp canvas, 50 characters get 0.06 × 300 = 18
    // sp.
    val fraction = when {
        layer.text.length <= 36 -> 0.075f
        layer.text.length <= 90 -> 0.06f
        else -> 0.048f
    }
    val style = TextStyle(
        color = Color(layer.color),
        fontSize = (fraction * canvasWidth.value).sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    )
    // Padding and corner radius are both 3.5 % of the canvas width, which is 10.5 dp on a 300 dp
    // canvas.
    val padding = canvasWidth * 0.035f
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    // The card is 79 % of the canvas width and mostly opaque white, so text stays readable over
    // strokes and photos.
    Box(
        modifier
            .width(canvasWidth * 0.79f)
            .background(Color.White.copy(alpha = 215 / 255f), RoundedCornerShape(padding)),
        contentAlignment = Alignment.Center,
    ) {
        // The caller decides editing from editingId, so only one text layer shows a field at a
        // time.
        if (editing) {
            // Each keystroke replaces the layer, cut to MAX_TEXT_LENGTH characters, without a
            // history entry; the undo step for the whole edit is the snapshot editText took. Done
            // clears focus and then ends editing, which removes the layer if it was left blank.
            BasicTextField(
                layer.text,
                { text -> state.replaceLayer(layer.copy(text = text.take(MAX_TEXT_LENGTH))) },
                Modifier.fillMaxWidth().padding(padding).focusRequester(focusRequester),
                textStyle = style,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                    state.endTextEditing()
                }),
                cursorBrush = SolidColor(Color(layer.color)),
            )
            // Runs each time the field enters composition, after the requester is attached, so the
            // keyboard opens as soon as editing starts.
            LaunchedEffect(Unit) { focusRequester.requestFocus() }
        } else {
            // Outside editing, the text is drawn with the same style and padding, so the layer
            // does not jump when the field closes.
            Text(layer.text, Modifier.padding(padding), style = style)
        }
    }
}
