/*
 * Renders the newest cached doodle into every home-screen or lock-screen widget instance and
 * offers a pin request to the launcher. updateAll finds each widget id of DoodleWidgetProvider and
 * hands it to update. update reads the saved privacy switches and decodes the latest cached image.
 * It then shrinks the image with fitForWidget and, when hiding applies, pixelates it with
 * obscureForWidget before pushing a RemoteViews. Both image helpers may recycle the bitmap they
 * receive, so each step uses only the bitmap returned by the step before it.
 */
package com.solriren.app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.RemoteViews
import com.solriren.app.R
import com.solriren.app.data.local.NoteCache
import com.solriren.app.ui.QuickDrawActivity
import kotlin.math.max

object DoodleWidgetUpdater {
    /**
     * These values are compared with the host category option from the widget options. A missing
     * option falls back to the home-screen value, so the widget is then treated as not being on
     * the lock screen.
     */
    private const val WIDGET_CATEGORY_HOME_SCREEN = 1
    private const val WIDGET_CATEGORY_KEYGUARD = 2
    /**
     * This is the longest edge, in pixels, that a bitmap may have when it is sent to the widget
     * host; fitForWidget scales larger images down.
     */
    private const val MAX_WIDGET_BITMAP_EDGE = 480
    /**
     * This is the side length of the square preview used for pixelation; images already this small
     * on both edges are left as they are.
     */
    private const val PRIVACY_PREVIEW_EDGE = 12

    fun updateAll(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetIds = appWidgetManager.getAppWidgetIds(
            ComponentName(context, DoodleWidgetProvider::class.java)
        )
        // When no widget is placed, the id array is empty and this loop does nothing.
        widgetIds.forEach { widgetId ->
            update(context, appWidgetManager, widgetId)
        }
    }

    fun update(context: Context, manager: AppWidgetManager, widgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.doodle_widget)
        val options = manager.getAppWidgetOptions(widgetId)
        val isLockScreenWidget =
            options.getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, WIDGET_CATEGORY_HOME_SCREEN) ==
                WIDGET_CATEGORY_KEYGUARD
        val preferences = WidgetPreferences(context)
        // Hiding applies on every host when hideEverywhere is set, and on the lock screen only
        // when hideOnLockScreen is set.
        val obscureWidget =
            preferences.hideEverywhere ||
                (isLockScreenWidget && preferences.hideOnLockScreen)

        val cache = NoteCache(context)
        val file = cache.latestWidgetFile()
        if (file != null) {
            val decodedBitmap = BitmapFactory.decodeFile(file.absolutePath)
            // A null decode, as for a missing or unreadable file, skips both steps. Fitting runs
            // first so that pixelation works on the already reduced bitmap.
            val renderedBitmap = decodedBitmap
                ?.let(::fitForWidget)
                ?.let { bitmap ->
                    if (obscureWidget) obscureForWidget(bitmap) else bitmap
                }
            if (renderedBitmap != null) {
                views.setViewVisibility(R.id.widget_image, View.VISIBLE)
                views.setImageViewBitmap(R.id.widget_image, renderedBitmap)
                views.setContentDescription(
                    R.id.widget_image,
                    context.getString(R.string.widget_description)
                )
                // An obscured widget still shows the pixelated image, but it adds the hidden
                // notice and drops the label so that the caption is not shown.
                if (obscureWidget) {
                    views.setViewVisibility(R.id.widget_empty, View.VISIBLE)
                    views.setTextViewText(
                        R.id.widget_empty,
                        context.getString(R.string.widget_hidden)
                    )
                    views.setViewVisibility(R.id.widget_meta, View.GONE)
                } else {
                    views.setViewVisibility(R.id.widget_empty, View.GONE)
                    val label = cache.latestWidgetLabel()
                    views.setViewVisibility(
                        R.id.widget_meta,
                        if (label == null) View.GONE else View.VISIBLE
                    )
                    // When there is no label, the empty string replaces any text left from an
                    // earlier update.
                    views.setTextViewText(R.id.widget_meta, label ?: "")
                }
            } else {
                showMessage(views, context.getString(R.string.widget_empty))
            }
        } else {
            showMessage(views, context.getString(R.string.widget_empty))
        }

        val intent = Intent(context, QuickDrawActivity::class.java).apply {
            action = "com.solriren.app.action.QUICK_DRAW"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Using the widget id as the request code keeps a separate PendingIntent for each widget,
        // and FLAG_UPDATE_CURRENT refreshes its intent on every update.
        val pendingIntent = PendingIntent.getActivity(
            context,
            widgetId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.widget_root, pendingIntent)

        // The whole RemoteViews replaces what the host showed, which is why every view state is
        // set above on each path.
        manager.updateAppWidget(widgetId, views)
    }

    fun requestPin(context: Context): Boolean {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // False means the launcher cannot pin widgets. True only means the request was sent, not
        // that the user accepted it.
        if (!appWidgetManager.isRequestPinAppWidgetSupported) return false
        appWidgetManager.requestPinAppWidget(
            ComponentName(context, DoodleWidgetProvider::class.java),
            null,
            null
        )
        return true
    }

    /**
     * Hides the image and label and shows the given text instead; it is used when no image file
     * exists or the file could not be decoded.
     */
    private fun showMessage(views: RemoteViews, message: String) {
        views.setViewVisibility(R.id.widget_image, View.GONE)
        views.setViewVisibility(R.id.widget_meta, View.GONE)
        views.setViewVisibility(R.id.widget_empty, View.VISIBLE)
        views.setTextViewText(R.id.widget_empty, message)
    }

    // Pixelates the image by shrinking it to a tiny preview and scaling it back up.
    internal fun obscureForWidget(source: Bitmap): Bitmap {
        // Returning early leaves the source intact. On every other path the caller's bitmap is
        // recycled and must not be used afterwards.
        if (source.width <= PRIVACY_PREVIEW_EDGE && source.height <= PRIVACY_PREVIEW_EDGE) {
            return source
        }
        val tiny = Bitmap.createScaledBitmap(
            source,
            PRIVACY_PREVIEW_EDGE,
            PRIVACY_PREVIEW_EDGE,
            true
        )
        val blurred = Bitmap.createScaledBitmap(
            tiny,
            source.width,
            source.height,
            true
        )
        tiny.recycle()
        source.recycle()
        return blurred
    }

    /**
     * Scales the bitmap so its longer edge is at most 480 pixels while keeping the aspect ratio.
     * For example, a 1920x1080 image gives a scale of 0.25 and a 480x270 result.
     */
    private fun fitForWidget(source: Bitmap): Bitmap {
        val largestEdge = max(source.width, source.height)
        if (largestEdge <= MAX_WIDGET_BITMAP_EDGE) return source

        // The scale comes from the longer edge. coerceAtLeast(1) keeps very thin images valid:
        // 4800x5 scaled by 0.1 would give 480x0, which becomes 480x1.
        val scale = MAX_WIDGET_BITMAP_EDGE.toFloat() / largestEdge.toFloat()
        // The source is recycled only when a new bitmap was created, so a source returned
        // unchanged stays usable.
        return Bitmap.createScaledBitmap(
            source,
            (source.width * scale).toInt().coerceAtLeast(1),
            (source.height * scale).toInt().coerceAtLeast(1),
            true
        ).also { scaled ->
            if (scaled !== source) source.recycle()
        }
    }
}
