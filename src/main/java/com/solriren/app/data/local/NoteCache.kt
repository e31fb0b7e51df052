/*
 * Stores note images as per-id .webp files under filesDir/notes, and keeps one copy of the most
 * recent note under filesDir/widget with its id, author, caption and creation time in a private
 * SharedPreferences file. Both directories are created when the cache is constructed. cacheLatest,
 * deleteNote and clear keep the widget image and those preferences in step, and call
 * DoodleWidgetUpdater.updateAll after changing them.
 */
package com.solriren.app.data.local

import android.content.Context
import android.content.SharedPreferences
import com.solriren.app.widget.DoodleWidgetUpdater
import com.solriren.shared.DoodleNote
import java.io.File

class NoteCache(
    private val context: Context,
) {
    private val noteDirectory = File(context.filesDir, "notes").apply { mkdirs() }
    private val widgetDirectory = File(context.filesDir, "widget").apply { mkdirs() }
    private val preferences: SharedPreferences = context.getSharedPreferences("note_cache", Context.MODE_PRIVATE)

    /**
     * Overwrites any existing image for the same id; noteId goes into the file name unchanged.
     */
    fun writeNote(noteId: String, bytes: ByteArray): File {
        return File(noteDirectory, "$noteId.webp").apply { writeBytes(bytes) }
    }

    fun noteFile(noteId: String): File? {
        return File(noteDirectory, "$noteId.webp").takeIf(File::exists)
    }

    /**
     * Only when the deleted note is the latest one are the widget image and every preference key
     * removed, not just the latest id.
     */
    fun deleteNote(noteId: String) {
        File(noteDirectory, "$noteId.webp").delete()
        if (preferences.getString(LATEST_NOTE_ID, null) == noteId) {
            File(widgetDirectory, "latest.webp").delete()
            preferences.edit().clear().apply()
            DoodleWidgetUpdater.updateAll(context)
        }
    }

    /**
     * Files are matched by nameWithoutExtension, so "a.webp" survives when "a" is in the set; an
     * empty set deletes every note file.
     */
    fun retainNotes(noteIds: Set<String>) {
        noteDirectory.listFiles()?.forEach { file ->
            if (file.nameWithoutExtension !in noteIds) file.delete()
        }
    }

    fun cacheLatest(note: DoodleNote, bytes: ByteArray): DoodleNote {
        val file = File(widgetDirectory, "latest.webp")
        // Writing happens only for a new id or a missing image, so a second call for the same note
        // returns without touching disk, preferences or widgets, even if its caption changed.
        if (latestNoteId() != note.id || !file.exists()) {
            file.writeBytes(bytes)
            preferences.edit()
                .putString(LATEST_NOTE_ID, note.id)
                .putString(LATEST_AUTHOR, note.authorName)
                .putString(LATEST_CAPTION, note.caption)
                .putLong(LATEST_CREATED_AT, note.createdAtMillis)
                .apply()
            DoodleWidgetUpdater.updateAll(context)
        }
        return note
    }

    fun latestNoteId(): String? = preferences.getString(LATEST_NOTE_ID, null)

    fun latestWidgetFile(): File? = File(widgetDirectory, "latest.webp").takeIf(File::exists)

    /**
     * Author " A " with an empty caption gives "A", both set gives "A · B", and both blank give
     * null.
     */
    fun latestWidgetLabel(): String? {
        val author = preferences.getString(LATEST_AUTHOR, null)?.trim().orEmpty()
        val caption = preferences.getString(LATEST_CAPTION, null)?.trim().orEmpty()
        return listOf(author, caption)
            .filter(String::isNotBlank)
            .joinToString(" · ")
            .takeIf(String::isNotBlank)
    }

    /**
     * Only entries directly inside the two directories are deleted.
     */
    fun clear() {
        noteDirectory.listFiles()?.forEach(File::delete)
        widgetDirectory.listFiles()?.forEach(File::delete)
        preferences.edit().clear().apply()
        DoodleWidgetUpdater.updateAll(context)
    }

    private companion object {
        const val LATEST_NOTE_ID = "latest_note_id"
        const val LATEST_AUTHOR = "latest_author"
        const val LATEST_CAPTION = "latest_caption"
        const val LATEST_CREATED_AT = "latest_created_at"
    }
}
