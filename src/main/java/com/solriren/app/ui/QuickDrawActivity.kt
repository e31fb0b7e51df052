/*
 * Activity that can show above the lock screen and opens its view model on the drawing screen
 * before setting its content.
 */
package com.solriren.app.ui

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels

class QuickDrawActivity : ComponentActivity() {
    /**
     * viewModels scopes this instance to this activity, separate from any MainActivity instance.
     */
    internal val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 27 and above use setShowWhenLocked; older versions need the deprecated window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
        enableEdgeToEdge()
        viewModel.open(AppScreen.DRAW)
        setContent {
            QuickDrawComposable(this)
        }
    }
}
