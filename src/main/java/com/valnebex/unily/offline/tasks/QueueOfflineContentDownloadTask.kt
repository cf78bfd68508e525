/*
 * A background worker that downloads every stored offline entity still needing content and records
 * each one's progress in the database. Before the downloads start it shows an ongoing foreground
 * notification with a cancel action. It reads a single snapshot of the entities, prefetches each
 * thumbnail through Picasso, and marks entities that need no download as DOWNLOADED. It downloads
 * the rest, saves them to the content store and turns the per-item outcomes into one work result.
 * Dependencies come from Kodein on the application context, so that context must implement
 * KodeinAware.
 */
package com.valnebex.unily.offline.tasks

import android.content.Context
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.valnebex.elc.R
import com.valnebex.unily.offline.db.DownloadState
import com.valnebex.unily.offline.db.DownloadStatus
import com.valnebex.unily.offline.db.OfflineEntity
import com.valnebex.unily.offline.db.OfflineEntityDao
import com.valnebex.unily.offline.manager.OfflineContentStore
import com.valnebex.unily.offline.remote.OfflineContentApi
import com.squareup.picasso.Picasso
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * Handles only errors that escape the whole pipeline, such as a failing snapshot query, because
 * per-item download errors are already turned into failure results. Any such error is logged and
 * the work is retried.
 */
private object ErrorToRetryMapper :
  io.reactivex.functions.Function<Throwable, Result> {
  override fun apply(it: Throwable): Result {
    Timber.e(it)

    return Result.retry()
  }
}

// Retries the work if any of the downloads reported a failure.
private object ResultAggregator :
  io.reactivex.functions.Function<List<Result>, Result> {
  override fun apply(it: List<Result>): Result {
    return when {
      // For example, [success, failure, success] gives retry. An empty list, when nothing needed
      // downloading, gives success.
      it.contains(Result.failure()) -> Result.retry()
      else -> Result.success()
    }
  }
}

/**
 * The Unit input is what saveContent returns. The entity is kept only so the log can name which
 * content and URL finished.
 */
private class SuccessResultMapper(
  val entity: OfflineEntity
)
  : io.reactivex.functions.Function<Unit, Result> {
  override fun apply(it: Unit): Result {
    Timber.d("Offline content download successful for ${entity.contentIdentifier} - ${entity.resourceUrl}")

    return Result.success()
  }
}

/**
 * An identity function that lets flatMapIterable split the one emitted list into single entities.
 */
private object ListPassThrough :
  io.reactivex.functions.Function<List<OfflineEntity>, List<OfflineEntity>> {
  override fun apply(it: List<OfflineEntity>) = it
}

class QueueOfflineContentDownloadTask(
  private val appContext: Context,
  params: WorkerParameters
)
  : RxWorker(appContext, params),
  KodeinAware {
  /**
   * Lazy, so the application context is cast only when the first dependency is resolved. The cast
   * throws if the application is not KodeinAware.
   */
  override val kodein by lazy { (applicationContext as KodeinAware).kodein }

  private val offlineEntitiesDao: OfflineEntityDao by instance()

  private val offlineApi: OfflineContentApi by instance()

  private val offlineCache: OfflineContentStore by instance()

  private val picasso: Picasso by instance()

    override fun createWork(): Single<Result> {
        //Show a foreground notification before the downloads start.
        val progressString = applicationContext.getString(R.string.offline_notification_progress_start)
        // Called before the Single is returned, so the notification is requested before any
        // download is subscribed.
        setForegroundAsync(buildForegroundNotification(progressString))

        // take(1) limits observeAll to its first emission. That lets toList complete instead of
        // waiting on further database updates.
        return offlineEntitiesDao.observeAll()
            .take(1)
            .subscribeOn(Schedulers.io())
            .flatMapIterable(ListPassThrough)
            //Pre-load the items in Picasso's caches before we spend time downloading anything.
            .doOnNext {
                // The prefetch is started but not awaited, so it runs alongside the downloads.
                picasso.load(it.thumbnailUrl)
                    .fetch()
            }
            .doOnNext {
                // isDownloadNeeded is asked twice per entity, here and in the filter below. Both
                // calls must agree for an entity to be either marked DOWNLOADED or downloaded, not
                // both.
                if (!offlineCache.isDownloadNeeded(it))
                    setDownloadState(it.contentIdentifier, DownloadStatus.DOWNLOADED)
            }
            .filter { offlineCache.isDownloadNeeded(it) }
            .flatMapSingle { offlineEntity ->
                offlineApi.downloadFromUrl(offlineEntity.resourceUrl)
                    .doOnSubscribe {
                        //Each time we start a content download we need to take note of it.
                        setDownloadState(offlineEntity.contentIdentifier, DownloadStatus.DOWNLOADING)
                    }
                    .map {
                        // Saving runs inside the per-item chain, so a save error lands in
                        // onErrorReturn like a download error.
                        offlineCache.saveContent(it, offlineEntity.contentIdentifier)
                    }
                    .doOnSuccess {
                        //If we downloaded the file successfully we need to make a note of that
                        setDownloadState(offlineEntity.contentIdentifier, DownloadStatus.DOWNLOADED)
                    }
                    //Let WorkManager know the download was successful.
                    .map(SuccessResultMapper(offlineEntity))
                    //Returning the failure here will mean that the work will be retried.
                    .onErrorReturn {
                        //If it errors we mark it as errored in the database.
                        setDownloadState(offlineEntity.contentIdentifier, DownloadStatus.ERRORED)
                        // Returning a failure value instead of an error lets the other downloads
                        // continue; ResultAggregator then turns it into a retry.
                        Result.failure()
                    }
            }
            .toList()
            .map(ResultAggregator)
            .onErrorReturn(ErrorToRetryMapper)
    }

    private fun buildForegroundNotification(subtitle: String): ForegroundInfo {
        // The channel id read here must match the id used in createDownloaderChannel, or the
        // notification has no channel on API 26 and above.
        val channelId = applicationContext.getString(R.string.offline_notification_channel_id)
        val title = applicationContext.getString(R.string.offline_notification_title)
        val cancel = applicationContext.getString(R.string.offline_channel_cancel_download)
        // This PendingIntent can be used to cancel the worker
        val intent = WorkManager.getInstance(applicationContext)
            .createCancelPendingIntent(id)

        // Channels exist only from API 26; createDownloaderChannel repeats this check itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDownloaderChannel()
        }

        val notification = NotificationCompat.Builder(applicationContext, channelId)
            .setContentTitle(title)
            .setTicker(title)
            .setContentText(subtitle)
            .setSmallIcon(R.drawable.ic_work_notification)
            .setOngoing(true)
            // Add the cancel action to the notification which can
            // be used to cancel the worker
            .addAction(android.R.drawable.ic_delete, cancel, intent)
            .build()

        // The notification id is a constant, so every run uses the same id.
        return ForegroundInfo(911, notification)
    }

    /**
     * The update is subscribed without waiting and without an error handler, so the pipeline moves
     * on before the state write finishes.
     */
    private fun setDownloadState(contentIdentifier: String, downloadState: DownloadStatus) {
        offlineEntitiesDao.updateDownloadState(
            DownloadState(
                contentIdentifier,
                downloadState
            )
        ).subscribe()
    }

  private fun createDownloaderChannel() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Create the NotificationChannel
      val name =
        applicationContext.getString(R.string.offline_downloader_channel_name)
      val descriptionText =
        applicationContext.getString(R.string.offline_downloader_channel_description)
      // Low importance. The channel is created on each foreground notification build; registering
      // an existing id again does not create a second channel.
      val channel =
        NotificationChannel(
          applicationContext.getString(R.string.offline_notification_channel_id),
          name,
          NotificationManager.IMPORTANCE_LOW
        )
      channel.description = descriptionText
      // Register the channel with the system.
      (ContextCompat.getSystemService(appContext, NotificationManager::class.java) as NotificationManager)
        .createNotificationChannel(channel)
    }
  }
}
