/*
 * Widget callbacks that redraw widgets: a normal update and an options change both end in
 * DoodleWidgetUpdater.update, called once per widget id with the manager the system passed in.
 */
package com.solriren.app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle

/**
 * The home-screen and lock-screen widget. Each update is rendered by DoodleWidgetUpdater.
 */
class DoodleWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Ids are handled one by one, and an empty array updates nothing.
        appWidgetIds.forEach { widgetId ->
            DoodleWidgetUpdater.update(context, appWidgetManager, widgetId)
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle,
    ) {
        // The host category decides whether the lock-screen privacy setting applies.
        DoodleWidgetUpdater.update(context, appWidgetManager, appWidgetId)
    }
}
