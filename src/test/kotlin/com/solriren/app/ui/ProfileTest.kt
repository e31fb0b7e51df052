package com.solriren.app.ui

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun devicePreviewProfileEditsTheNameAndDeletesTheAccount() {
        rule.createDevicePreviewSpace("Ana")
        rule.openScreen(AppScreen.PROFILE)
        rule.waitForNodes(hasText("Account recovery is available when the app is connected to Firebase."))
        rule.onNodeWithText("Device preview").assertExists()

        editName("A")
        rule.waitForNodes(hasText("Enter a name between 2 and 40 characters."))
        editName("Ana Maria")
        rule.waitForNodes(hasText("Ana Maria"))

        rule.onNodeWithText("Delete account\u2026").performClick()
        rule.onNodeWithText("Type DELETE to confirm").performTextReplacement("DELET")
        rule.onNodeWithText("Delete permanently").assertIsNotEnabled()
        rule.onNodeWithText("Type DELETE to confirm").performTextReplacement("DELETED")
        rule.onNodeWithText("Delete permanently").assertIsEnabled().performClick()
        rule.waitForNodes(hasText("Create your space"))
    }

    private fun editName(name: String) {
        rule.onNodeWithContentDescription("Edit profile name").performClick()
        rule.onNodeWithText("Name").performTextReplacement(name)
        rule.onNodeWithText("Save").performClick()
    }
}
