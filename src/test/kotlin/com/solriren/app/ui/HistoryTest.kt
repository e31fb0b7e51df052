/*
 * Cloud-mode Compose tests of the history screen, with a second AppContainer acting as Bo. They
 * check that his notes become READ once shown while receipts are on, and that continuing his
 * doodle produces a note of mine with delivery ticks. They also check that turning receipts off
 * hides the ticks and holds back read status until receipts are turned on again. The MainRule
 * extensions at the bottom are shared by other tests: waitForNodes polls for matching nodes,
 * createGuestSpace goes through guest setup and returns the invite code, and openLink delivers a
 * link to the running activity.
 */
package com.solriren.app.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.percentOffset
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.rules.ActivityScenarioRule
import androidx.test.platform.app.InstrumentationRegistry
import com.solriren.app.CloudMode
import com.solriren.app.data.AppContainer
import com.solriren.app.waitFor
import com.solriren.shared.DeliveryState
import com.solriren.shared.DoodleDraft
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Matches a note showing any of the three delivery ticks.
 */
private val ticks = hasContentDescription("Sent") or hasContentDescription("Delivered") or hasContentDescription("Read")

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    // Order 0 applies cloud mode before the compose rule at order 1 launches MainActivity.
    @get:Rule(order = 0) val cloud = CloudMode()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private fun boSends(bo: AppContainer, caption: String) = runBlocking(Dispatchers.IO) {
        // The draft carries a three-byte payload and a caption; the tests identify the note by its
        // caption.
        bo.repository.sendDoodle(DoodleDraft(byteArrayOf(1, 2, 3), caption)).getOrThrow()
    }

    @Test
    fun theirNotesAreReadWhenShownWithReceiptsOnAndMineShowTicks() {
        val code = rule.createGuestSpace("Ann")
        val bo = AppContainer(cloud.otherDevice())
        runBlocking(Dispatchers.IO) { bo.repository.start(); bo.repository.joinPair(code, "Bo").getOrThrow() }
        rule.waitForNodes(hasText("You & Bo"))
        rule.onNodeWithContentDescription("Doodle history").performClick()
        boSends(bo, "For you")
        rule.waitForNodes(hasText("For you"))
        rule.onNodeWithText("Bo").assertExists()
        // Bo's own copy of his latest note reaches READ once Ann's history screen shows it.
        rule.waitFor { bo.repository.state.value.latestNote?.deliveryState == DeliveryState.READ }

        // Continuing their doodle opens the editor on it; what it sends shows as mine, with its ticks.
        val viewModel = rule.activity.viewModel
        // The test waits for Bo's image to be downloaded locally before continuing his doodle.
        rule.waitFor { viewModel.uiState.value.history.first().localImagePath != null }
        rule.onNodeWithContentDescription("Continue Bo's doodle").performClick()
        rule.waitForNodes(hasContentDescription("Doodle being replied to"))
        rule.onNodeWithTag("doodle_canvas").performTouchInput { swipe(percentOffset(0.2f, 0.2f), percentOffset(0.8f, 0.3f)) }
        rule.onNodeWithText("Send").performClick()
        rule.waitForNodes(hasContentDescription("Doodle history"))
        rule.onNodeWithContentDescription("Doodle history").performClick()
        rule.waitForNodes(hasText("Continued Bo's doodle"))
        rule.waitForNodes(hasText("You") and ticks)

        viewModel.setReceiptsEnabled(false)
        // With receipts off, no note of mine shows a tick.
        rule.waitForNodes(ticks, present = false)
        boSends(bo, "Again")
        // The list keeps my note in view; their new one is above it.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Again"))
        rule.waitFor { viewModel.uiState.value.history.first().localImagePath != null }
        // With receipts off, showing Bo's new note does not mark it READ on his side.
        assertNotEquals(DeliveryState.READ, bo.repository.state.value.latestNote?.deliveryState)
        viewModel.setReceiptsEnabled(true)
        // Turning receipts back on marks the note that was already shown as READ.
        rule.waitFor { bo.repository.state.value.latestNote?.deliveryState == DeliveryState.READ }
    }
}

internal typealias MainRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/**
 * Polls until the presence of matching nodes equals present. Unlike EditorScenario.until, it does
 * not idle the main looper.
 */
internal fun MainRule.waitForNodes(matcher: SemanticsMatcher, present: Boolean = true) =
    waitFor { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == present }

/** Cloud mode setup as a guest: a name, then "Create your space"; returns the invite code. */
internal fun MainRule.createGuestSpace(name: String): String {
    // Guest setup waits for "Continue as guest" to appear, because the first screen may still be
    // loading.
    waitForNodes(hasText("Continue as guest"))
    onNodeWithText("Continue as guest").performClick()
    onNodeWithText("Your name").performTextInput(name)
    onNodeWithText("Create your space").performClick()
    // The invite code is read only after a session exists; before that, session is null.
    waitFor { activity.viewModel.uiState.value.session != null }
    return activity.viewModel.uiState.value.session!!.inviteCode
}

/** Hands the running activity a link, as Android does. */
internal fun MainRule.openLink(link: String) = runOnUiThread {
    // Saves the launch intent so it can be restored after onNewIntent replaces it.
    val launch = activity.intent
    // Calls onNewIntent through the instrumentation with an ACTION_VIEW intent for the link.
    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    // ActivityScenario knows its activity by the launch intent, which onNewIntent replaced.
    activity.intent = launch
}
