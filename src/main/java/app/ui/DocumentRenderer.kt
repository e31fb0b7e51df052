/*
 * Renders a doodle document to compressed image bytes, decodes an image file, or opens a text
 * classification session, with `caseIndex` choosing which of the three jobs one instance runs on
 * `input`. The render path goes in a fixed order: background colour, optional base bitmap, strokes
 * composited from their own bitmap, then the layers in list order. Each layer is drawn around its
 * own normalised centre under its rotation and scale. The finished bitmap is encoded as WEBP at a
 * series of qualities until the bytes fit the size limit.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
import android.view.textclassifier.TextClassificationContext
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassifier
import com.solriren.app.drawing.DoodleRenderer.OUTPUT_HEIGHT
import com.solriren.app.drawing.DoodleRenderer.OUTPUT_WIDTH
import doodle.AccessibilityFunctions
import doodle.DoodleDocument
import doodle.LayerKind
import java.io.ByteArrayOutputStream
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope

/**
 * The `input` must match the case: a DoodleDocument for 0, a file path for 1, and a
 * TextSessionHolder otherwise; a wrong type throws ClassCastException.
 */
internal class DocumentRenderer(
    private val caseIndex: Int,
    private val input: Any? = null,
) : suspend (CoroutineScope) -> Any? {
    /**
     * Returns ByteArray for case 0, a Bitmap or null for case 1, and the created session for any
     * other index.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (caseIndex) {
            0 -> {
                val doc = input as DoodleDocument
                val layers = doc.layers
                val bitmap = Bitmap.createBitmap(OUTPUT_WIDTH, OUTPUT_HEIGHT, Bitmap.Config.ARGB_8888)
                val bitmapCanvas = Canvas(bitmap)
                bitmapCanvas.drawColor(doc.backgroundColor)
                // The base bitmap is stretched to fill the whole output rectangle, whatever its
                // own aspect ratio.
                doc.baseBitmap?.let { base ->
                    bitmapCanvas.drawBitmap(base, Rect(0, 0, base.width, base.height), Rect(0, 0, OUTPUT_WIDTH, OUTPUT_HEIGHT), Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
                }
                // Stroke widths are fractions of the shorter output side, so their thickness does
                // not depend on orientation.
                val shortSide = min(OUTPUT_WIDTH, OUTPUT_HEIGHT).toFloat()
                if (doc.strokes.isNotEmpty()) {
                    // Strokes go to their own bitmap so eraser strokes clear only stroke pixels.
                    val strokeBitmap = Bitmap.createBitmap(OUTPUT_WIDTH, OUTPUT_HEIGHT, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(strokeBitmap)
                    doc.strokes.forEach { stroke ->
                        val points = stroke.points
                        val widthFraction = stroke.widthFraction
                        if (points.isNotEmpty()) {
                            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                                color = stroke.color
                                style = Paint.Style.STROKE
                                strokeCap = Paint.Cap.ROUND
                                strokeJoin = Paint.Join.ROUND
                                if (stroke.isEraser) {
                                    xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                                }
                            }
                            val previousPoint = points.first()
                            if (points.size == 1) {
                                // A lone point is drawn as a dot; with widthFraction 0.01 and a
                                // 1000-pixel short side, the width is 10 times the pressure scale,
                                // never below 2 pixels.
                                paint.strokeWidth = (widthFraction * shortSide * AccessibilityFunctions.pressureScale(previousPoint.scale)).coerceAtLeast(2f)
                                val pt = previousPoint
                                canvas.drawPoint(pt.x * OUTPUT_WIDTH, pt.y * OUTPUT_HEIGHT, paint)
                            } else {
                                // Each segment takes its width from the average of its two
                                // endpoints' scale, so the thickness changes along the stroke.
                                points.zipWithNext { current, next ->
                                    paint.strokeWidth = (widthFraction * shortSide * AccessibilityFunctions.pressureScale((current.scale + next.scale) / 2f)).coerceAtLeast(2f)
                                    canvas.drawLine(current.x * OUTPUT_WIDTH, current.y * OUTPUT_HEIGHT, next.x * OUTPUT_WIDTH, next.y * OUTPUT_HEIGHT, paint)
                                }
                            }
                        }
                    }
                    // The stroke bitmap is composited once over background and base, then freed
                    // straight away because nothing uses it afterwards.
                    bitmapCanvas.drawBitmap(strokeBitmap, 0f, 0f, Paint(Paint.ANTI_ALIAS_FLAG))
                    strokeBitmap.recycle()
                }
                // Layers without content are skipped; save and restore keep each layer's
                // translate, rotate and scale from leaking into the next.
                layers.filter { it.hasContent }.forEach { layer ->
                    bitmapCanvas.save()
                    bitmapCanvas.translate(layer.centerX * OUTPUT_WIDTH, layer.centerY * OUTPUT_HEIGHT)
                    bitmapCanvas.rotate(layer.rotationDegrees)
                    bitmapCanvas.scale(layer.scale, layer.scale)
                    when (layer.kind) {
                        LayerKind.STICKER -> {
                            layer.bitmap?.let { sticker ->
                                val aspect = sticker.width.toFloat() / sticker.height.coerceAtLeast(1)
                                // The sticker fits within 68% of the output width and 55% of the
                                // output height; for a square sticker on a 1000×1000 output, the
                                // width is min(680, 550) = 550 and the height is 550.
                                val drawWidth = min(OUTPUT_WIDTH * 0.68f, OUTPUT_HEIGHT * 0.55f * aspect)
                                val drawHeight = drawWidth / aspect
                                bitmapCanvas.drawBitmap(sticker, Rect(0, 0, sticker.width, sticker.height), RectF(-drawWidth / 2f, -drawHeight / 2f, drawWidth / 2f, drawHeight / 2f), Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
                            }
                        }
                        LayerKind.LABEL -> {
                            val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                                textAlign = Paint.Align.CENTER
                                textSize = OUTPUT_WIDTH * 0.2f
                            }
                            // Ascent is negative and descent positive, so with ascent -80 and
                            // descent 20 the baseline is 30, which centres the glyphs vertically
                            // on the layer origin.
                            val baseline = -(labelPaint.fontMetrics.ascent + labelPaint.fontMetrics.descent) / 2f
                            bitmapCanvas.drawText(layer.text, 0f, baseline, labelPaint)
                        }
                        LayerKind.TEXT_BOX -> {
                            val textBoxContent = layer.text.trim()
                            val textBoxColor = layer.color
                            val width = (0.72f * OUTPUT_WIDTH).toInt()
                            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                                color = textBoxColor
                                // Longer text gets a smaller size: 36 characters or fewer use 7.5%
                                // of the width, up to 90 use 6%, and a 50-character text therefore
                                // uses 0.060.
                                textSize = OUTPUT_WIDTH * when {
                                    textBoxContent.length <= 36 -> 0.075f
                                    textBoxContent.length <= 90 -> 0.060f
                                    else -> 0.048f
                                }
                                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                            }
                            // Lines wrap at a fixed 72% of the output width and are centred inside
                            // that width.
                            val layout = StaticLayout.Builder.obtain(textBoxContent, 0, textBoxContent.length, paint, width).setAlignment(Layout.Alignment.ALIGN_CENTER).setIncludePad(false).build()
                            val padding = OUTPUT_WIDTH * 0.035f
                            val left = -layout.width / 2f
                            val top = -layout.height / 2f
                            // The box is symmetric about the origin, extending the layout by the
                            // padding on every side; the corner radius equals the padding.
                            val box = RectF(left - padding, top - padding, -left + padding, -top + padding)
                            bitmapCanvas.drawRoundRect(box, padding, padding, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(215, 255, 255, 255) })
                            bitmapCanvas.save()
                            // StaticLayout draws from its top-left corner, so shifting by half its
                            // size centres the text inside the box.
                            bitmapCanvas.translate(left, top)
                            layout.draw(bitmapCanvas)
                            bitmapCanvas.restore()
                        }
                    }
                    bitmapCanvas.restore()
                }
                var result = ByteArray(0)
                try {
                    // Lower the quality step by step until the encoded image fits the size limit.
                    for (index in 0 until 7) {
                        val quality = AccessibilityFunctions.compressionQualities[index]
                        // WEBP_LOSSY exists from API 30; older versions fall back to the
                        // deprecated WEBP format.
                        val format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSY else {
                            @Suppress("DEPRECATION")
                            Bitmap.CompressFormat.WEBP
                        }
                        ByteArrayOutputStream().use { stream ->
                            check(bitmap.compress(format, quality, stream))
                            result = stream.toByteArray()
                        }
                        // The limit is 500 × 1024 = 512000 bytes.
                        if (result.size <= 500 * 1024) {
                            // Returning here still runs the finally block, so the bitmap is freed
                            // on every exit.
                            return result
                        }
                    }
                } finally {
                    bitmap.recycle()
                }
                // Reached only when none of the seven qualities fit; it throws with this message
                // instead of returning oversized bytes.
                check(result.size <= 500 * 1024) { "This composition is too detailed to send." }
                return result
            }
            // BitmapFactory returns null when the file cannot be decoded.
            1 -> return BitmapFactory.decodeFile(input as String)
            else -> {
                val holder = input as app.platform.TextSessionHolder
                val context = holder.context
                val mode = holder.mode
                // Throws NullPointerException if the classification service is unavailable.
                val classificationManager = context.getSystemService(TextClassificationManager::class.java)!!
                // Input mode is classified as an editable field and View mode as read-only text.
                val type = when (mode) {
                    app.platform.SessionMode.Input -> TextClassifier.WIDGET_TYPE_EDITTEXT
                    app.platform.SessionMode.View -> TextClassifier.WIDGET_TYPE_TEXTVIEW
                }
                val sessionContext = TextClassificationContext.Builder(context.packageName, type).build()
                // The new session is stored on the holder as well as returned, so the holder's
                // owner can reach it later.
                holder.session = classificationManager.createTextClassificationSession(sessionContext)
                return holder.session
            }
        }
    }
}
