/*
 * Shows the drawing editor's colour and brush controls, plus a dialog for choosing any ink by hue,
 * saturation and brightness. InkPanel reads the current ink, brush width and document from the
 * editor state and draws circular swatches and brush buttons. Each tap writes straight back to
 * that state, so the next recomposition shows the new selection. Ink and brush choices stay in the
 * editor state, while a background tap commits a new copy of the document. ColorPickerDialog keeps
 * its own slider state and hands back a colour only when the user confirms.
 */
package com.solriren.app.ui

import android.content.SharedPreferences
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.solriren.app.drawing.DoodleDocument

/** The ink swatches, the first of them the default ink. */
internal val InkColors = listOf(
    Color(0xFF2B2525), Color(0xFFB3402A), Color(0xFFE8833A), Color(0xFF3A8D5C), Color(0xFF2F6FB3), Color.White,
)

/** The background swatches, the first of them the default background. */
private val BackgroundColors = listOf(
    Color(DoodleDocument.DEFAULT_BACKGROUND_COLOR), Color(0xFFFFF1C9), Color(0xFFDCEFE3), Color(0xFFDCE8F7),
    Color(0xFF2B2525),
)

/**
 * Brush widths as fractions; InkPanel derives the labels from the thresholds 0.01 and 0.02, so
 * 0.007 becomes Thin, 0.012 Medium and 0.022 Thick. A brush button shows as selected only when the
 * stored width equals one of these exact floats.
 */
private val BrushWidths = listOf(0.007f, 0.012f, 0.022f)

/** Ink, brush and, while the canvas has no base image, background. */
@Composable
internal fun InkPanel(state: EditorState, preferences: SharedPreferences) {
    // The document is read once per composition; the background swatches compare against this
    // snapshot to mark the selected one.
    val document = state.document.value
    Column(Modifier.padding(10.dp)) {
        Text("Ink", color = Color.White, style = MaterialTheme.typography.labelLarge)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            for (color in InkColors) {
                // Selection compares ARGB ints, so an ink chosen in the picker that matches no
                // swatch leaves every swatch unselected.
                Swatch(color, state.inkColor.value == color.toArgb()) {
                    // The ink goes through chooseInk along with the preferences and the selected
                    // layer, not into inkColor directly.
                    state.chooseInk(preferences, state.selectedLayer, color.toArgb())
                }
            }
        }
        // Only sets the flag in the editor state; nothing in this panel opens ColorPickerDialog
        // itself.
        Button(onClick = { state.colorPickerOpen.value = true }) {
            // Preview dot in the current ink, so the button always shows the active colour, even
            // one chosen outside the swatches.
            Box(Modifier.size(22.dp).clip(CircleShape).background(Color(state.inkColor.value)).border(2.dp, Color.White, CircleShape))
            Spacer(Modifier.width(8.dp))
            Text("Any color", color = Color.White)
        }
        Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (width in BrushWidths) {
                // Builds the spoken and shown label from the width, such as "Thin brush" for
                // 0.007.
                val label = (if (width < 0.01f) "Thin" else if (width < 0.02f) "Medium" else "Thick") + " brush"
                ToolButton(label, state.brushWidth.value == width, false, { state.brushWidth.value = width }) {
                    // The radius is in pixels: 0.007 × 350 gives about 2.5, 0.012 gives 4.2 and
                    // 0.022 gives 7.7, all drawn in the current ink inside a 22 dp box.
                    Canvas(Modifier.size(22.dp)) { drawCircle(Color(state.inkColor.value), radius = width * 350f) }
                }
            }
        }
        // The background section is hidden while the document has a base bitmap and while one is
        // still loading.
        if (document.baseBitmap == null && !state.loadingBase.value) {
            Text("Background", Modifier.padding(top = 10.dp), color = Color.White, style = MaterialTheme.typography.labelLarge)
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                for (color in BackgroundColors) {
                    Swatch(color, document.backgroundColor == color.toArgb()) {
                        // Reads state.document.value at tap time, not the snapshot above, so the
                        // copy starts from whatever document is current when the tap happens.
                        state.commit(state.document.value.copy(backgroundColor = color.toArgb()))
                    }
                }
            }
        }
    }
}

/**
 * A round colour button: the selected one grows from 30 to 34 dp and gets a 3 dp black ring.
 * Clipping comes before background and clickable, so both the fill and the touch area are
 * circular, and the selected flag is exposed to accessibility services.
 */
@Composable
private fun Swatch(color: Color, selected: Boolean, onClick: () -> Unit) {
    Box(
        Modifier
            .size(if (selected) 34.dp else 30.dp)
            .clip(CircleShape)
            .background(color)
            .then(if (selected) Modifier.border(3.dp, Color.Black, CircleShape) else Modifier)
            .clickable(onClick = onClick)
            .semantics { this.selected = selected },
    )
}

/** Hue, saturation and brightness sliders for an ink outside the swatches. */
@Composable
internal fun ColorPickerDialog(initial: Int, onPick: (Int) -> Unit, onDismiss: () -> Unit) {
    // remember has no key, so the starting HSV is taken from initial only once; a different
    // initial passed while the dialog stays composed is ignored. colorToHSV fills hue in 0..360
    // and saturation and brightness in 0..1.
    val start = remember { FloatArray(3).also { android.graphics.Color.colorToHSV(initial, it) } }
    var hue by remember { mutableFloatStateOf(start[0]) }
    var saturation by remember { mutableFloatStateOf(start[1]) }
    var brightness by remember { mutableFloatStateOf(start[2]) }
    // Rebuilt on every recomposition from the three slider values. HSVToColor always returns an
    // opaque colour, so any alpha in initial is not carried through.
    val color = android.graphics.Color.HSVToColor(floatArrayOf(hue, saturation, brightness))
    // Helper for the gradient stops behind the sliders.
    fun hsv(h: Float, s: Float, v: Float) = Color(android.graphics.Color.HSVToColor(floatArrayOf(h, s, v)))
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton({ onPick(color) }) { Text("Use color") } },
        dismissButton = { TextButton(onDismiss) { Text("Cancel") } },
        title = { Text("Choose any color") },
        text = {
            Column(Modifier.fillMaxWidth()) {
                Row(Modifier.fillMaxWidth().padding(bottom = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        Modifier.size(48.dp).clip(CircleShape).background(Color(color))
                            .border(1.dp, MaterialTheme.colorScheme.outline, CircleShape),
                    )
                    // The mask drops the alpha byte so exactly six hex digits show; for example,
                    // pure red 0xFFFF0000 reads "#FF0000".
                    Text("#%06X".format(color and 0xFFFFFF), Modifier.padding(start = 12.dp))
                }
                val labelStyle = MaterialTheme.typography.labelMedium
                Text("Hue ${hue.toInt()}°", style = labelStyle)
                // Seven stops at 0, 60, …, 360 degrees, so the hue gradient starts and ends at the
                // same red and matches the 0..360 slider range.
                ColorSlider(hue, { hue = it }, (0..6).map { hsv(it * 60f, 1f, 1f) }, Color(color), "Hue", 0f..360f)
                Text("Saturation ${(saturation * 100).toInt()}%", style = labelStyle)
                // The saturation strip runs from grey to full colour at the current hue and
                // brightness, so it changes as the other sliders move.
                ColorSlider(saturation, { saturation = it }, listOf(hsv(hue, 0f, brightness), hsv(hue, 1f, brightness)), Color(color), "Saturation")
                Text("Brightness ${(brightness * 100).toInt()}%", style = labelStyle)
                // The brightness strip runs from black to the current hue and saturation at full
                // brightness.
                ColorSlider(brightness, { brightness = it }, listOf(Color.Black, hsv(hue, saturation, 1f)), Color(color), "Brightness")
            }
        },
    )
}

/** A slider over a gradient of the values it picks from. */
@Composable
private fun ColorSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    colors: List<Color>,
    thumbColor: Color,
    label: String,
    range: ClosedFloatingPointRange<Float> = 0f..1f,
) {
    // The gradient box is behind the Slider in a Box that the Slider alone sizes.
    Box(contentAlignment = Alignment.Center) {
        // matchParentSize takes the Slider's size without adding to it, and the 18 dp vertical
        // padding narrows the gradient to a strip behind the track.
        Box(Modifier.matchParentSize().padding(vertical = 18.dp).background(Brush.horizontalGradient(colors), CircleShape))
        // Both track colours are transparent so the gradient shows through; the thumb takes the
        // picked colour.
        Slider(
            value,
            onValueChange,
            Modifier.fillMaxWidth().semantics { contentDescription = label },
            valueRange = range,
            colors = SliderDefaults.colors(
                thumbColor = thumbColor,
                activeTrackColor = Color.Transparent,
                inactiveTrackColor = Color.Transparent,
            ),
        )
    }
}
