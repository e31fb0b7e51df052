/*
 * Runs one of four suspend jobs chosen by mode on the single stored object, which each mode casts
 * to its own type: loading from a Context, acting on the selection of an r0.w0_2 store, deleting
 * migrated SharedPreferences keys, or invoking an x4.w_2. The key-deleting mode throws IOException
 * when the write fails.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import java.io.IOException

class PrefsMigration(
    private val pendingPairJoinStore: Any?,
    private val mode: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        when (mode) {
            0 -> {
                return loadFromContext(pendingPairJoinStore as Context)
            }
            1 -> {
                val store = pendingPairJoinStore as r0.w0_2
                store.s()
                val selection = r0.w0_2.a(store)
                if (selection != null) {
                    val text = selection.first as String
                    val range = (selection.second as z2.l0_2).a
                    val owner = store.i_2
                    if (owner != null) {
                        // Nothing to do for an empty text or a collapsed range.
                        if (!(text.length == 0 || z2.l0_2.c(range))) {
                            val block = g0.o1_2(range, null, text, owner)
                            xd.d0_2.I(owner.a_2, ae.a0_2(owner, block, null))
                        }
                    }
                }
                // A is set to true even when no job was launched, including when selection or
                // owner is null.
                store.A = true
                return Unit
            }
            2 -> {
                val migration = pendingPairJoinStore as z4.c_2
                val editor = (migration.e.value as SharedPreferences).edit()
                val keys = migration.f
                // A null key set clears every entry; otherwise only the listed keys are removed.
                if (keys == null) {
                    editor.clear()
                } else {
                    for (key in keys) {
                        editor.remove(key)
                    }
                }
                // commit writes synchronously and returns false on failure, so a failed write
                // stops before the file cleanup and before keys are cleared.
                if (!editor.commit()) {
                    throw IOException("Unable to delete migrated keys from SharedPreferences.")
                }
                // Drop the preferences file once every key has been migrated.
                if ((migration.e.value as SharedPreferences).all.isEmpty()) {
                    val context = migration.c
                    if (context != null) {
                        val name = migration.d
                        if (name != null) {
                            z4.a.a(context, name)
                        }
                    }
                }
                // Emptying the key set after a successful commit means a second run with the same
                // object removes nothing.
                keys?.clear()
                return Unit
            }
            else -> {
                return (pendingPairJoinStore as x4.w_2).invoke()
            }
        }
    }
}
