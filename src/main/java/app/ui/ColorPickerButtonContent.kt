/*
 * Renders one of three button bodies from a single shared MutableState, picked by kind: an icon
 * with a QR show/hide label, a round color swatch with a label, or a join/create toggle label. The
 * three invoke arguments are ignored and the result is always Unit, so callers get only the
 * composed UI.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Button contents that depend on a single state holder; kind selects which one. */
class ColorPickerButtonContent(
    private val state: MutableState<*>,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    @Composable
    override fun invoke(
        a: Any?,
        b: Any?,
        c: Any?,
    ): Any? {
        // Only 0 and 1 have their own layouts; every other kind value, negatives included, falls
        // through to the join/create label.
        when (kind) {
            0 -> {
                Icon(w8.a7_2.b(), contentDescription = null)
                Spacer(Modifier.width(8.dp))
                // For kind 0 the state must hold a Boolean, or the cast throws; true shows "Hide
                // QR", false shows "Show QR".
                Text(if (state.value as Boolean) "Hide QR" else "Show QR")
            }

            1 -> {
                val shape = CircleShape
                // One outline color serves both the swatch border and the label text.
                val outline: Color = v1.r_2.c
                // Clipping comes before background so the 22dp fill is round, and the 2dp border
                // is drawn on the same circle shape.
                Box(
                    Modifier
                        .size(22.dp)
                        .clip(shape)
                        .background(Color(pickedColorArgb(state)))
                        .border(2.dp, outline, shape)
                )
                Spacer(Modifier.width(8.dp))
                Text("Any color", color = outline)
            }

            else -> Text(if (isJoinMode(state)) "Create a new space instead" else "I have an invite code")
        }
        return Unit
    }
}
