/*
 * Registers DoodleSyncWorker as a periodic WorkManager job every 15 minutes that runs only while a
 * network connection is available.
 */
package com.solriren.app.data.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

object SyncScheduler {
    fun schedule(context: Context) {
        val request = PeriodicWorkRequest.Builder(DoodleSyncWorker::class.java, 15, TimeUnit.MINUTES)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .build()

        // The unique name with the UPDATE policy makes repeated schedule calls update the one
        // existing job instead of adding another.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "doodle-widget-sync",
            ExistingPeriodicWorkPolicy.UPDATE,
            request,
        )
    }
}
