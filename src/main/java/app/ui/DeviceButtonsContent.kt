/*
 * Renders one of six button or list contents from a captured DoodleUiState, chosen by kind. Each
 * branch reads only fields of that state to pick an icon, a label or a progress indicator. The
 * invoke arguments are ignored and Unit is returned.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fc.AccountKind

/** Button and list item contents driven by the current UI state; kind selects which one. */
class DeviceButtonsContent(
    private val state: DoodleUiState,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    @Composable
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        // Kinds 0 to 4 map to fixed contents; any other value, negatives included, gives the
        // send-verification button.
        when (kind) {
            0 -> {
                Icon(w8.q_2.a(), contentDescription = null)
                Spacer(Modifier.width(8.dp))
                // Kinds 0 and 3 share the icon and cloud label and differ only in the non-cloud
                // text: "Reset" here, "Reset device preview" below.
                Text(if (state.mode == AccountKind.CLOUD) "Leave space" else "Reset")
            }

            // Any non-null pendingEmail, even an empty one, switches to the resend wording.
            1 -> Text(if (state.pendingEmail == null) "Save with email" else "Resend or change email")

            2 -> Text(
                if (state.pendingEmailChange == null) "Change email" else "Change or resend verification"
            )

            3 -> {
                Icon(w8.q_2.a(), contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text(if (state.mode == AccountKind.CLOUD) "Leave space" else "Reset device preview")
            }

            4 -> NotesList(state.notes)

            else -> {
                // isSaving mirrors SpaceViewModel's busy flag, so the progress indicator shows
                // while a launchAction call is running.
                if (state.isSaving) {
                    ButtonProgress()
                } else {
                    Text("Send verification")
                }
            }
        }
        return Unit
    }
}
