/*
 * Drives the doodle editor through its Compose UI under Robolectric on a fixed 411×891 dp screen.
 * EditorScenario holds the shared rules and the helpers: set up a space, open the editor, draw by
 * swiping, and feed results back from the photo picker and the emoji picker. The subclasses cover
 * a full draw-edit-send run, the editor's limits and failure handling, replying in cloud mode
 * while the other device keeps sending, and QuickDrawActivity finishing after a send. Every wait
 * goes through until, which idles the main looper on each poll so work posted back to the main
 * thread can complete.
 */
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.core.util.Consumer
import androidx.core.view.children
import androidx.emoji2.emojipicker.EmojiPickerView
import androidx.emoji2.emojipicker.EmojiViewItem
import com.google.firebase.storage.FirebaseStorage
import com.solriren.app.CloudMode
import com.solriren.app.FreshViewModels
import com.solriren.app.SolriRenApplication
import com.solriren.app.data.AppContainer
import com.solriren.app.data.local.NoteCache
import com.solriren.app.drawing.DoodleDocument
import com.solriren.app.drawing.DoodleRenderer
import com.solriren.shared.DoodleDraft
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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

/** The editor from the app's start, in device preview unless a scenario says otherwise. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
@OptIn(ExperimentalTestApi::class)
abstract class EditorScenario<A : ComponentActivity>(activity: Class<A>) {
    /**
     * Order 0 makes this the outer rule, so its setup runs before the compose rule at order 1
     * launches the activity. It is open so EditorReplyTest can replace it with CloudMode.
     */
    @get:Rule(order = 0) open val mode: FreshViewModels = FreshViewModels()

    // Effects run on the main thread as in the app, so their toasts can show.
    @get:Rule(order = 1) val rule = createAndroidComposeRule(activity, Dispatchers.Main)

    /**
     * Reads the latest note from the application's repository state; it stays null until a note
     * exists.
     */
    fun latest() = (rule.activity.application as SolriRenApplication).container.repository.state.value.latestNote

    /** Waits with the main looper running, so that work handed back to it finishes. */
    fun until(condition: () -> Boolean) = rule.waitUntil(10_000) {
        // Robolectric's main looper does not run posted tasks on its own during waitUntil. Without
        // idling it here, results handed back to the main thread would never arrive, and the wait
        // would time out after 10 seconds.
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /**
     * With present = false, this waits until no node matches, for example a dialog closing.
     */
    fun waitFor(matcher: SemanticsMatcher, present: Boolean = true) =
        until { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == present }

    fun tool(label: String) = rule.onNodeWithContentDescription(label)

    fun text(value: String) = rule.onNodeWithText(value)

    /**
     * Relies on a single node with a set-text action being on screen, because onNode fails when
     * several match. The IME action then commits the text.
     */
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
        // HOME's button at the bottom; in device preview the space counts as connected.
        text("Reply").performClick()
        waitFor(hasContentDescription("Close editor"))
    }

    /**
     * Coordinates are fractions of the node tagged doodle_canvas, not pixels.
     */
    fun draw(x1: Float, y1: Float, x2: Float, y2: Float) =
        rule.onNodeWithTag("doodle_canvas").performTouchInput { swipe(percentOffset(x1, y1), percentOffset(x2, y2)) }

    fun photo(valid: Boolean = true): Uri = Uri.fromFile(File.createTempFile("photo", ".png").apply {
        // An invalid photo is a file holding just "?", so decoding it fails and the editor's error
        // path runs.
        if (valid) outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } else writeText("?")
    })

    /** Photo, then the system picker's result handed back. */
    fun pickPhoto(uri: Uri) {
        tool("Photo").performClick()
        val activity = shadowOf(rule.activity)
        // Walks the activities started so far and skips every one until the image-picker request.
        // The sequence ends at the first null, so first throws if no such request was started.
        val request = generateSequence { activity.nextStartedActivityForResult }.first { it.intent.action == MediaStore.ACTION_PICK_IMAGES }
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** Emoji, then the emoji picker's callback with [emoji]. */
    @Suppress("UNCHECKED_CAST")
    fun pickEmoji(emoji: String) {
        tool("Emoji").performClick()
        waitFor(hasText("Add emoji"))
        // Depth-first search through the dialog's view tree for the first EmojiPickerView.
        fun View.picker(): EmojiPickerView? = this as? EmojiPickerView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.picker() }
        val picker = ShadowDialog.getLatestDialog().window!!.decorView.picker()!!
        // Reads the picker's onEmojiPickedListener field by reflection, so a pick can be simulated
        // without tapping the picker's grid.
        val listener = EmojiPickerView::class.java.getDeclaredField("onEmojiPickedListener")
            .apply { isAccessible = true }.get(picker) as Consumer<EmojiViewItem>
        // The callback changes UI state, so it runs on the UI thread.
        rule.runOnUiThread { listener.accept(EmojiViewItem(emoji, emptyList())) }
        // A pick is expected to close the "Add emoji" dialog.
        waitFor(hasText("Add emoji"), present = false)
    }
}

class EditorTest : EditorScenario<MainActivity>(MainActivity::class.java) {
    /**
     * Draws two strokes, changes the brush and ink, adds text, emoji and photo layers, moves a
     * layer, checks undo and redo, and sends. It then checks the saved image and the widget copy.
     */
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
        // The chosen ink is stored in shared preferences under INK_COLOR; the default of 0 would
        // fail the comparison.
        val ink = rule.activity.getSharedPreferences(EDITOR_PREFERENCES, 0).getInt(INK_COLOR, 0)
        assertEquals(Color.HSVToColor(floatArrayOf(120f, hsv[1], hsv[2])), ink)

        tool("Text").performClick()
        type("Hello")
        // Waiting for the text field to go away shows that editing ended after the IME action.
        waitFor(hasSetTextAction(), present = false)
        // A drag moves the layer by the finger's distance, however many moves come between two frames.
        val top = text("Hello").fetchSemanticsNode().boundsInRoot.top
        text("Hello").performTouchInput { down(center); repeat(12) { moveBy(Offset(0f, 20f)) }; up() }
        // Twelve moves of 20 px add up to 240 px; the position may differ by at most 1 px.
        assertEquals(top + 240f, text("Hello").fetchSemanticsNode().boundsInRoot.top, 1f)
        pickEmoji("\uD83D\uDE00")
        text("\uD83D\uDE00").assertExists()
        // A stroke in the new ink and brush; touching the canvas also ends the selection.
        draw(0.3f, 0.6f, 0.6f, 0.7f)
        pickPhoto(photo())
        // The delete button appears only while a layer is selected, here the photo just added.
        waitFor(hasContentDescription("Delete selected layer"))

        // Undo takes the photo away and clears the selection; redo brings it back.
        tool("Undo").performClick()
        // Clear canvas stays enabled after undo because the strokes and the other layers remain.
        tool("Clear canvas").assertIsEnabled()
        tool("Redo").performClick()
        // Redo becomes disabled once the single undone step has been redone.
        tool("Redo").assertIsNotEnabled()

        text("Send").performClick()
        until { latest() != null }
        val path = latest()!!.localImagePath
        val image = BitmapFactory.decodeFile(path)
        // The sent image has the renderer's 720×1280 size.
        assertEquals(720 to 1280, image.width to image.height)
        // The widget's latest file must be byte-for-byte equal to the sent note's image.
        assertArrayEquals(File(path!!).readBytes(), NoteCache(rule.activity).latestWidgetFile()!!.readBytes())
        waitFor(hasContentDescription("Close editor"), present = false)
    }
}

class EditorRulesTest : EditorScenario<MainActivity>(MainActivity::class.java) {
    /**
     * Covers the empty-canvas state, the text length cap, deleting and clearing, a photo that
     * fails to load, the photo and layer limits, and a send that fails.
     */
    @Test fun rules() {
        openEditor()
        text("Send").assertIsNotEnabled()
        tool("Clear canvas").assertIsNotEnabled()

        // Text keeps 240 characters; the selected layer is deleted, then the canvas cleared.
        tool("Text").performClick()
        type("x".repeat(300))
        // Of 300 typed characters, exactly 240 are kept.
        text("x".repeat(240)).assertExists()
        tool("Delete selected layer").performClick()
        text("x".repeat(240)).assertDoesNotExist()
        draw(0.2f, 0.2f, 0.8f, 0.3f)
        tool("Clear canvas").performClick()
        text("Send").assertIsNotEnabled()

        // The "?" file cannot be decoded, so the editor shows a toast instead of adding a layer.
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
        // Send is enabled again and undo history remains, which shows the drawing survived the
        // failed send.
        text("Send").assertIsEnabled()
        tool("Undo").assertIsEnabled()
    }
}

/**
 * Runs in cloud mode with a second AppContainer acting as Bo on another device. It checks the
 * reply preview, the notice shown when a new doodle arrives, the reply links on the sent note, and
 * the toast when the replied-to image is gone.
 */
class EditorReplyTest : EditorScenario<MainActivity>(MainActivity::class.java) {
    /**
     * Replaces the default FreshViewModels rule, so the scenario runs against the cloud setup.
     */
    override val mode = CloudMode()

    /**
     * Bo sends a blue-background doodle, blocking on the IO dispatcher; getOrThrow fails the test
     * if sending fails.
     */
    private fun boSends(bo: AppContainer) = runBlocking(Dispatchers.IO) {
        bo.repository.sendDoodle(DoodleDraft(DoodleRenderer.encode(DoodleDocument(backgroundColor = Color.BLUE)))).getOrThrow()
    }

    private fun reply() {
        // By its click action: a snackbar may lie over the button.
        rule.onNode(hasText("Reply") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        waitFor(hasContentDescription("Close editor"))
    }

    @Test fun replyAndNewDoodleNotice() {
        val code = rule.createGuestSpace("Ann")
        val bo = AppContainer(mode.otherDevice())
        // Bo's repository must be started before it joins the space with Ann's invite code.
        runBlocking(Dispatchers.IO) { bo.repository.start(); bo.repository.joinPair(code, "Bo").getOrThrow() }
        boSends(bo)
        // Waits until Bo's doodle has a local image path, not only until it is listed.
        until { latest()?.localImagePath != null }
        val first = latest()!!

        // HOME's reply starts the editor on Bo's doodle; his next one is announced while drawing.
        reply()
        waitFor(hasContentDescription("Doodle being replied to"))
        boSends(bo)
        val notice = "Bo sent a new doodle. It\u2019s in History."
        waitFor(hasText(notice))
        tool("Dismiss new doodle notice").performClick()
        waitFor(hasText(notice), present = false)

        draw(0.2f, 0.2f, 0.8f, 0.3f)
        text("Send").performClick()
        until { latest()?.isMine == true }
        val sent = latest()!!
        // The sent note records the id of Bo's first doodle and Bo's name as its reply target.
        assertEquals(first.id to "Bo", sent.replyToNoteId to sent.replyToAuthorName)

        // Its image is gone from this phone and from the server.
        val pairId = rule.activity.viewModel.uiState.value.session!!.pairId
        // Deletes the note's image at pairs/<pairId>/notes/<id>.webp in storage and also the local
        // copy. Replying to it again then has no image to load.
        FirebaseStorage.getInstance().reference.child("pairs/$pairId/notes/${sent.id}.webp").delete()
        File(sent.localImagePath!!).delete()
        waitFor(hasContentDescription("Close editor"), present = false)
        reply()
        until { ShadowToast.getTextOfLatestToast() == "Couldn't open that doodle." }
    }
}

class QuickDrawTest : EditorScenario<QuickDrawActivity>(QuickDrawActivity::class.java) {
    /**
     * In QuickDrawActivity, setup leads straight to the editor. Sending is expected to finish the
     * activity.
     */
    @Test fun sendingFinishesQuickDraw() {
        createSpace()
        waitFor(hasContentDescription("Close editor"))
        draw(0.3f, 0.3f, 0.6f, 0.6f)
        text("Send").performClick()
        until { rule.activity.isFinishing }
    }
}
