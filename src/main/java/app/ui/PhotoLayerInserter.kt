/*
 * Runs as a suspend step. It takes the pending photo URI, decodes it on the IO dispatcher and
 * clears the pending value. It then either appends the bitmap as a PHOTO layer through pushHistory
 * or shows a toast. A new layer is selected, and any text editing is finished.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import doodle.DoodleDocument
import doodle.DoodleLayer
import doodle.LayerKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Decodes the picked photo into a new PHOTO layer at the top of the stack. */
class PhotoLayerInserter(
    val context: Context,
    val pendingPhotoUri: MutableState<Uri?>,
    val layers: MutableState<DoodleDocument>,
    val nextLayerId: MutableState<Long>,
    val strokeHistory: MutableState<List<List<Long>>>,
    val redoneStrokes: MutableState<List<List<Long>>>,
    val selectedLayerId: MutableState<Long?>,
    val editingTextId: MutableState<Long?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no pending URI there is nothing to do.
        val uri = pendingPhotoUri.value ?: return
        val bitmap: Bitmap? = withContext(Dispatchers.IO) { coDecodeBitmap(context, uri) }
        // The value is cleared whether or not decoding worked, so a failed pick is not tried
        // again.
        pendingPhotoUri.value = null
        if (bitmap == null) {
            Toast.makeText(context, "Couldn't open that photo.", Toast.LENGTH_SHORT).show()
            return
        }
        // A note holds fewer than 20 layers, fewer than 4 of them photos.
        if (layers.value.layers.size < 20) {
            // For example, 19 layers with 3 photos are accepted, while 19 layers with 4 photos or
            // any note with 20 layers fall through to the rejection.
            val photoCount = layers.value.layers.count { it.kind == LayerKind.PHOTO }
            if (photoCount < 4) {
                val id = nextLayerId.value++
                val newLayer = DoodleLayer(id = id, kind = LayerKind.PHOTO, bitmap = bitmap)
                val updated = layers.value.copy(layers = layers.value.layers + newLayer)
                pushHistory(layers, strokeHistory, redoneStrokes, updated)
                selectedLayerId.value = id
                finishTextEditing(editingTextId, layers, strokeHistory, selectedLayerId)
                return
            }
        }
        // The decoded bitmap is recycled here because no layer holds it.
        bitmap.recycle()
        Toast.makeText(context, "This note already has enough layers.", Toast.LENGTH_SHORT).show()
    }
}
