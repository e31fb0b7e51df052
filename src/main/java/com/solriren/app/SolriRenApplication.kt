package com.solriren.app

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import app.support.p_2
import ce.c_2
import com.google.android.gms.internal.firebase_auth_api.u3
import com.solriren.app.data.sync.DoodleSyncWorker
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import p2.k2
import s6.d_2
import s6.o_2
import s6.q_2
import s6.w_2
import t6.i
import compat.e8_2
import compat.y_2
import xd.d0_2
import xd.n0_2

class SolriRenApplication : Application() {
  lateinit var container: u3

  // App-lifetime coroutine scope.
  val appScope: c_2 =
    d0_2.c(e8_2.g(d0_2.e(), n0_2.a))

  override fun onCreate() {
    super.onCreate()
    container = u3(this)

    // Creating a channel with an existing id does not reset the importance the user has chosen, so
    // this runs safely on every start.
    val nm = getSystemService(NotificationManager::class.java)
    val channel = NotificationChannel(
      "doodles",
      "New doodles",
      NotificationManager.IMPORTANCE_HIGH,
    ).apply {
      description = "A private alert when your person sends a doodle"
      // The lock screen hides the notification's content.
      lockscreenVisibility = Notification.VISIBILITY_PRIVATE
      enableVibration(true)
    }
    nm.createNotificationChannel(channel)

    schedule_worker()

    // Launch the app-scoped startup coroutine.
    d0_2.y(appScope, null, aa.d_2(this, null, 4), 3)
  }

  /**
   * Enqueues a periodic DoodleSyncWorker.
   */
  private fun schedule_worker() {
    val unit = TimeUnit.MINUTES
    val builder: c6.l_2 = q_2(DoodleSyncWorker::class.java, 1)
    val workSpec = builder.b as p_2
    // 15 minutes is 900000 ms, exactly WorkManager's minimum interval, so none of the warnings
    // below fire.
    var flexMillis = unit.toMillis(15L)
    val tag = p_2.x
    if (flexMillis < 900000L) {
      o_2.d().g(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
    }
    val intervalMillis = if (flexMillis < 900000L) 900000L else flexMillis
    if (flexMillis < 900000L) {
      flexMillis = 900000L
    }
    if (intervalMillis < 900000L) {
      o_2.d().g(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
    }
    workSpec.h = if (intervalMillis >= 900000L) intervalMillis else 900000L
    if (flexMillis < 300000L) {
      o_2.d().g(tag, "Flex duration lesser than minimum allowed value; Changed to 300000")
    }
    if (flexMillis > workSpec.h) {
      o_2.d().g(tag, "Flex duration greater than interval duration; Changed to " + intervalMillis)
    }
    // Flex is clamped to the range 300000 to interval, giving 900000 here.
    workSpec.i = y_2.d(flexMillis, 300000L, workSpec.h)

    val contentUriTriggers = bd.o_2.M(LinkedHashSet<Any?>())
    val constraints = d_2(2, false, false, false, false, -1L, -1L, contentUriTriggers)
    (builder.b as p_2).j = constraints
    val request = builder.c() as w_2

    val workManager = t6.p_2.g(this)
    val operation = b7.c_2(21)
    val enqueueAction = k2(request, workManager, operation, 1)
    // The enqueue runs on WorkManager's own executor, not on the main thread.
    workManager.d.a.execute(i(workManager, operation, enqueueAction, request, 1))
  }
}
