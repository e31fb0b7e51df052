/*
 * Turns a doodle document into a bitmap and encodes it as WebP under a byte limit. render paints
 * in a fixed order: background color, the optional base image, all strokes composited from their
 * own offscreen bitmap, then each layer with content, so later items cover earlier ones. Positions
 * are fractions of the output size, so one document renders at any resolution. encode renders at
 * 720x1280 and retries compression at falling qualities until the result fits.
 */
package com.solriren.app.drawing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.solriren.shared.ProductLimits
import java.io.ByteArrayOutputStream

object DoodleRenderer {
    const val OUTPUT_WIDTH = 720
    const val OUTPUT_HEIGHT = 1280
    /**
     * Tried in this order by encode; the first quality whose output fits wins, and 24 is the final
     * attempt.
     */
    private val OUTPUT_QUALITIES = intArrayOf(82, 72, 62, 52, 42, 32, 24)

    fun render(document: DoodleDocument, width: Int = OUTPUT_WIDTH, height: Int = OUTPUT_HEIGHT): Bitmap {
        require(width > 0 && height > 0)

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(document.backgroundColor)

        val baseBitmap = document.baseBitmap
        if (baseBitmap != null) {
            // The whole base image is stretched over the whole canvas, without keeping its aspect
            // ratio.
            val source = Rect(0, 0, baseBitmap.width, baseBitmap.height)
            val destination = Rect(0, 0, width, height)
            canvas.drawBitmap(
                baseBitmap,
                source,
                destination,
                Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            )
        }

        // Stroke widths scale with the shorter side: at 720x1280 a widthFraction of 0.01 gives
        // 7.2px before the pressure multiplier and the 2px floor.
        val canvasBase = minOf(width, height).toFloat()

        if (document.strokes.isNotEmpty()) {
            // Strokes go on a transparent offscreen bitmap so eraser strokes clear only earlier
            // strokes and leave the background and base image intact.
            val strokeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val strokeCanvas = Canvas(strokeBitmap)
            document.strokes.forEach { stroke ->
                drawStroke(strokeCanvas, stroke, width, height, canvasBase)
            }
            canvas.drawBitmap(strokeBitmap, 0f, 0f, Paint(Paint.ANTI_ALIAS_FLAG))
            strokeBitmap.recycle()
        }

        document.layers
            .filter { it.hasContent }
            .forEach { drawLayer(canvas, it, width, height) }

        return bitmap
    }

    fun encode(document: DoodleDocument): ByteArray {
        val rendered = render(document)
        var encoded = ByteArray(0)

        // Lower the quality step by step until the result fits the size limit.
        try {
            // If no quality fits, encoded keeps the quality-24 attempt and the check below throws
            // an IllegalStateException.
            for (quality in OUTPUT_QUALITIES) {
                encoded = ByteArrayOutputStream().use { output ->
                    check(rendered.compress(webpFormat(), quality, output))
                    output.toByteArray()
                }
                if (encoded.size <= ProductLimits.MAX_IMAGE_BYTES) break
            }
        } finally {
            // Runs in finally so the rendered bitmap is freed even when compress fails and check
            // throws.
            rendered.recycle()
        }

        check(encoded.size <= ProductLimits.MAX_IMAGE_BYTES) {
            "This composition is too detailed to send."
        }
        return encoded
    }

    private fun drawStroke(
        canvas: Canvas,
        stroke: DoodleStroke,
        width: Int,
        height: Int,
        canvasBase: Float
    ) {
        if (stroke.points.isEmpty()) return
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = stroke.color
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            // CLEAR makes eraser segments set stroke-bitmap pixels to transparent instead of
            // painting color.
            if (stroke.isEraser) xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        val first = stroke.points.first()
        // A single point becomes a dot; the round cap makes its diameter equal the stroke width.
        if (stroke.points.size == 1) {
            paint.strokeWidth = (
                stroke.widthFraction * canvasBase * pressureWidthMultiplier(first.pressure)
            ).coerceAtLeast(2f)
            // Coordinates are fractions of the canvas: (0.5, 0.25) on 720x1280 lands at (360,
            // 320).
            canvas.drawPoint(first.x * width, first.y * height, paint)
            return
        }

        // Each consecutive pair is its own line using the mean pressure of its ends, so width
        // varies along the stroke; round caps hide the seams.
        stroke.points.zipWithNext { start, end ->
            val pressure = (start.pressure + end.pressure) / 2f
            paint.strokeWidth = (
                stroke.widthFraction * canvasBase * pressureWidthMultiplier(pressure)
            ).coerceAtLeast(2f)
            canvas.drawLine(start.x * width, start.y * height, end.x * width, end.y * height, paint)
        }
    }

    private fun drawLayer(canvas: Canvas, layer: DoodleLayer, width: Int, height: Int) {
        // Translate, then rotate, then scale makes each layer turn and grow about its own center;
        // save and restore keep this from leaking into the next layer.
        canvas.save()
        canvas.translate(layer.centerX * width, layer.centerY * height)
        canvas.rotate(layer.rotationDegrees)
        canvas.scale(layer.scale, layer.scale)

        when (layer.kind) {
            DoodleLayerKind.TEXT -> drawMessage(canvas, layer.text.trim(), layer.color, width)
            DoodleLayerKind.EMOJI -> drawEmoji(canvas, layer.text, width)
            DoodleLayerKind.PHOTO -> layer.bitmap?.let { drawPhoto(canvas, it, width, height) }
        }

        canvas.restore()
    }

    private fun drawPhoto(canvas: Canvas, source: Bitmap, width: Int, height: Int) {
        // Fits the photo inside 68% of the width and 55% of the height, keeping its ratio:
        // 4000x3000 on 720x1280 is width-limited to 489.6x367.2. Height is floored at 1 to avoid
        // dividing by zero.
        val ratio = source.width.toFloat() / source.height.coerceAtLeast(1)
        val maxWidth = width * 0.68f
        val maxHeight = height * 0.55f
        val displayWidth = minOf(maxWidth, maxHeight * ratio)
        val displayHeight = displayWidth / ratio
        val destination = RectF(
            -displayWidth / 2f,
            -displayHeight / 2f,
            displayWidth / 2f,
            displayHeight / 2f
        )
        canvas.drawBitmap(
            source,
            Rect(0, 0, source.width, source.height),
            destination,
            Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        )
    }

    private fun drawEmoji(canvas: Canvas, value: String, width: Int) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            textSize = width * 0.20f
        }
        // Offsetting the baseline by half of ascent plus descent puts the glyph's vertical middle
        // on the layer center.
        val baseline = -(paint.fontMetrics.ascent + paint.fontMetrics.descent) / 2f
        canvas.drawText(value, 0f, baseline, paint)
    }

    private fun drawMessage(canvas: Canvas, value: String, color: Int, width: Int) {
        val wrapWidth = (width * 0.72f).toInt()
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            // Shorter messages get larger text: at width 720, up to 36 characters gives 54px, up
            // to 90 gives 43.2px, longer ones 34.56px.
            textSize = width * when {
                value.length <= 36 -> 0.075f
                value.length <= 90 -> 0.060f
                else -> 0.048f
            }
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
        val layout = StaticLayout.Builder.obtain(
            value,
            0,
            value.length,
            textPaint,
            wrapWidth
        )
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setIncludePad(false)
            .build()

        val padding = width * 0.035f
        // StaticLayout reports the wrap width it was built with, so the backdrop spans the full
        // 72% width whatever the line lengths; left and top center it on the origin.
        val left = -layout.width / 2f
        val top = -layout.height / 2f
        val backdropPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.argb(215, 255, 255, 255)
        }
        // The backdrop is symmetric about the origin, padded by 3.5% of the width, which is also
        // its corner radius.
        canvas.drawRoundRect(
            RectF(
                left - padding,
                top - padding,
                -left + padding,
                -top + padding
            ),
            padding,
            padding,
            backdropPaint
        )

        canvas.save()
        canvas.translate(left, top)
        layout.draw(canvas)
        canvas.restore()
    }

    private fun webpFormat(): Bitmap.CompressFormat =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bitmap.CompressFormat.WEBP_LOSSY
        } else {
            @Suppress("DEPRECATION")
            Bitmap.CompressFormat.WEBP
        }
}
