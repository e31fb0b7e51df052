/*
 * Draws one of two composable pieces chosen by kind, casting the untyped data to what that branch
 * expects. Kind zero shows a rename icon whose description names the session; any other kind wraps
 * a pair list item's content in a width-bounded box with extra semantics.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import app.pairing.PairSession
import com.solriren.app.R

class DialogContent(
    private val data: Any?,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val session = data as PairSession
                Icon(
                    imageVector = RenameIcon,
                    contentDescription = "Rename " + session.displayName,
                )
            }
            else -> {
                val item = data as PairListItem
                val contentDescription = stringResource(id = R.string.m3c_dialog)
                val modifier = item.modifier.sizeIn(minWidth = DialogMinWidth, maxWidth = DialogMaxWidth)
                // Keyed on the resolved string, so the semantics action is rebuilt only when the
                // description changes.
                val semantics = remember(contentDescription) {
                    SemanticsAction(6, contentDescription)
                }
                // propagateMinConstraints hands the box's minimum size on to the content.
                Box(
                    modifier = modifier.then(Modifier.semantics(mergeDescendants = false, properties = semantics)),
                    propagateMinConstraints = true,
                ) {
                    item.content()
                }
            }
        }
    }
}
