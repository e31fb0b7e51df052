/*
 * Names the destinations the main screen can switch between, one constant for each.
 */
package com.solriren.app.ui

/**
 * The main screen's destinations, in the order the screen switch takes them.
 */
enum class AppScreen {
    HOME,
    DRAW,
    HISTORY,
    JOIN_SPACE,
    PROFILE,
    SETTINGS,
}
