/*
 * Forces software allocation on every ImageDecoder passed in, before it decodes a photo.
 */
package app.ui

import android.graphics.ImageDecoder

/** Settings every photo decode shares. */
object ImageDecoderCompat {
    /**
     * Photos are drawn on a software canvas when the doodle is sent, which can't read a bitmap
     * held only in graphics memory.
     */
    fun configure(decoder: ImageDecoder) {
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
    }
}
