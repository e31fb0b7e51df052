/*
 * Drives MainActivity under Robolectric through joining spaces that another device made, once by a
 * typed code and once by a scanned link. The CloudMode rule is ordered before the compose rule, so
 * the shared cloud exists before the activity starts. A second AppContainer on cloud.otherDevice()
 * plays Bo and creates the two pairs. The test swaps the global startCodeScan for a lambda that
 * returns fixed text, and puts back the saved scanner after each test.
 */
package com.solriren.app.ui

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.solriren.app.CloudMode
import com.solriren.app.data.AppContainer
import com.solriren.app.data.InviteLink
import com.solriren.app.waitFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JoinSpaceTest {
    @get:Rule(order = 0) val cloud = CloudMode()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    /**
     * This is read when the test instance is built, before scan() can replace it, so
     * restoreScanner always puts back the scanner that was there at the start.
     */
    private val scanner = startCodeScan

    @After
    fun restoreScanner() {
        startCodeScan = scanner
    }

    private fun scan(text: String) {
        startCodeScan = { _, onText -> onText(text) }
        rule.onNodeWithText("Scan QR code").performClick()
    }

    @Test
    fun joinsBoSpacesByTypedCodeAndScannedLinkAfterABadCode() {
        rule.createGuestSpace("Ann")
        val bo = AppContainer(cloud.otherDevice())
        // Both pairs are created up front, so the two codes are distinct and both exist before
        // Ann's screen touches them.
        val (first, second) = runBlocking(Dispatchers.IO) {
            bo.repository.start()
            bo.repository.createPair("Bo").getOrThrow().code to bo.repository.createPair("Bo").getOrThrow().code
        }
        // An invite link the app is opened with fills the code; this one is nobody's.
        rule.openLink("https://app-host.example/invite#abc234")
        rule.waitForNodes(hasText("ABC234"))
        rule.onNodeWithText("Ann").assertExists()
        rule.onNodeWithText("Join your person").performClick()
        rule.waitForNodes(hasText("That invite code was not found."))
        // The code is typed in lower case, in groups of three joined by dashes, with one extra
        // letter at the end. The next assertion passes only if the field shows it back as the bare
        // code; for example ABC234 typed as abc-234Q must show as ABC234.
        rule.onNodeWithText("ABC234").performTextReplacement(first.lowercase().chunked(3).joinToString("-") + "Q")
        rule.onNodeWithText(first).assertExists()
        rule.onNodeWithText("Join your person").performClick()
        rule.waitForNodes(hasText("You & Bo"))

        rule.openLink("https://app-host.example/invite#abc234")
        rule.waitForNodes(hasText("ABC234"))
        // The text is not an invite link, so the code already in the field stays and only a toast
        // answers.
        scan("Hello there")
        rule.waitFor { ShadowToast.getTextOfLatestToast() == "That isn't a With Doodles invite." }
        scan(InviteLink.create(second))
        rule.waitForNodes(hasText(second))
        rule.onNodeWithText("Join your person").performClick()
        // Three spaces are expected: Ann's own guest space plus the two joined from Bo.
        rule.waitFor { cloud.app.container.repository.state.value.spaces.size == 3 }
    }
}
