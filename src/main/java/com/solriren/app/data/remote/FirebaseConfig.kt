/*
 * Reports whether Firebase has usable options, initializing the default app if none exists. It
 * returns false on any exception or a blank applicationId or apiKey.
 */
package com.solriren.app.data.remote

import android.content.Context
import com.google.firebase.FirebaseApp

internal const val EMULATOR_PROJECT_ID = "demo-solriren"

internal fun isFirebaseConfigured(context: Context): Boolean {
    return runCatching {
        val defaultApp = FirebaseApp.getApps(context).firstOrNull() ?: FirebaseApp.initializeApp(context)
        defaultApp?.options?.applicationId?.isNotBlank() == true &&
            defaultApp.options.apiKey?.isNotBlank() == true
    }.getOrDefault(false)
}
