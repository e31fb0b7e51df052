/*
 * Compose tests of the home screen under Robolectric. HomeTest walks device preview: setup, the
 * first sent doodle, hiding receipts, renaming and its limits, the drawer, settings, widget and
 * lock-screen help, and reset. HomeCloudTest covers a guest's invite: copying the code, decoding
 * the QR from pixels, and the share chooser. It then has a second AppContainer join as Bo and
 * send, and goes on to adding, switching and leaving spaces. reveal scrolls the home list until a
 * node lies fully inside it, and scrollClick uses reveal before clicking, so taps do not land
 * under the bottom bar.
 */
package com.solriren.app.ui

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.solriren.app.CloudMode
import com.solriren.app.FreshViewModels
import com.solriren.app.data.AppContainer
import com.solriren.app.data.InviteLink
import com.solriren.app.drawing.DoodleDocument
import com.solriren.app.drawing.DoodleRenderer
import com.solriren.app.waitFor
import com.solriren.shared.DeliveryState
import com.solriren.shared.DoodleDraft
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The action of permission-request intents, skipped when looking for the share chooser.
 */
private const val PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"

// The home list, not the drawer's.
private val homeList = hasScrollToNodeAction() and !hasAnyDescendant(hasText("Create new space"))

/**
 * Polls until the presence of matching nodes equals present.
 */
private fun ComposeTestRule.waitFor(matcher: SemanticsMatcher, present: Boolean = true) =
    waitFor { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == present }

/** Scrolls the home list until the whole node is inside it (not under the bottom bar). */
private fun ComposeTestRule.reveal(matcher: SemanticsMatcher): SemanticsNodeInteraction {
    // performScrollToNode can leave the node only partly visible, so a correction scroll follows.
    val list = onNode(homeList).performScrollToNode(matcher)
    val view = list.fetchSemanticsNode().boundsInWindow
    val node = onNode(matcher).fetchSemanticsNode()
    val top = node.positionInWindow.y
    val bottom = top + node.size.height
    // Example: a node from 820 to 900 in a list ending at 850 scrolls by +50. A node at top 80 in
    // a list starting at 100 scrolls by −20. A node already inside gets min(0, positive), which is
    // 0.
    val delta = if (bottom > view.bottom) bottom - view.bottom else minOf(0f, top - view.top)
    list.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, delta) }
    return onNode(matcher)
}

private fun ComposeTestRule.scrollClick(text: String) = reveal(hasText(text)).performClick()

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {
    @get:Rule(order = 0) val freshViewModels = FreshViewModels()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private fun rename(name: String) {
        rule.onNodeWithText("Rename space").performClick()
        rule.onNodeWithText("Space name").performTextReplacement(name)
        rule.onNodeWithText("Save").performClick()
    }

    // Runs the whole device-preview home flow, from setup through the first doodle, renaming, the
    // drawer, settings, help rows and reset.
    @Test fun devicePreviewHome() {
        rule.waitFor(hasText("Create your space"))
        rule.onNodeWithText("Your name").performTextInput("Ana")
        rule.onNodeWithText("Create your space").performClick()
        rule.waitFor(hasText("You & Device preview"))
        rule.onNodeWithText("Your first doodle will live here.").assertExists()

        // Sends a red-background document directly through the view model, with null as the second
        // argument and a no-op callback.
        rule.activity.viewModel.send(DoodleDocument(backgroundColor = Color.RED), null) {}
        rule.waitFor(hasText("You"))
        rule.waitFor(hasTestTag("latest-doodle"))
        rule.onNodeWithContentDescription("Sent").assertExists()
        rule.onNodeWithText("Your first doodle will live here.").assertDoesNotExist()

        // Receipts off hides my ticks.
        rule.onNodeWithContentDescription("Space options").performClick()
        // Only one toggleable node may be on screen, because onNode fails when several match;
        // toggling it turns receipts off.
        rule.onNode(isToggleable()).performClick()
        rule.waitFor(hasContentDescription("Sent"), present = false)

        // The top bar and the drawer row follow a new name; the field keeps 40 characters.
        rename("Our corner")
        rule.waitFor(hasText("Our corner"))
        // The new name appears twice: in the top bar and in the drawer row.
        rule.onAllNodesWithText("Our corner").assertCountEquals(2)
        // A 41-character name is cut to 40 by the field.
        rename("x".repeat(41))
        rule.waitFor(hasText("x".repeat(40)))
        // An empty name, or a longer one from elsewhere, is refused by the repository.
        rename("  ")
        val refused = hasText("Enter a space name up to 40 characters.")
        rule.waitFor(refused)
        // The compose clock is advanced by hand, and after 4 seconds the refusal message is
        // expected to be gone.
        rule.mainClock.advanceTimeBy(4_000)
        rule.waitFor(refused, present = false)
        // Calling renamePair directly skips the field's 40-character cap, so the repository itself
        // refuses the name and the previous name stays in both places.
        rule.runOnIdle { rule.activity.viewModel.renamePair("device-preview", "y".repeat(41)) }
        rule.waitFor(refused)
        rule.onAllNodesWithText("x".repeat(40)).assertCountEquals(2)
        rule.mainClock.advanceTimeBy(4_000)
        rule.waitFor(refused, present = false)

        rule.onNodeWithContentDescription("Open menu").performClick()
        rule.onNodeWithText("1 space").assertExists()
        rule.onNodeWithText("Ana").assertExists()
        rule.onNodeWithText("Settings").performClick()
        rule.waitFor(hasText("Hide on every widget"))
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitFor(hasContentDescription("Doodle history"))
        // Scrolls the device-preview note into view to show it is on the home list.
        rule.reveal(hasText("Device preview stores everything on this phone.", substring = true))
        rule.scrollClick("Add home-screen widget")
        // In tests, the widget row only shows this toast.
        assertEquals("Open your launcher widget picker and choose Sketch Pals.", ShadowToast.getTextOfLatestToast())
        rule.scrollClick("Lock-screen setup")
        rule.onNodeWithText("Add With Doodles to your lock screen").assertExists()
        rule.onNodeWithText("Close").performClick()

        rule.onNodeWithContentDescription("Space options").performClick()
        rule.onNodeWithText("Reset").performClick()
        rule.onNodeWithText("Reset device preview?").assertExists()
        rule.onNodeWithText("Reset device preview").performClick()
        rule.waitFor(hasText("Create your space"))
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeCloudTest {
    @get:Rule(order = 0) val cloud = CloudMode()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    /**
     * The application instance from the cloud rule; it gives access to the repository, the
     * clipboard and the started activities.
     */
    private val app = cloud.app

    @Test fun cloudInviteAndSpaces() {
        rule.waitFor(hasText("Continue as guest"))
        rule.onNodeWithText("Continue as guest").performClick()
        rule.onNodeWithText("Your name").performTextInput("Ann")
        rule.onNodeWithText("Create your space").performClick()
        rule.waitFor(hasText("Waiting for your person"))
        val code = app.container.repository.state.value.session!!.inviteCode
        // The QR code and the share text are both expected to carry this link built from the code.
        val link = InviteLink.create(code)

        rule.scrollClick(code)
        // Tapping the code copies exactly the code to the clipboard and confirms with a toast.
        assertEquals(code, app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        assertEquals("Invite code copied", ShadowToast.getTextOfLatestToast())

        rule.scrollClick("Show QR")
        val qr = rule.reveal(hasContentDescription("Invite QR code"))
        val bounds = qr.fetchSemanticsNode().boundsInWindow
        val view = rule.activity.window.decorView
        // Draws the window's decor view into a bitmap and crops the QR's on-screen bounds from it.
        // ZXing then decodes those pixels, which shows what the screen actually displays.
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val (w, h) = bounds.width.toInt() to bounds.height.toInt()
        val pixels = IntArray(w * h).also { screen.getPixels(it, 0, w, bounds.left.toInt(), bounds.top.toInt(), w, h) }
        val qrBitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(w, h, pixels)))
        val read = { hint: DecodeHintType -> QRCodeReader().decode(qrBitmap, mapOf(hint to true)).text }
        // Tries decoding as a clean barcode first and falls back to TRY_HARDER if that throws.
        assertEquals(link, runCatching { read(DecodeHintType.PURE_BARCODE) }.getOrElse { read(DecodeHintType.TRY_HARDER) })

        rule.scrollClick("Share")
        // The notification permission request came first.
        val chooser = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action != PERMISSIONS }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(link))

        // Bo joins and sends; the doodle shows with its author and is read once shown.
        val bo = AppContainer(cloud.otherDevice())
        runBlocking(Dispatchers.IO) {
            bo.repository.start()
            bo.repository.joinPair(code, "Bo").getOrThrow()
            bo.repository.sendDoodle(DoodleDraft(DoodleRenderer.encode(DoodleDocument(backgroundColor = Color.BLUE)))).getOrThrow()
        }
        rule.waitFor(hasText("Bo"))
        // Bo's latest note becomes READ once Ann's home screen shows it.
        rule.waitFor { bo.repository.state.value.latestNote?.deliveryState == DeliveryState.READ }

        rule.onNodeWithContentDescription("Open menu").performClick()
        rule.onNodeWithText("Guest account").assertExists()
        rule.onNodeWithText("Create new space").performClick()
        // Creating a space makes it current, which is why "You & Bo" then appears only once.
        rule.waitFor(hasText("2 spaces"))
        rule.onAllNodesWithText("You & Bo").assertCountEquals(1)
        rule.onNodeWithContentDescription("Open menu").performClick()
        // The new space, now the current one, is wholly in view.
        val row = rule.onNodeWithText("Invite pending").fetchSemanticsNode()
        // The row's visible height matches its full height within 1 px, so it is not clipped by
        // the drawer's edges.
        assertEquals(row.size.height.toFloat(), row.boundsInRoot.height, 1f)
        rule.onNode(hasText("You & Bo") and hasClickAction()).performClick()
        // Switching back shows "You & Bo" twice: in the top bar and in the drawer row.
        rule.waitFor { rule.onAllNodesWithText("You & Bo").fetchSemanticsNodes().size == 2 }

        rule.onNodeWithContentDescription("Space options").performClick()
        rule.onNodeWithText("Connected with Bo").assertExists()
        rule.onNodeWithText("Leave space").performClick()
        rule.onNodeWithText("Leave this shared space?").assertExists()
        // Clicks the confirming button inside the dialog, not the menu item with the same label.
        rule.onNode(hasText("Leave space") and hasAnyAncestor(isDialog())).performClick()
        rule.waitFor(hasText("1 space"))
        // After leaving, one space remains and "You & Bo" is gone everywhere.
        rule.onAllNodesWithText("You & Bo").assertCountEquals(0)
    }
}
