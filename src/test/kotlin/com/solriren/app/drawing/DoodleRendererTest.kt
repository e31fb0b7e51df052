/*
 * Checks that DoodleRenderer turns a DoodleDocument into a 720×1280 bitmap and into encoded bytes
 * that decode at the same size. It also checks when a document counts as having content. One
 * shared document mixes a red stroke, a one-point green stroke, an eraser stroke, and text, emoji
 * and photo layers, so a few sampled pixels show how strokes, erasing and layers combine.
 */
package com.solriren.app.drawing

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DoodleRendererTest {
    /**
     * A solid blue 40×20 bitmap. The photo layer uses it, so its pixels are recognisable in the
     * render, and contentRules uses it as a base bitmap.
     */
    private val photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }

    private val document = DoodleDocument(
        strokes = listOf(
            DoodleStroke(Color.RED, 0.02f, listOf(StrokePoint(0.1f, 0.1f), StrokePoint(0.9f, 0.1f, 0.5f))),
            DoodleStroke(Color.GREEN, 0.02f, listOf(StrokePoint(0.5f, 0.5f))),
            DoodleStroke(Color.TRANSPARENT, 0.05f, listOf(StrokePoint(0.5f, 0.0f), StrokePoint(0.5f, 0.2f)), isEraser = true),
        ),
        layers = listOf(
            DoodleLayer(1, DoodleLayerKind.TEXT, text = "hello there"),
            DoodleLayer(2, DoodleLayerKind.EMOJI, text = "\uD83D\uDE00", centerY = 0.3f),
            DoodleLayer(3, DoodleLayerKind.PHOTO, bitmap = photo, centerY = 0.8f),
        ),
    )

    @Test
    fun rendersAndEncodesWithinTheLimit() {
        val rendered = DoodleRenderer.render(document)
        assertEquals(720, rendered.width)
        assertEquals(1280, rendered.height)
        // The stroke is drawn, the eraser cleared it down to the background, and the photo sits
        // at its centre.
        assertEquals(Color.RED, rendered.getPixel(100, 128))
        assertEquals(DoodleDocument.DEFAULT_BACKGROUND_COLOR, rendered.getPixel(360, 128))
        // centerY 0.8 is 0.8 × 1280 = 1024 px, and x 360 is half the width, so this samples the
        // middle of the photo.
        assertEquals(Color.BLUE, rendered.getPixel(360, 1024))

        val bytes = DoodleRenderer.encode(document)
        // The encoding must be non-empty and no larger than 512,000 bytes.
        assertTrue(bytes.size in 1..512_000)
        val decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(720, decoded.width)
        assertEquals(1280, decoded.height)
    }

    @Test
    fun contentRules() {
        assertFalse(DoodleDocument().hasContent)
        assertFalse(DoodleDocument().hasVisualContent)
        // A text layer holding only spaces does not count as content.
        assertFalse(DoodleDocument(layers = listOf(DoodleLayer(1, DoodleLayerKind.TEXT, text = "  "))).hasContent)
        assertTrue(DoodleDocument(backgroundColor = Color.BLACK).hasContent)
        assertTrue(document.hasContent)
        // A base bitmap alone counts as visual content but not as content.
        val based = DoodleDocument(baseBitmap = photo)
        assertFalse(based.hasContent)
        assertTrue(based.hasVisualContent)
    }
}
