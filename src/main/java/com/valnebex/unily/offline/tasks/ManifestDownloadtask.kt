package com.valnebex.unily.offline.tasks

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.valnebex.unily.adal.AdalUserIdStore
import com.valnebex.unily.offline.db.OfflineEntities
import com.valnebex.unily.offline.remote.OfflineContentApi
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * Fetches the signed-in user's offline manifest and stores its items. Publishes whether that
 * worked on the subject bound with this class as tag; a failure is retried with the request's
 * backoff.
 */
class ManifestDownloadtask(
  appContext: Context,
  params: WorkerParameters
) : RxWorker(appContext, params),
  KodeinAware {

  override val kodein by lazy { (applicationContext as KodeinAware).kodein }

  private val offlineContentApi: OfflineContentApi by instance()

  private val offlineEntities: OfflineEntities by instance()

  private val userIdStore: AdalUserIdStore by instance()

  private val manifestLoaded: BehaviorSubject<Boolean> by instance(ManifestDownloadtask::class.java)

  override fun createWork(): Single<Result> =
    offlineContentApi.getManifest(userIdStore.userId.orEmpty())
      .flatMap { offlineEntities.save(it.items) }
      .map {
        manifestLoaded.onNext(true)
        Result.success()
      }
      .onErrorReturn {
        Timber.e(it)
        manifestLoaded.onNext(false)
        Result.retry()
      }
}
