/*
 * Checks streakDays from sharedActivityStats: a day counts only with notes from both authors, and
 * the run must reach today or yesterday.
 */
package com.solriren.app.data

import com.solriren.shared.DoodleNote
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Test

class SharedActivityStatsTest {
    private val today = LocalDate.of(2026, 3, 10)
    /**
     * now is 18:00 UTC and each note is at 09:00 UTC, so daysAgo maps straight to one UTC calendar
     * day.
     */
    private val now = today.atTime(18, 0).toInstant(ZoneOffset.UTC).toEpochMilli()

    private fun note(daysAgo: Long, author: String, id: String = "$author$daysAgo") = DoodleNote(
        id, author, author, "", today.minusDays(daysAgo).atTime(9, 0).toInstant(ZoneOffset.UTC).toEpochMilli(),
        null, author == "a",
    )

    private fun streak(vararg notes: DoodleNote) = notes.toList().sharedActivityStats(now, ZoneOffset.UTC).streakDays

    @Test
    fun countsDaysWithBothAuthors() {
        assertEquals(2, streak(note(0, "a"), note(0, "b"), note(1, "a"), note(1, "b")))
        // One author alone, even twice, makes no shared day.
        assertEquals(0, streak(note(0, "a"), note(0, "a", "again")))
    }

    @Test
    fun streakMayEndYesterdayAndAGapEndsIt() {
        // Days 1 and 3 are shared but day 2 is empty, so only yesterday counts, giving 1.
        assertEquals(1, streak(note(1, "a"), note(1, "b"), note(3, "a"), note(3, "b")))
        // The latest shared day is two days back, so the streak has already ended, giving 0.
        assertEquals(0, streak(note(2, "a"), note(2, "b")))
    }
}
