/*
 * Stores the widget privacy switches in a private SharedPreferences file, which
 * DoodleWidgetUpdater reads through a new instance on each update.
 */
package com.solriren.app.widget

import android.content.Context
import android.content.SharedPreferences

class WidgetPreferences(
    context: Context
) {
    private val preferences: SharedPreferences = context.getSharedPreferences(
        "widget_preferences",
        Context.MODE_PRIVATE
    )

    /**
     * Defaults to true, so lock-screen widgets stay pixelated until the user turns this off;
     * apply() writes the change in the background.
     */
    var hideOnLockScreen: Boolean
        get() = preferences.getBoolean(KEY_HIDE_ON_LOCK_SCREEN, true)
        set(value) {
            preferences.edit().putBoolean(KEY_HIDE_ON_LOCK_SCREEN, value).apply()
        }

    /**
     * Defaults to false; when true, it hides the image on every host regardless of the lock-screen
     * switch.
     */
    var hideEverywhere: Boolean
        get() = preferences.getBoolean(KEY_HIDE_EVERYWHERE, false)
        set(value) {
            preferences.edit().putBoolean(KEY_HIDE_EVERYWHERE, value).apply()
        }

    companion object {
        private const val KEY_HIDE_ON_LOCK_SCREEN = "hide_on_lock_screen"
        private const val KEY_HIDE_EVERYWHERE = "hide_everywhere"
    }
}
