package app.ui

import android.graphics.ImageDecoder

/** Samples big photos down so the long edge stays within 1600 px. */
class DownsampleHeaderListener : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        val longEdge = maxOf(info.size.width, info.size.height)
        // A 4000 px long edge gives a sample of 3, about 1333 px. Exactly 1600 px is decoded at
        // full size.
        if (longEdge > 1600) {
            // ceil(longEdge / 1600) → smallest sample that fits the cap
            decoder.setTargetSampleSize((longEdge + 1599) / 1600)
        }
        // Runs for every image, whether or not it was sampled down.
        ImageDecoderCompat.configure(decoder)
    }
}
