package com.solriren.app.ui

import android.graphics.Color
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.solriren.app.drawing.DoodleDocument
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(matcher: SemanticsMatcher, present: Boolean = true) =
        rule.waitUntil(10_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == present }

    // The home list, not the drawer's.
    private fun scrollTo(text: String) = rule.onNode(hasScrollToNodeAction() and !hasAnyDescendant(hasText("Create new space")))
        .performScrollToNode(hasText(text))

    private fun rename(name: String) {
        rule.onNodeWithText("Rename space").performClick()
        rule.onNodeWithText("Space name").performTextReplacement(name)
        rule.onNodeWithText("Save").performClick()
    }

    @Test fun devicePreviewHome() {
        waitFor(hasText("Create your space"))
        rule.onNodeWithText("Your name").performTextInput("Ana")
        rule.onNodeWithText("Create your space").performClick()
        waitFor(hasText("You & Device preview"))
        rule.onNodeWithText("Your first doodle will live here.").assertExists()

        rule.activity.viewModel.send(DoodleDocument(backgroundColor = Color.RED), null) {}
        waitFor(hasText("You"))
        waitFor(hasTestTag("latest-doodle"))
        rule.onNodeWithContentDescription("Sent").assertExists()
        rule.onNodeWithText("Your first doodle will live here.").assertDoesNotExist()

        // Receipts off hides my ticks.
        rule.onNodeWithContentDescription("Space options").performClick()
        rule.onNode(isToggleable()).performClick()
        waitFor(hasContentDescription("Sent"), present = false)

        // The top bar and the drawer row follow a new name; the field keeps 40 characters.
        rename("Our corner")
        waitFor(hasText("Our corner"))
        rule.onAllNodesWithText("Our corner").assertCountEquals(2)
        rename("x".repeat(41))
        waitFor(hasText("x".repeat(40)))
        // An empty name, or a longer one from elsewhere, is refused by the repository.
        rename("  ")
        waitFor(hasText("Enter a space name up to 40 characters."))
        waitFor(hasText("Enter a space name up to 40 characters."), present = false)
        rule.runOnIdle { rule.activity.viewModel.renamePair("device-preview", "y".repeat(41)) }
        waitFor(hasText("Enter a space name up to 40 characters."))
        rule.onAllNodesWithText("x".repeat(40)).assertCountEquals(2)
        waitFor(hasText("Enter a space name up to 40 characters."), present = false)

        rule.onNodeWithContentDescription("Open menu").performClick()
        rule.onNodeWithText("1 space").assertExists()
        rule.onNodeWithText("Ana").assertExists()
        rule.onNodeWithText("Settings").performClick()
        waitFor(hasText("Hide on every widget"))
        rule.onNodeWithContentDescription("Back").performClick()
        waitFor(hasContentDescription("Doodle history"))
        scrollTo("Device preview stores everything on this phone. Connect Firebase before testing with another person.")

        rule.onNodeWithText("Add home-screen widget").performClick()
        assertEquals("Open your launcher widget picker and choose Sketch Pals.", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Lock-screen setup").performClick()
        rule.onNodeWithText("Add With Doodles to your lock screen").assertExists()
        rule.onNodeWithText("Close").performClick()

        rule.onNodeWithContentDescription("Space options").performClick()
        rule.onNodeWithText("Reset").performClick()
        rule.onNodeWithText("Reset device preview?").assertExists()
        rule.onNodeWithText("Reset device preview").performClick()
        waitFor(hasText("Create your space"))
    }
}
