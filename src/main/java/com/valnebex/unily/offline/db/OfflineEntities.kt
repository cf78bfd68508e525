package com.valnebex.unily.offline.db

import com.valnebex.unily.offline.manager.OfflineContentStore
import com.squareup.moshi.Moshi
import io.reactivex.Single

/**
 * Makes the stored offline items follow the manifest.
 */
class OfflineEntities(
  private val dao: OfflineEntityDao,
  moshi: Moshi,
  private val store: OfflineContentStore
) {

  /**
   * Inserts the items not stored yet (state MISSING). Items whose contentLastUpdateDate changed get
   * the manifest's columns and OUT_OF_DATE, so their content is downloaded again. Stored items the
   * manifest no longer lists are marked deleted and their content is removed. The read and deleted
   * flags of listed items are kept.
   */
  fun save(items: List<OfflineReadingContent>): Single<Unit> =
    dao.getAll().flatMap { stored ->
      val storedById = stored.associateBy { it.contentIdentifier }
      val listedIds = items.map { it.contentIdentifier }.toSet()
      val added = items.filter { it.contentIdentifier !in storedById }
      val changed = items.filter { item ->
        storedById[item.contentIdentifier]?.let { it.contentLastUpdateDate != item.contentLastUpdateDate } == true
      }
      val removed = stored.filter { !it.deleted && it.contentIdentifier !in listedIds }

      // A changed item is stored anew, then given back its read and deleted flags.
      dao.delete(*changed.toTypedArray())
        .flatMap { dao.insertAll(*(added + changed).toTypedArray()) }
        .flatMap {
          dao.updateDownloadState(*changed.map { DownloadState(it.contentIdentifier, DownloadStatus.OUT_OF_DATE) }.toTypedArray())
        }
        .flatMap { dao.updateRead(*changed.map { IsReadState(it.contentIdentifier, storedById.getValue(it.contentIdentifier).read) }.toTypedArray()) }
        .flatMap {
          val flagged = removed.map { it.contentIdentifier } + changed.filter { storedById.getValue(it.contentIdentifier).deleted }.map { it.contentIdentifier }
          dao.updateDeleted(*flagged.map { IsDeletedState(it, true) }.toTypedArray())
        }
        .map { removed.forEach { store.deleteContent(it.contentIdentifier) } }
    }
}
