/*
 * Sets up app-wide state when the process starts: it builds the AppContainer, registers a
 * notification channel, schedules sync and starts the repository on a background scope. The
 * container must exist before the coroutine launched at the end reads it.
 */
package com.solriren.app

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.work.Configuration
import com.solriren.app.data.AppContainer
import com.solriren.app.data.sync.SyncScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SolriRenApplication : Application(), Configuration.Provider {
  // WorkManager starts on demand with this configuration when no startup provider has started it.
  override val workManagerConfiguration: Configuration
    get() = Configuration.Builder().build()

  /**
   * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
   */
  lateinit var container: AppContainer

  // App-lifetime coroutine scope.
  val appScope: CoroutineScope =
    CoroutineScope(SupervisorJob() + Dispatchers.Default)

  override fun onCreate() {
    super.onCreate()
    // This must come first, because the coroutine launched below uses container.repository.
    container = AppContainer(this)

    val nm = getSystemService(NotificationManager::class.java)
    val channel = NotificationChannel(
      "doodles",
      "New doodles",
      NotificationManager.IMPORTANCE_HIGH,
    ).apply {
      description = "A private alert when your person sends a doodle"
      // Lock screens show only the private form of these notifications.
      lockscreenVisibility = Notification.VISIBILITY_PRIVATE
      enableVibration(true)
    }
    // Creating a channel that already exists does not reset its importance, so this is harmless on
    // every launch.
    nm!!.createNotificationChannel(channel)

    SyncScheduler.schedule(this)

    // Launch the app-scoped startup coroutine.
    appScope.launch { container.repository.start() }
  }
}
