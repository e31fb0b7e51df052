package com.solriren.app.data

/**
 * Carries only the streak length, counted in days.
 */
data class SharedActivityStats(
    val streakDays: Int,
)
