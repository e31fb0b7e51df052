/*
 * Background worker that asks the application container's repository to refresh with both
 * arguments null. It reports success when the result succeeds and asks the scheduler to retry
 * otherwise.
 */
package com.solriren.app.data.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.solriren.app.SolriRenApplication

class DoodleSyncWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val container = (applicationContext as SolriRenApplication).container
        val result = container.repository.refresh(null, null)
        return if (result.isSuccess) Result.success() else Result.retry()
    }
}
