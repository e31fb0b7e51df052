package app.glance.widget

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking

@Suppress("UNCHECKED_CAST")
class SettingsStore(context: Context, val name: String) {
	val threadLocal = ThreadLocal<Any?>()

	/**
	 * The file is named by name; if it is corrupt, its contents are replaced by what
	 * StoreLambda(this, 0) returns.
	 */
	private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
		name,
		ReplaceFileCorruptionHandler(StoreLambda(this, 0) as (CorruptionException) -> Preferences),
		StoreLambda(this, 1) as (Context) -> List<DataMigration<Preferences>>,
	)

	/** One DataStore per file in the process: a later SettingsStore of the same name reuses it. */
	val store: DataStore<Preferences> = synchronized(stores) { stores.getOrPut(name) { context.dataStore } }

	/**
	 * runBlocking holds the calling thread until the edit finishes.
	 */
	fun update(block: ((MutablePreferences) -> Unit)?) {
		runBlocking(EmptyCoroutineContext, StoreEditLambda(this, block, null, 0))
	}

	/**
	 * This also blocks the calling thread until the value is read.
	 */
	fun read(key: Preferences.Key<*>, defaultValue: Long?): Any? {
		return runBlocking(EmptyCoroutineContext, StoreReadLambda(this, key, defaultValue, null, 0))
	}

	companion object {
		private val stores = HashMap<String, DataStore<Preferences>>()
	}
}
