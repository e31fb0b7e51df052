package com.solriren.app.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.rules.ActivityScenarioRule
import androidx.test.platform.app.InstrumentationRegistry
import com.solriren.app.SolriRenApplication
import com.solriren.shared.DoodleDraft
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun myNotesShowTheirTicksWhileReceiptsAreOnAndOpenInTheEditor() {
        rule.createDevicePreviewSpace("Ana")
        val repository = (rule.activity.application as SolriRenApplication).container.repository
        runBlocking { repository.sendDoodle(DoodleDraft(byteArrayOf(2), "For you", replyToNoteId = "n1", replyToAuthorName = "Ben")) }
        rule.openScreen(AppScreen.HISTORY)
        rule.waitForNodes(hasText("Continued Ben's doodle"))
        rule.onNodeWithText("For you").assertExists()
        rule.onNodeWithText("You").assertExists()
        rule.onNodeWithContentDescription("Sent").assertExists()

        rule.runOnUiThread { rule.activity.viewModel.setReceiptsEnabled(false) }
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Sent").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithContentDescription("Continue your doodle").performClick()
        rule.waitUntil(5_000) { rule.activity.viewModel.uiState.value.screen == AppScreen.DRAW }
    }
}

/** Setup in device preview, as a person does it: a name, then "Create your space". */
internal fun AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>.createDevicePreviewSpace(name: String) {
    waitForNodes(hasText("Create your space"))
    onNodeWithText("Your name").performTextInput(name)
    onNodeWithText("Create your space").performClick()
    waitUntil(10_000) { activity.viewModel.uiState.value.session != null }
}

internal fun AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>.openScreen(screen: AppScreen) {
    runOnUiThread { activity.viewModel.open(screen) }
}

/** Hands the activity a link, as Android does for a running activity. */
internal fun AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>.openLink(link: String) = runOnUiThread {
    val launch = activity.intent
    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    // ActivityScenario knows its activity by the launch intent, which onNewIntent replaced.
    activity.intent = launch
}

internal fun AndroidComposeTestRule<*, *>.waitForNodes(matcher: SemanticsMatcher) =
    waitUntil(10_000) { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
