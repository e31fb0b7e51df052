/*
 * Robolectric tests of app start: the application's notification channel and sync work, the setup
 * screen leading to home in device preview, and an invite link opening the join screen before a
 * pairId extra switches to home. Activities start through launch, and every wait goes through
 * waitFor, so main-looper work is drained while polling.
 */
package com.solriren.app

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.solriren.app.ui.AppScreen
import com.solriren.app.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Order 0 clears the cached view-model factory before the Compose rule and any activity start,
     * so the view model binds to this test's application.
     */
    @get:Rule(order = 0) val freshViewModels = FreshViewModels()
    @get:Rule(order = 1) val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<SolriRenApplication>()

    private fun launch(intent: Intent = Intent(app, MainActivity::class.java)): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // setup drives the activity to resumed. The wait then holds until the first state has
        // loaded, so each test starts on a settled screen.
        rule.waitFor { !controller.get().viewModel.uiState.value.isLoading }
        return controller
    }

    @Test
    fun applicationStartsChannelSyncAndRepository() {
        val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("doodles")
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        // get() blocks on the future, and single() fails if the unique work was enqueued more than
        // once or not at all.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("doodle-widget-sync").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
        rule.waitFor { !app.container.repository.state.value.isLoading }
    }

    @Test
    fun devicePreviewWithANameReachesHome() {
        val activity = launch().get()
        rule.onNodeWithText("Your name").performTextInput("Ann")
        rule.onNodeWithText("Create your space").performClick()
        rule.waitFor { activity.viewModel.uiState.value.session != null }
        assertEquals("Ann", activity.viewModel.uiState.value.session?.myName)
        assertEquals(AppScreen.HOME, activity.viewModel.uiState.value.screen)
        assertFalse(rule.onAllNodes(hasText("Create your space")).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun inviteLinkOpensJoinSpaceAndPairIdSelectsTheSpace() {
        runBlocking { app.container.repository.startDevicePreview("Ann") }
        // The code in the fragment is lower case but is expected on screen in upper case, as
        // ABC234.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app-host.example/invite#abc234"))
            .setClass(app, MainActivity::class.java)
        val controller = launch(link)
        val activity = controller.get()
        rule.waitFor { rule.onAllNodes(hasText("ABC234")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(AppScreen.JOIN_SPACE, activity.viewModel.uiState.value.screen)

        // newIntent delivers to the running activity, so the same view model must move from
        // JOIN_SPACE to HOME on the pairId extra.
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("pairId", "device-preview"))
        rule.waitFor { activity.viewModel.uiState.value.screen == AppScreen.HOME }
    }
}
