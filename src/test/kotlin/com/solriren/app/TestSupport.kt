/*
 * Shared test helpers: waitFor polls a Compose rule while draining the main looper, and
 * FreshViewModels resets the view-model factory. CloudMode extends that reset to bring up
 * Firebase, rebuild the app container and start its repository. otherDevice gives a second client
 * on the same setup, so two repositories can pair in one process.
 */
package com.solriren.app

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.FirebaseAuth
import com.solriren.app.data.AppContainer
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Waits for the condition while running the main looper's queued work too: the view model's state
 * is collected on Dispatchers.Main, which the Compose rule alone does not always drain. Once an
 * activity is up, change state through it rather than with runBlocking on the test (main) thread:
 * collectors resumed inside runBlocking's event loop are lost when it returns.
 */
fun ComposeTestRule.waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) =
    waitUntil(timeoutMillis) {
        // Draining first means a value emitted on the main dispatcher is seen by condition in the
        // same poll, not a later one.
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

/**
 * Put before the Compose rule (`@get:Rule(order = 0)`) of a test that starts an activity.
 * ViewModelProvider keeps the first Application it saw in a static factory, while Robolectric makes
 * a new Application for each test: without this, a later test's view model would work on an
 * earlier test's container.
 */
open class FreshViewModels : ExternalResource() {
    override fun before() {
        // Reflection on the private static _instance clears the kept factory so it can be built
        // again for the current application. If the field were renamed, getDeclaredField would
        // throw NoSuchFieldException.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }
            .set(null, null)
    }
}

/**
 * Cloud mode for one test (it also does what FreshViewModels does). The project ships no Firebase keys, so the rule sets Firebase up with
 * test options and rebuilds the app's container as the app builds it at start; the activity's view
 * model then works on it. Afterwards Firebase is removed again, so later tests run in device
 * preview. Documents and accounts live in the stand-ins' in-process server.
 */
class CloudMode : FreshViewModels() {
    val app: SolriRenApplication = ApplicationProvider.getApplicationContext()

    override fun before() {
        super.before()
        FirebaseApp.initializeApp(
            app,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("test-key").setProjectId("demo-test").build(),
        )
        FirebaseAuth.newDeviceForTesting()
        // The container is built after initializeApp, so it finds Firebase configured, which the
        // repository tests assert through isCloudConfigured.
        app.container = AppContainer(app)
        // start completes here, before the test launches anything.
        runBlocking { app.container.repository.start() }
    }

    override fun after() {
        FirebaseApp.getInstance().delete()
    }

    /** Another phone: a signed-out client with its own files and preferences, on the same server. */
    fun otherDevice(): Context {
        FirebaseAuth.newDeviceForTesting()
        // A subdirectory of the app's own files dir keeps the second device's files apart from the
        // first one's.
        val files = File(app.filesDir, "other-device").apply { mkdirs() }
        return object : ContextWrapper(app) {
            /**
             * Returning itself keeps code that calls applicationContext on this wrapper, instead
             * of reaching the app's own files and preferences.
             */
            override fun getApplicationContext(): Context = this
            override fun getFilesDir(): File = files
            /**
             * Prefixed names keep the two devices apart: a store named prefs becomes
             * other-device-prefs.
             */
            override fun getSharedPreferences(name: String, mode: Int): SharedPreferences =
                app.getSharedPreferences("other-device-$name", mode)
        }
    }
}
