/*
 * Checks pure rules of the shared models with no Android involved. A note's delivery state comes
 * from its receipt times and pending writes, and notes are ordered by creation time with ties
 * broken by id. A pair session's display name and connection follow from the partner and custom
 * names.
 */
package com.solriren.shared

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SharedModelsTest {
    private val note = DoodleNote("n1", "u1", "Ann", "", 100L, null, true)

    @Test
    fun deliveryStateFollowsTheReceipts() {
        assertEquals(DeliveryState.SENT, note.deliveryState)
        assertEquals(DeliveryState.DELIVERED, note.copy(deliveredAtMillis = 1L).deliveryState)
        assertEquals(DeliveryState.READ, note.copy(deliveredAtMillis = 1L, readAtMillis = 2L).deliveryState)
        // Pending writes outrank receipts: the note reads as SENDING even with a read time set.
        assertEquals(DeliveryState.SENDING, note.copy(readAtMillis = 2L, hasPendingWrites = true).deliveryState)
    }

    @Test
    fun newerNotesWinAndTiesGoByIdOrder() {
        assertTrue(note.isAtLeastAsNewAs(note))
        assertTrue(note.copy(createdAtMillis = 101L).isAtLeastAsNewAs(note))
        assertFalse(note.isAtLeastAsNewAs(note.copy(createdAtMillis = 101L)))
        // With equal creation times, the id that sorts later, n2 over n1, counts as newer.
        assertTrue(note.copy(id = "n2").isAtLeastAsNewAs(note))
        assertFalse(note.isAtLeastAsNewAs(note.copy(id = "n2")))
    }

    @Test
    fun sessionNamesAndConnection() {
        val waiting = PairSession("p", "ABC234", "u1", "Ann", null)
        assertFalse(waiting.isConnected)
        assertEquals("Waiting for your person", waiting.displayName)
        val paired = waiting.copy(partnerName = "Bo")
        assertTrue(paired.isConnected)
        assertEquals("You & Bo", paired.displayName)
        assertEquals("Our corner", paired.copy(customName = "Our corner").displayName)
        // A blank custom name falls back to the partner's name, and a blank partner name counts as
        // not connected.
        assertEquals("You & Bo", paired.copy(customName = " ").displayName)
        assertFalse(waiting.copy(partnerName = " ").isConnected)
    }
}
