/*
 * Cloud-mode tests of background work. The first test pairs two repositories, then feeds a push to
 * the messaging service and checks the notification, the cached note and the saved token. The
 * second test runs the sync worker before and after planting a note with no image. appWork makes
 * the app-scope side effects finish before the checks.
 */
package com.solriren.app.data

import android.Manifest
import android.app.NotificationManager
import android.os.Bundle
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.messaging.RemoteMessage
import com.solriren.app.CloudMode
import com.solriren.app.data.remote.DoodleMessagingService
import com.solriren.app.data.sync.DoodleSyncWorker
import com.solriren.shared.DoodleDraft
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The push service and the periodic sync, in cloud mode. */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    @get:Rule val cloud = CloudMode()

    private val app = cloud.app
    private val firestore = FirebaseFirestore.getInstance()

    /**
     * This joins only the children alive at the call, and it fails with a timeout after 10 s if
     * any is still running.
     */
    private suspend fun appWork() = withTimeout(10_000) { app.appScope.coroutineContext.job.children.forEach { it.join() } }

    @Test
    fun pushNotifiesAndRefreshesAndANewTokenIsSaved() = runBlocking {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val mine = app.container.repository
        val code = mine.createPair("Ann").getOrThrow().code
        // The second repository is on otherDevice and is started before it joins with the code
        // that Ann's repository made.
        val other = AppContainer(cloud.otherDevice()).repository.apply { start() }
        other.joinPair(code, "Bo").getOrThrow()
        // A second space becomes the active one, so only the push brings the first space's note.
        mine.createPair("Ann").getOrThrow()
        // Bo's repository sends to the first space, the one it joined.
        other.sendDoodle(DoodleDraft(byteArrayOf(1, 2, 3))).getOrThrow()
        val pairId = other.state.value.session!!.pairId
        val noteId = other.state.value.latestNote!!.id

        val service = Robolectric.setupService(DoodleMessagingService::class.java)
        // authorName Bo becomes the title "Bo sent a doodle", and pairId with noteId form the tap
        // intent's URI.
        val data = Bundle().apply {
            putString("pairId", pairId)
            putString("noteId", noteId)
            putString("authorName", "Bo")
        }
        service.onMessageReceived(RemoteMessage(data))

        // single() fails on zero notifications or on more than one.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Bo sent a doodle", shadowOf(notification).contentTitle)
        assertEquals(
            "solriren://open/$pairId?note=$noteId",
            shadowOf(notification.contentIntent).savedIntent.dataString,
        )
        // The cache file is written by app-scope coroutines that the message started, so they are
        // joined first.
        appWork()
        assertNotNull(app.container.noteCache.noteFile(noteId))

        // The token ends up on users/<myUserId> as pushToken once the started work is joined.
        service.onNewToken("token-1")
        appWork()
        assertEquals("token-1", firestore.collection("users").document(mine.state.value.session!!.myUserId).get().result.getString("pushToken"))
    }

    @Test
    fun syncSucceedsOrAsksForARetry() = runBlocking {
        val repository = app.container.repository
        repository.createPair("Ann").getOrThrow()
        // A lambda, so that each doWork runs on a freshly built worker.
        val worker = { TestListenableWorkerBuilder<DoodleSyncWorker>(app).build() }
        assertEquals(ListenableWorker.Result.success(), worker().doWork())

        // The newest note's image is missing on the server, so the refresh fails.
        val pairId = repository.state.value.session!!.pairId
        // Merge writes these three fields without replacing anything else on the document.
        firestore.collection("pairs").document(pairId).collection("notes").document("lost").set(
            mapOf(
                "authorId" to "someone",
                "createdAt" to Timestamp.now(),
                "imagePath" to "pairs/$pairId/notes/lost.webp",
            ),
            SetOptions.merge(),
        ).result
        // The failed refresh maps to retry, not failure, so WorkManager schedules the worker
        // again.
        assertEquals(ListenableWorker.Result.retry(), worker().doWork())
    }
}
