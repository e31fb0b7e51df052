/*
 * Walks the profile screen in two setups. ProfileTest has no cloud and uses the device preview: it
 * checks the note about recovery without Firebase and the rule on name length. ProfileCloudTest
 * runs with CloudMode as a guest. It saves the account through an email link, asks to change the
 * address, connects Google, then deletes the account. In both classes the setup rule is ordered
 * before the compose rule, so it takes effect before MainActivity launches. Both reach the screen
 * through openProfile.
 */
package com.solriren.app.ui

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.google.firebase.auth.FirebaseAuth
import com.solriren.app.CloudMode
import com.solriren.app.FreshViewModels
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowServiceManager

/**
 * Waits only for the menu button, which appears once the main screen is up. The menu item is
 * clicked right after, because the compose rule lets the UI settle between actions.
 */
private fun MainRule.openProfile() {
    waitForNodes(hasContentDescription("Open menu"))
    onNodeWithContentDescription("Open menu").performClick()
    onNodeWithContentDescription("Profile and account").performClick()
}

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule(order = 0) val freshViewModels = FreshViewModels()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The whole field is replaced rather than appended to, so each call saves exactly the given
     * name. The caller waits for the outcome itself.
     */
    private fun editName(name: String) {
        rule.onNodeWithContentDescription("Edit profile name").performClick()
        rule.onNodeWithText("Name").performTextReplacement(name)
        rule.onNodeWithText("Save").performClick()
    }

    @Test
    fun devicePreviewProfileShowsTheRecoveryNoteAndEditsTheName() {
        rule.waitForNodes(hasText("Create your space"))
        rule.onNodeWithText("Your name").performTextInput("Ana")
        rule.onNodeWithText("Create your space").performClick()
        rule.openProfile()
        rule.waitForNodes(hasText("Account recovery is available when the app is connected to Firebase."))
        rule.onNodeWithText("Device preview").assertExists()

        // A single letter is below the 2-to-40 range the message names, so the save is refused.
        // The later valid name proves the editor is still usable after the error.
        editName("A")
        rule.waitForNodes(hasText("Enter a name between 2 and 40 characters."))
        editName("Ana Maria")
        rule.waitForNodes(hasText("Ana Maria"))
    }
}

@RunWith(RobolectricTestRunner::class)
class ProfileCloudTest {
    @get:Rule(order = 0) val cloud = CloudMode()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun guestSavesWithEmailChangesItConnectsGoogleAndDeletesTheAccount() {
        rule.createGuestSpace("Ann")
        rule.openProfile()
        rule.waitForNodes(hasText("Guest account"))
        rule.onNodeWithText("Save with email").performClick()
        rule.onNodeWithText("We'll email a secure link that saves this account and its spaces.").assertExists()
        rule.onNodeWithText("Email").performTextInput("ann.profile@example.com")
        rule.onNodeWithText("Send secure link").performClick()
        rule.waitForNodes(hasText("Link sent. Open it on this phone to finish."))
        rule.onNodeWithText("Send again").assertExists()

        // The link comes back through MainActivity and finishes the sign-in.
        rule.openLink(FirebaseAuth.getInstance().lastEmailLinkForTesting("ann.profile@example.com")!!)
        rule.waitForNodes(hasText("Saved with email"))
        rule.onNodeWithText("Use this address to sign in on another phone.").assertExists()

        rule.onNodeWithText("Change email").performClick()
        // The screen refuses a@b, so the button stays disabled until a complete address replaces
        // it.
        rule.onNodeWithText("New email").performTextInput("a@b")
        rule.onNodeWithText("Send verification").assertIsNotEnabled()
        rule.onNodeWithText("New email").performTextReplacement("ann.new@example.com")
        rule.onNodeWithText("Send verification").assertIsEnabled().performClick()
        // The test never opens the change link, so the account keeps its first address through the
        // Google step that follows.
        rule.waitForNodes(hasText("Verification sent to ann.new@example.com. Your current email stays active until you confirm it."))

        // No platform credential service here: Credential Manager takes the provider the manifest names.
        ShadowServiceManager.setServiceAvailability("credential", false)
        rule.onNodeWithText("Connect Google account").performClick()
        rule.waitForNodes(hasText("Google account connected."))
        // Both texts are awaited because the toast-like confirmation and the account label update
        // separately.
        rule.waitForNodes(hasText("Saved with Google"))
        rule.onNodeWithText("Google sign-in is connected to this account.").assertExists()

        rule.onNodeWithText("Delete account\u2026").performClick()
        // DELET is one letter short and must leave the button disabled. After replacement with
        // DELETED it must be enabled.
        rule.onNodeWithText("Type DELETE to confirm").performTextInput("DELET")
        rule.onNodeWithText("Delete permanently").assertIsNotEnabled()
        rule.onNodeWithText("Type DELETE to confirm").performTextReplacement("DELETED")
        rule.onNodeWithText("Delete permanently").assertIsEnabled().performClick()
        // Deleting also signs this device out, so the app returns to the start screen that offers
        // a guest account.
        rule.waitForNodes(hasText("Continue as guest"))
    }
}
