/*
 * Cloud-mode tests of the Firebase repository with two devices in one process. Each test builds
 * one AppContainer on the application and, where needed, another on cloud.otherDevice, pairs them
 * through pair, and checks each repository's state and note cache. The tests cover doodles,
 * receipts, space changes, account linking and refused requests. Background image caching is
 * awaited with waitFor, which yields until a condition holds.
 */
package com.solriren.app.data.remote

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.solriren.app.CloudMode
import com.solriren.app.data.AppContainer
import com.solriren.app.data.DoodleRepository
import com.solriren.shared.DeliveryState
import com.solriren.shared.DoodleDraft
import java.util.Base64
import java.util.Date
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirebaseDoodleRepositoryTest {
    private val application: Application = ApplicationProvider.getApplicationContext()
    private val image = byteArrayOf(82, 73, 70, 70, 1, 2, 3)

    @get:Rule val cloud = CloudMode()

    /** Images are cached by the repositories' own background coroutines: waits for what they set, 10 s at most. */
    private suspend fun waitFor(condition: () -> Boolean) = withTimeout(10_000) { while (!condition()) yield() }

    private suspend fun pair(first: DoodleRepository, second: DoodleRepository) {
        first.start()
        second.start()
        val code = first.createPair("Ann").getOrThrow().code
        assertEquals(code, first.state.value.session?.inviteCode)
        // Joining with the lower-case code shows that joinPair accepts either case.
        second.joinPair(code.lowercase(), "Bo").getOrThrow()
    }

    @Test
    fun pairedPeopleExchangeADoodleWithReceipts() = runBlocking {
        val a = AppContainer(application)
        val b = AppContainer(cloud.otherDevice())
        assertTrue(a.isCloudConfigured)
        pair(a.repository, b.repository)
        val aState = a.repository.state
        val bState = b.repository.state
        assertEquals(aState.value.session?.pairId, bState.value.session?.pairId)
        // Each side's space name is built from the partner's name: "You & Bo" for Ann and "You &
        // Ann" for Bo.
        assertEquals("You & Bo", aState.value.session?.displayName)
        assertEquals("You & Ann", bState.value.session?.displayName)
        assertFalse(bState.value.isLoading)
        assertTrue(bState.value.isAnonymous)

        a.repository.sendDoodle(DoodleDraft(image, caption = "hi")).getOrThrow()
        val noteId = aState.value.latestNote!!.id
        // The widget's copy is written before its note id.
        waitFor { b.noteCache.latestNoteId() == noteId }
        assertEquals(noteId, bState.value.latestNote?.id)
        assertFalse(bState.value.latestNote!!.isMine)
        // The widget file holds the exact bytes sent, and the label joins the author name and
        // caption with a middle dot: "Ann · hi".
        assertArrayEquals(image, b.noteCache.latestWidgetFile()?.readBytes())
        assertEquals("Ann · hi", b.noteCache.latestWidgetLabel())
        // DELIVERED reaches Ann's state asynchronously, so it is awaited; READ follows only after
        // markRead.
        waitFor { aState.value.notes.single().deliveryState == DeliveryState.DELIVERED }

        b.repository.markRead(noteId).getOrThrow()
        waitFor { aState.value.notes.single().deliveryState == DeliveryState.READ }
    }

    @Test
    fun receiptsRenameSpacesUnpairAndDeleteAccount() = runBlocking {
        val a = AppContainer(application)
        val bDevice = cloud.otherDevice()
        val b = AppContainer(bDevice)
        pair(a.repository, b.repository)
        val aState = a.repository.state
        val bState = b.repository.state
        val firstSpace = aState.value.session!!.pairId

        // Turning receipts off shows on Bo's session as soon as the call returns, with no wait.
        a.repository.setReceiptsEnabled(false).getOrThrow()
        assertFalse(bState.value.session!!.receiptsEnabled)
        a.repository.sendDoodle(DoodleDraft(image)).getOrThrow()
        val noteId = aState.value.latestNote!!.id
        waitFor { b.noteCache.latestNoteId() == noteId }
        assertArrayEquals(image, b.noteCache.latestWidgetFile()?.readBytes())
        b.repository.markRead(noteId).getOrThrow()
        val sent = aState.value.notes.single()
        // With receipts off, Bo's markRead succeeds, but Ann's note gets neither a delivered time
        // nor a read time.
        assertNull(sent.deliveredAtMillis)
        assertNull(sent.readAtMillis)
        // The background sync of a restarted app keeps the newest doodle on the widget.
        a.repository.sendDoodle(DoodleDraft(byteArrayOf(82, 73, 70, 70, 9))).getOrThrow()
        val newest = aState.value.notes.first().id
        // Waiting for a local image path as well as the id means Bo has cached the image before
        // the restart.
        waitFor { bState.value.latestNote?.id == newest && bState.value.latestNote?.localImagePath != null }
        // A new container on the same device's files acts as a restarted app, and its refresh
        // keeps the widget's latest id on the newest note.
        AppContainer(bDevice).repository.refresh().getOrThrow()
        assertEquals(newest, b.noteCache.latestNoteId())

        // Renaming trims the name and changes only Bo's view; Ann still sees "You & Bo".
        b.repository.renamePair(firstSpace, " Studio ").getOrThrow()
        assertEquals("Studio", bState.value.session?.displayName)
        assertEquals("You & Bo", aState.value.session?.displayName)

        a.repository.createPair("Ann").getOrThrow()
        val secondSpace = aState.value.session!!.pairId
        assertNotEquals(firstSpace, secondSpace)
        // spaces lists the newest space first, and a new space starts with no notes.
        assertEquals(listOf(secondSpace, firstSpace), aState.value.spaces.map { it.pairId })
        assertTrue(aState.value.notes.isEmpty())
        a.repository.selectPair(firstSpace).getOrThrow()
        // Selecting the first space brings back its two notes, while an unknown id gives a failed
        // Result instead of throwing.
        assertEquals(2, aState.value.notes.size)
        assertTrue(a.repository.selectPair("gone").isFailure)

        // Unpairing removes the active space on Ann's side and falls back to the remaining one.
        // Bo's session stays but shows as disconnected, with its notes cleared.
        a.repository.unpair().getOrThrow()
        assertEquals(listOf(secondSpace), aState.value.spaces.map { it.pairId })
        assertEquals(secondSpace, aState.value.session?.pairId)
        assertFalse(bState.value.session!!.isConnected)
        assertTrue(bState.value.notes.isEmpty())

        // Deleting the account signs out and empties Bo's state, without leaving it loading.
        b.repository.deleteAccount().getOrThrow()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(bState.value.session)
        assertTrue(bState.value.spaces.isEmpty())
        assertFalse(bState.value.isLoading)
    }

    @Test
    fun guestSavesAccountByEmailLinkAndAnotherSignsInWithGoogle() = runBlocking {
        val a = AppContainer(application).repository
        a.start()
        a.createPair("Ann").getOrThrow()
        val guest = a.state.value.session!!.myUserId
        assertTrue(a.state.value.isAnonymous)
        // The address is kept trimmed and in lower case as pendingEmail until the link is
        // completed.
        a.sendEmailSignInLink(" Ann@Example.com ").getOrThrow()
        assertEquals("ann@example.com", a.state.value.pendingEmail)
        val link = requireNotNull(FirebaseAuth.getInstance().lastEmailLinkForTesting("ann@example.com"))
        assertTrue(a.isEmailSignInLink(link))
        a.completeEmailSignIn("ann@example.com", link).getOrThrow()
        assertEquals("ann@example.com", a.state.value.accountEmail)
        assertFalse(a.state.value.isAnonymous)
        assertNull(a.state.value.pendingEmail)
        // Linking keeps the guest's uid, so the space stays.
        assertEquals(guest, a.state.value.session?.myUserId)

        val b = AppContainer(cloud.otherDevice()).repository
        b.start()
        assertFalse(b.state.value.isLoading)
        // The token has three base64url parts without padding, header.payload.signature, and its
        // payload carries the sub and email that the account then shows.
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val payload = encoder.encodeToString("""{"sub":"google-bo","email":"bo@example.com"}""".toByteArray())
        b.completeGoogleSignIn("${encoder.encodeToString("""{"alg":"none"}""".toByteArray())}.$payload.x").getOrThrow()
        assertTrue(b.state.value.isGoogleAccount)
        assertFalse(b.state.value.isLoading)
        assertFalse(b.state.value.isAnonymous)
        assertEquals("bo@example.com", b.state.value.accountEmail)
    }

    @Test
    fun refusedInvitesSendsAndLinks() = runBlocking {
        val a = AppContainer(application).repository
        a.start()
        val noSpace = a.sendDoodle(DoodleDraft(image))
        // A failure comes back as a failed Result, and the same message is copied into
        // state.errorMessage until clearError.
        assertEquals("Pair with someone before sending a note.", noSpace.exceptionOrNull()?.message)
        assertEquals(noSpace.exceptionOrNull()?.message, a.state.value.errorMessage)
        a.clearError()
        assertNull(a.state.value.errorMessage)
        assertFalse(a.isEmailSignInLink("https://example.com/hello"))
        assertEquals(
            "This sign-in link is not valid.",
            a.completeEmailSignIn("ann@example.com", "https://example.com/hello").exceptionOrNull()?.message,
        )

        val code = a.createPair("Ann").getOrThrow().code
        // Joining with one's own code is refused with its own message.
        assertEquals("Use this code on the other person's phone.", a.joinPair(code, "Ann").exceptionOrNull()?.message)
        val b = AppContainer(cloud.otherDevice()).repository
        b.start()
        // This picks a code that is sure to differ from the one just created.
        val unknown = if (code == "ABC234") "ABC235" else "ABC234"
        assertEquals("That invite code was not found.", b.joinPair(unknown, "Bo").exceptionOrNull()?.message)
        // Date(0) puts the expiry at the epoch start, long past, so the same code is now refused
        // as expired.
        FirebaseFirestore.getInstance().collection("pairCodes").document(code).update("expiresAt", Timestamp(Date(0)))
        assertEquals("That invite has expired.", b.joinPair(code, "Bo").exceptionOrNull()?.message)
        // None of the failed joins left Bo with a space.
        assertTrue(b.state.value.spaces.isEmpty())
    }
}
