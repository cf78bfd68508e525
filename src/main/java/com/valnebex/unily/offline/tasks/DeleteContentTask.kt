package com.valnebex.unily.offline.tasks

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.valnebex.unily.offline.db.OfflineEntityDao
import com.valnebex.unily.offline.manager.OfflineContentStore
import io.reactivex.Single
import l.a.a_2
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Removes an item the user deleted: its row and its content.
 */
class DeleteContentTask(
  appContext: Context,
  params: WorkerParameters
) : RxWorker(appContext, params),
  KodeinAware {

  override val kodein by lazy { (applicationContext as KodeinAware).kodein }

  private val offlineEntityDao: OfflineEntityDao by instance()

  private val offlineContentStore: OfflineContentStore by instance()

  override fun createWork(): Single<Result> {
    val contentId = inputData.getString(CONTENT_ID).orEmpty()
    return offlineEntityDao.deleteByIds(listOf(contentId))
      .map {
        offlineContentStore.deleteContent(contentId)
        Result.success()
      }
      .onErrorReturn {
        a_2.d(it)
        Result.retry()
      }
  }

  companion object {
    private const val CONTENT_ID = "content_id"

    fun buildInputData(contentId: String): Data =
      Data.Builder().putString(CONTENT_ID, contentId).build()
  }
}
