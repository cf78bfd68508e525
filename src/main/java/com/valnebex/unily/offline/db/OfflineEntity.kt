/*
 * One offline content row keyed by contentIdentifier, with metadata, deleted, read and download
 * status; dates are strings, and thumbnailUrl and contentLastUpdateDate may be null.
 */
package com.valnebex.unily.offline.db

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity
data class OfflineEntity(

  @PrimaryKey
  val contentIdentifier: String,

  val instanceId: Int,

  val title: String,

  val description: String,

  val resourceUrl: String,

  val expiryDate: String,

  val scheduledBy: String,

  val dateAdded: String,

  val thumbnailUrl: String?,

  val contentLastUpdateDate: String?,

  val deleted: Boolean,

  val read: Boolean,

  val state: DownloadStatus

)
