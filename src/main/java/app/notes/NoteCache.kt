/*
 * Stores note images as webp files in app storage. It keeps one note as the widget's latest, with
 * the image in a separate file and the metadata in shared preferences. Saving a new latest note,
 * deleting it or clearing everything refreshes every widget instance of the provider.
 */
package app.notes

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

import com.solriren.app.widget.DoodleWidgetProvider

import java.io.File

import app.pairing.DoodleNote

import compat.FileUtils
import compat.WidgetUpdater

/**
 * Local persistence of note webp files and of the widget's latest note.
 */
class NoteCache(private val context: Context) {
    /**
     * Both directories are created at construction, so later writes need not check for them.
     */
    private val notesDir = File(context.filesDir, "notes").apply { mkdirs() }
    private val widgetDir = File(context.filesDir, "widget").apply { mkdirs() }

    private val prefs = context.getSharedPreferences("note_cache", Context.MODE_PRIVATE)

    fun saveNote(noteId: String, webpBytes: ByteArray): File {
        val file = File(notesDir, "$noteId.webp")
        FileUtils.writeBytes(file, webpBytes)

        return file
    }

    fun getNoteFile(noteId: String): File? {
        val file = File(notesDir, "$noteId.webp")

        return if (file.exists()) file else null
    }

    fun saveLatest(note: DoodleNote, webpBytes: ByteArray) {
        val widgetFile = File(widgetDir, "latest.webp")

        // skip if this note is already stored as the widget's latest
        val currentNoteId = prefs.getString("latest_note_id", null)
        // Rewrites only when the id differs or the image file is missing, so a repeat save neither
        // writes nor refreshes widgets.
        if (currentNoteId == note.id && widgetFile.exists()) return

        FileUtils.writeBytes(widgetFile, webpBytes)

        prefs.edit()
            .putString("latest_note_id", note.id)
            .putString("latest_author", note.authorName)
            .putString("latest_caption", note.caption)
            .putLong("latest_created_at", note.createdAtMillis)
            .apply()

        // trigger widget update
        updateWidget()
    }

    fun deleteNote(noteId: String) {
        File(notesDir, "$noteId.webp").delete()

        // if this was the widget note, clear it
        val currentNoteId = prefs.getString("latest_note_id", null)
        if (currentNoteId == noteId) {
            File(widgetDir, "latest.webp").delete()
            // Clears every key in this preferences file, not just the latest-note ones.
            prefs.edit().clear().apply()

            updateWidget()
        }
    }

    fun removeStaleFiles(activeNoteIds: Set<String>) {
        notesDir.listFiles()?.forEach { file ->
            val fileId = file.name.substringBeforeLast(".")

            if (fileId !in activeNoteIds) {
                file.delete()
            }
        }
    }

    fun clearAll() {
        notesDir.listFiles()?.forEach { it.delete() }
        widgetDir.listFiles()?.forEach { it.delete() }

        prefs.edit().clear().apply()

        updateWidget()
    }

    /**
     * Refreshes each widget id registered for the provider; with none placed, nothing runs.
     */
    private fun updateWidget() {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val component = ComponentName(context, DoodleWidgetProvider::class.java)

        appWidgetManager.getAppWidgetIds(component).forEach { id ->
            WidgetUpdater.update(context, appWidgetManager, id)
        }
    }
}
