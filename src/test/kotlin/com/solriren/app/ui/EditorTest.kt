package com.solriren.app.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.core.util.Consumer
import androidx.core.view.children
import androidx.emoji2.emojipicker.EmojiPickerView
import androidx.emoji2.emojipicker.EmojiViewItem
import com.solriren.app.SolriRenApplication
import com.solriren.app.data.local.NoteCache
import com.solriren.app.drawing.DoodleDocument
import com.solriren.shared.DoodleNote
import java.io.File
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The editor from the app's start in device preview; one class a scenario (see the pom on forks). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
@OptIn(ExperimentalTestApi::class)
abstract class EditorScenario<A : ComponentActivity>(activity: Class<A>) {
    // Effects run on the main thread as in the app, so their toasts can show.
    @get:Rule val rule = createAndroidComposeRule(activity, Dispatchers.Main)

    fun latest() = (rule.activity.application as SolriRenApplication).container.repository.state.value.latestNote

    /** Waits with the main looper running, so that work handed back to it finishes. */
    fun until(condition: () -> Boolean) = rule.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    fun waitFor(matcher: SemanticsMatcher, present: Boolean = true) =
        until { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == present }

    fun tool(label: String) = rule.onNodeWithContentDescription(label)

    fun text(value: String) = rule.onNodeWithText(value)

    fun type(value: String) = rule.onNode(hasSetTextAction()).run { performTextInput(value); performImeAction() }

    /** Setup in device preview: a name, then "Create your space". */
    fun createSpace() {
        waitFor(hasText("Create your space"))
        text("Your name").performTextInput("Sam")
        text("Create your space").performClick()
    }

    fun openEditor() {
        createSpace()
        waitFor(hasText("You & Device preview"))
        // HOME's "Create your first doodle" does this.
        rule.runOnIdle { (rule.activity as MainActivity).viewModel.open(AppScreen.DRAW) }
        waitFor(hasContentDescription("Close editor"))
    }

    fun draw(x1: Float, y1: Float, x2: Float, y2: Float) =
        rule.onNodeWithTag("doodle_canvas").performTouchInput { swipe(percentOffset(x1, y1), percentOffset(x2, y2)) }

    fun photo(valid: Boolean = true): Uri = Uri.fromFile(File.createTempFile("photo", ".png").apply {
        if (valid) outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } else writeText("?")
    })

    /** Photo, then the system picker's result handed back. */
    fun pickPhoto(uri: Uri) {
        tool("Photo").performClick()
        val activity = shadowOf(rule.activity)
        val request = generateSequence { activity.nextStartedActivityForResult }.first { it.intent.action == MediaStore.ACTION_PICK_IMAGES }
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** Emoji, then the emoji picker's callback with [emoji]. */
    @Suppress("UNCHECKED_CAST")
    fun pickEmoji(emoji: String) {
        tool("Emoji").performClick()
        waitFor(hasText("Add emoji"))
        fun View.picker(): EmojiPickerView? = this as? EmojiPickerView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.picker() }
        val picker = ShadowDialog.getLatestDialog().window!!.decorView.picker()!!
        val listener = EmojiPickerView::class.java.getDeclaredField("onEmojiPickedListener")
            .apply { isAccessible = true }.get(picker) as Consumer<EmojiViewItem>
        rule.runOnUiThread { listener.accept(EmojiViewItem(emoji, emptyList())) }
        waitFor(hasText("Add emoji"), present = false)
    }
}

class EditorTest : EditorScenario<MainActivity>(MainActivity::class.java) {
    @Test fun drawEditAndSend() {
        openEditor()
        draw(0.2f, 0.2f, 0.8f, 0.3f)
        draw(0.2f, 0.4f, 0.7f, 0.5f)

        tool("Ink, brush and background").performClick()
        tool("Thick brush").performClick().assertIsSelected()
        text("Any color").performClick()
        rule.onNodeWithContentDescription("Hue").performSemanticsAction(SemanticsActions.SetProgress) { it(120f) }
        text("Use color").performClick()
        // The new ink is kept for the next doodle.
        val hsv = FloatArray(3).also { Color.colorToHSV(0xFF2B2525.toInt(), it) }
        val ink = rule.activity.getSharedPreferences(EDITOR_PREFERENCES, 0).getInt(INK_COLOR, 0)
        assertEquals(Color.HSVToColor(floatArrayOf(120f, hsv[1], hsv[2])), ink)

        tool("Text").performClick()
        type("Hello")
        waitFor(hasSetTextAction(), present = false)
        text("Hello").assertExists()
        pickEmoji("\uD83D\uDE00")
        text("\uD83D\uDE00").assertExists()
        // A stroke in the new ink and brush; touching the canvas also ends the selection.
        draw(0.3f, 0.6f, 0.6f, 0.7f)
        pickPhoto(photo())
        waitFor(hasContentDescription("Delete selected layer"))

        // Undo takes the photo away and clears the selection; redo brings it back.
        tool("Undo").performClick()
        tool("Clear canvas").assertIsEnabled()
        tool("Redo").performClick()
        tool("Redo").assertIsNotEnabled()

        text("Send").performClick()
        until { latest() != null }
        val path = latest()!!.localImagePath
        val image = BitmapFactory.decodeFile(path)
        assertEquals(720 to 1280, image.width to image.height)
        assertArrayEquals(File(path!!).readBytes(), NoteCache(rule.activity).latestWidgetFile()!!.readBytes())
        waitFor(hasContentDescription("Close editor"), present = false)
    }
}

class EditorRulesTest : EditorScenario<MainActivity>(MainActivity::class.java) {
    @Test fun rules() {
        openEditor()
        text("Send").assertIsNotEnabled()
        tool("Clear canvas").assertIsNotEnabled()

        // Text keeps 240 characters; the selected layer is deleted, then the canvas cleared.
        tool("Text").performClick()
        type("x".repeat(300))
        text("x".repeat(240)).assertExists()
        tool("Delete selected layer").performClick()
        text("x".repeat(240)).assertDoesNotExist()
        draw(0.2f, 0.2f, 0.8f, 0.3f)
        tool("Clear canvas").performClick()
        text("Send").assertIsNotEnabled()

        pickPhoto(photo(valid = false))
        until { ShadowToast.getTextOfLatestToast() == "Couldn't open that photo." }

        // Four photos at most, twenty layers at most.
        repeat(4) { pickPhoto(photo()) }
        waitFor(hasContentDescription("Photo") and isNotEnabled())
        repeat(16) { pickEmoji("\u2B50") }
        tool("Emoji").assertIsNotEnabled()
        tool("Text").assertIsNotEnabled()

        // A failed send shows the message and keeps the drawing.
        File(rule.activity.filesDir, "notes").apply { deleteRecursively() }.writeText("")
        text("Send").performClick()
        waitFor(hasText("(Not a directory)", substring = true))
        text("Send").assertIsEnabled()
        tool("Undo").assertIsEnabled()
    }
}

class EditorReplyTest : EditorScenario<MainActivity>(MainActivity::class.java) {
    private fun editor(replyTo: DoodleNote, newNote: DoodleNote?) = rule.runOnUiThread {
        rule.activity.setContent {
            AppTheme { EditorScreen(false, replyTo, newNote, {}) { document, note -> rule.activity.viewModel.send(document, note) {} } }
        }
    }

    @Test fun replyAndNewDoodleNotice() {
        createSpace()
        waitFor(hasText("You & Device preview"))
        rule.activity.viewModel.send(DoodleDocument(backgroundColor = Color.RED), null) {}
        until { latest() != null }
        val first = latest()!!
        // HOME's reply and HISTORY's open start the editor this way.
        editor(first, first)
        waitFor(hasContentDescription("Doodle being replied to"))
        val notice = "Sam sent a new doodle. It\u2019s in History."
        text(notice).assertExists()
        tool("Dismiss new doodle notice").performClick()
        waitFor(hasText(notice), present = false)
        tool("Ink and brush").assertExists()

        draw(0.2f, 0.2f, 0.8f, 0.3f)
        text("Send").performClick()
        until { latest()?.id != first.id }
        val reply = latest()!!
        assertEquals(first.id to "Sam", reply.replyToNoteId to reply.replyToAuthorName)

        editor(first.copy(localImagePath = null), null)
        until { ShadowToast.getTextOfLatestToast() == "Couldn't open that doodle." }
    }
}

class QuickDrawTest : EditorScenario<QuickDrawActivity>(QuickDrawActivity::class.java) {
    @Test fun sendingFinishesQuickDraw() {
        createSpace()
        waitFor(hasContentDescription("Close editor"))
        draw(0.3f, 0.3f, 0.6f, 0.6f)
        text("Send").performClick()
        until { rule.activity.isFinishing }
    }
}
