/*
 * Checks the doodle widget under Robolectric's shadow AppWidgetManager. createWidget binds a
 * widget to DoodleWidgetProvider with its layout, and getViewFor returns the view as last drawn.
 * The first test shows that caching a note through NoteCache is enough to redraw an existing
 * widget, with no explicit update call. It also shows that a lock-screen host hides the note, and
 * that a tap starts QuickDrawActivity. The second test drives the settings switches through the
 * real activity and waits for both widgets to follow.
 */
package com.solriren.app.widget

import android.appwidget.AppWidgetManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.solriren.app.R
import com.solriren.app.SolriRenApplication
import com.solriren.app.data.local.NoteCache
import com.solriren.app.FreshViewModels
import com.solriren.app.waitFor
import com.solriren.app.ui.AppScreen
import com.solriren.app.ui.MainActivity
import com.solriren.app.ui.QuickDrawActivity
import com.solriren.shared.DoodleNote
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DoodleWidgetTest {
    @get:Rule(order = 0) val freshViewModels = FreshViewModels()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private val app = ApplicationProvider.getApplicationContext<SolriRenApplication>()
    private val manager = shadowOf(AppWidgetManager.getInstance(app))

    /**
     * Caches a 90 by 160 solid red PNG as the latest note, sent by Bo with the text "hi". The
     * widget meta line then reads "Bo · hi".
     */
    private fun cacheLatestNote() {
        val bytes = ByteArrayOutputStream().also {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        NoteCache(app).cacheLatest(DoodleNote("n1", "u2", "Bo", "hi", 1L, null, false), bytes)
    }

    /**
     * Returns null when the view is not visible, so an expected null means the view is hidden, not
     * empty. The non-null assertion fails the test at once if the layout lacks the id.
     */
    private fun text(widgetId: Int, viewId: Int): String? =
        manager.getViewFor(widgetId).findViewById<TextView>(viewId)!!.takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    private fun imageShown(widgetId: Int) =
        manager.getViewFor(widgetId).findViewById<View>(R.id.widget_image)!!.visibility == View.VISIBLE

    @Test
    fun showsTheLatestNoteAndOpensQuickDraw() {
        // A fresh widget with nothing cached must show the empty text.
        val home = manager.createWidget(DoodleWidgetProvider::class.java, R.layout.doodle_widget)
        assertEquals(app.getString(R.string.widget_empty), text(home, R.id.widget_empty))

        cacheLatestNote()
        assertEquals(true, imageShown(home))
        assertEquals("Bo · hi", text(home, R.id.widget_meta))
        assertEquals(null, text(home, R.id.widget_empty))

        // On the lock screen the note is hidden by default.
        val lock = manager.createWidget(DoodleWidgetProvider::class.java, R.layout.doodle_widget)
        // Changing the options makes the provider redraw this widget for its new host category
        // before the next assertion reads it.
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(
            lock,
            Bundle().apply { putInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, 2) },
        )
        assertEquals(app.getString(R.string.widget_hidden), text(lock, R.id.widget_empty))
        assertEquals(null, text(lock, R.id.widget_meta))

        // The click fires the widget's pending intent, and Robolectric records the activity it
        // starts instead of launching it.
        manager.getViewFor(home).findViewById<View>(R.id.widget_root)!!.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(QuickDrawActivity::class.java.name, started.component?.className)
        assertEquals("com.solriren.app.action.QUICK_DRAW", started.action)
    }

    @Test
    fun settingsSwitchesChangeTheWidget() {
        val home = manager.createWidget(DoodleWidgetProvider::class.java, R.layout.doodle_widget)
        val lock = manager.createWidget(DoodleWidgetProvider::class.java, R.layout.doodle_widget)
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(
            lock,
            Bundle().apply { putInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, 2) },
        )
        cacheLatestNote()
        // runOnIdle calls the view model on the UI thread. Starting the device preview signs in as
        // Ann without a cloud, so the settings screen can be opened.
        rule.runOnIdle {
            rule.activity.viewModel.startDevicePreview("Ann")
            rule.activity.viewModel.open(AppScreen.SETTINGS)
        }
        rule.waitFor { rule.onAllNodesWithText("Hide on every widget").fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithText("Hide on every widget").performClick()
        // The switch hides the note even on the home widget, which showed it until now.
        rule.waitFor { text(home, R.id.widget_empty) == app.getString(R.string.widget_hidden) }

        rule.onNodeWithText("Hide on every widget").performClick()
        // The first click turns the global switch back off. The lock-screen switch starts on,
        // matching the hidden default seen in the first test; clicking it turns it off, so both
        // widgets show the note.
        rule.onNodeWithText("Hide on lock screen").performClick()
        rule.waitFor { text(home, R.id.widget_meta) == "Bo · hi" && text(lock, R.id.widget_meta) == "Bo · hi" }
    }
}
