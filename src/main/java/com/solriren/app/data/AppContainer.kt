/*
 * Builds the app's data dependencies once from the application context and picks the cloud
 * repository when Firebase configuration is detected, or the local one otherwise; both get the
 * same note cache.
 */
package com.solriren.app.data

import android.content.Context

import com.solriren.app.data.local.LocalDoodleRepository
import com.solriren.app.data.local.NoteCache
import com.solriren.app.data.remote.FirebaseDoodleRepository
import com.solriren.app.data.remote.isFirebaseConfigured
import com.solriren.app.widget.WidgetPreferences

class AppContainer(
    context: Context,
) {
    /**
     * Keeps only the application context, so the container does not hold on to an activity.
     */
    private val appContext = context.applicationContext
    val noteCache: NoteCache = NoteCache(appContext)
    val widgetPreferences: WidgetPreferences = WidgetPreferences(appContext)
    val isCloudConfigured: Boolean = isFirebaseConfigured(appContext)
    val repository: DoodleRepository = if (isCloudConfigured) {
        FirebaseDoodleRepository(appContext, noteCache)
    } else {
        LocalDoodleRepository(appContext, noteCache)
    }
}
