/*
 * Schedules offline work with WorkManager. A sync is a two-step chain: the manifest download has
 * to succeed before queueing content downloads can run. A delete is a standalone job that carries
 * the content id. Every request waits for a connected network and retries with backoff from ten
 * seconds.
 */
package com.valnebex.unily.offline.manager

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.valnebex.unily.offline.tasks.DeleteContentTask
import com.valnebex.unily.offline.tasks.ManifestDownloadtask
import com.valnebex.unily.offline.tasks.QueueOfflineContentDownloadTask
import java.util.concurrent.TimeUnit

class WorkManagerScheduler(
    private val context: Context
) : OfflineContentScheduler {

    /**
     * The manifest step backs off exponentially (10, 20, 40 s and so on), while the queue step
     * backs off linearly (10, 20, 30 s and so on).
     */
    override fun scheduleSync() {
        // REPLACE cancels any pending or running chain under this name, so repeated calls leave
        // only the newest chain.
        WorkManager.getInstance(context)
            .beginUniqueWork(
                "Manifest Download",
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(ManifestDownloadtask::class.java)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build()
            )
            .then(
                OneTimeWorkRequest.Builder(QueueOfflineContentDownloadTask::class.java)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build()
            )
            .enqueue()
    }

    /**
     * This is not unique work, so scheduling the same id twice enqueues two independent delete
     * jobs.
     */
    override fun scheduleDelete(contentId: String) {
        WorkManager.getInstance(context)
            .enqueue(
                OneTimeWorkRequest
                    .Builder(DeleteContentTask::class.java)
                    .setInputData(DeleteContentTask.buildInputData(contentId))
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build()
            )
    }
}
