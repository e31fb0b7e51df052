/*
 * Counts a streak of consecutive calendar days in the given zone on which notes came from at least
 * two different authors. Notes without a positive timestamp and days after today are ignored.
 */
@file:JvmName("SharedActivityStatsKt")

package com.solriren.app.data

import com.solriren.shared.DoodleNote
import java.time.Instant
import java.time.ZoneId

data class SharedActivityStats(
    val streakDays: Int,
)

fun List<DoodleNote>.sharedActivityStats(
    nowMillis: Long = System.currentTimeMillis(),
    zoneId: ZoneId = ZoneId.systemDefault(),
): SharedActivityStats {
    val today = Instant.ofEpochMilli(nowMillis).atZone(zoneId).toLocalDate()
    val sharedDays = filter { it.createdAtMillis > 0L }
        .groupBy { Instant.ofEpochMilli(it.createdAtMillis).atZone(zoneId).toLocalDate() }
        .filterValues { dayNotes -> dayNotes.mapTo(mutableSetOf(), DoodleNote::authorId).size > 1 }
        .keys
        .filterTo(mutableSetOf()) { !it.isAfter(today) }

    // A streak still counts if the last shared day was yesterday.
    val streakStart = when {
        today in sharedDays -> today
        today.minusDays(1) in sharedDays -> today.minusDays(1)
        else -> null
    }

    var currentStreakDays = 0
    var day = streakStart
    /**
     * For example, shared days today, yesterday and three days ago give 2, because the missing day
     * two days ago ends the loop.
     */
    while (day != null && day in sharedDays) {
        currentStreakDays += 1
        day = day.minusDays(1)
    }

    return SharedActivityStats(currentStreakDays)
}
