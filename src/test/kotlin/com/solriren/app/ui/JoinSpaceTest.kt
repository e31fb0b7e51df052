package com.solriren.app.ui

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JoinSpaceTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val scanner = startCodeScan

    @After
    fun restoreScanner() {
        startCodeScan = scanner
    }

    @Test
    fun inviteLinkScanAndTypingFillTheCodeAndJoinReportsTheRepositorysMessage() {
        rule.createDevicePreviewSpace("Ana")
        rule.openLink("https://app-host.example/invite#abc234")
        rule.waitForNodes(hasText("ABC234"))
        rule.onNodeWithText("Ana").assertExists()

        scanned("Hello there")
        assertEquals("That isn't a With Doodles invite.", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("ABC234").assertExists()
        scanned("https://legacy-host.example/invite#xyz789")
        rule.waitForNodes(hasText("XYZ789"))

        rule.onNodeWithText("XYZ789").performTextReplacement("q-r s23456")
        rule.onNodeWithText("QRS234").assertExists()
        rule.onNodeWithText("Join your person").performClick()
        rule.waitForNodes(hasText("Cloud pairing needs Firebase configuration."))
    }

    private fun scanned(text: String) {
        startCodeScan = { _, onText -> onText(text) }
        rule.onNodeWithText("Scan QR code").performClick()
        rule.waitForIdle()
    }
}
