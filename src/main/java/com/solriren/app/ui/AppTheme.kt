/*
 * Gives composable content Material 3 theming with one fixed light colour scheme, whatever the
 * system's dark-mode setting.
 */
package com.solriren.app.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Roles not set here keep lightColorScheme's defaults; background and surface share one value.
 */
private val AppColors = lightColorScheme(
    primary = Color(0xFFB3402A),
    onPrimary = Color.White,
    primaryContainer = Color(0xFFFFDAD2),
    onPrimaryContainer = Color(0xFF3D0600),
    background = Color(0xFFFFFBFA),
    surface = Color(0xFFFFFBFA),
)

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = AppColors, content = content)
}
