/*
 * A manual screenshot run: it picks a start intent from the from property and builds the matching
 * activity. It then idles the main looper until the repository has loaded and the screen settles,
 * draws the decor view into a bitmap and saves it as PNG.
 */
package com.solriren.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.solriren.app.ui.MainActivity
import com.solriren.app.ui.QuickDrawActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app in its host, Robolectric, and writes what the screen shows to target/start-<from>.png.
 * Not part of the test run: `mvn -B test -Dtest=StartApp [-Dfrom=launcher|invite|quickdraw] [-Dcode=ABC234]
 * [-Dname=Ann]`; with a name, the device preview is set up under it first, as the setup screen would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @get:Rule val freshViewModels = FreshViewModels()

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<SolriRenApplication>()
        val from = System.getProperty("from", "launcher")
        // This runs only when a name property is set, and before any activity is built, so the
        // session exists when the first screen loads.
        System.getProperty("name")?.let { name -> runBlocking { app.container.repository.startDevicePreview(name) } }
        // Any from value other than invite or quickdraw, including a misspelt one, falls back to
        // the launcher intent, while the file name keeps the given value.
        val controller = when (from) {
            "invite" -> Robolectric.buildActivity(
                MainActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse("https://app-host.example/invite#" + System.getProperty("code", "ABC234")))
                    .setClass(app, MainActivity::class.java),
            )
            "quickdraw" -> Robolectric.buildActivity(
                QuickDrawActivity::class.java,
                Intent("com.solriren.app.action.QUICK_DRAW").setClass(app, QuickDrawActivity::class.java),
            )
            else -> Robolectric.buildActivity(
                MainActivity::class.java,
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java),
            )
        }
        // setup takes the activity through create, start, resume and visible, so the decor view
        // has been laid out and sized for the drawing below.
        val activity: ComponentActivity = controller.setup().get()
        // Let the repository start (10 s at most) and the screen leave loading and settle.
        val end = System.nanoTime() + 10_000_000_000
        // If the 10 s pass while the state is still loading, the loop just stops and the
        // screenshot shows the loading screen.
        while (app.container.repository.state.value.isLoading && System.nanoTime() < end) shadowOf(Looper.getMainLooper()).idle()
        // idleFor advances the looper clock: 20 × 100 ms lets delayed posts due within 2 s run.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        val view = activity.window.decorView
        // With w360dp-h640dp-xhdpi, the density is 2, so the decor view and the bitmap are 720 ×
        // 1280 px.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = File("target/start-$from.png")
        // PNG is lossless, so the quality value 100 has no effect; use closes the stream even if
        // compress throws.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The screen is in ${out.absolutePath}")
    }
}
