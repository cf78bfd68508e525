package com.valnebex.unily.offline.tasks

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.valnebex.unily.offline.manager.OfflineContentStore
import io.reactivex.Single
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * Removes the content of an item the user deleted. Its row stays, flagged deleted, so that a later
 * sync keeps it out of the list while the manifest still names it.
 */
class DeleteContentTask(
  appContext: Context,
  params: WorkerParameters
) : RxWorker(appContext, params),
  KodeinAware {

  override val kodein by lazy { (applicationContext as KodeinAware).kodein }

  private val offlineContentStore: OfflineContentStore by instance()

  override fun createWork(): Single<Result> {
    val contentId = inputData.getString(CONTENT_ID).orEmpty()
    return Single.fromCallable {
        offlineContentStore.deleteContent(contentId)
        Result.success()
      }
      .onErrorReturn {
        Timber.e(it)
        Result.retry()
      }
  }

  companion object {
    private const val CONTENT_ID = "content_id"

    fun buildInputData(contentId: String): Data =
      Data.Builder().putString(CONTENT_ID, contentId).build()
  }
}
