package com.valnebex.unily.offline.db

import androidx.annotation.Keep

/**
 * One item of the offline manifest: OfflineEntity's columns without the local deleted, read and
 * state flags, which the dao's insert leaves to their defaults.
 */
@Keep
data class OfflineReadingContent(
  val contentIdentifier: String,
  val instanceId: Int,
  val title: String,
  val description: String,
  val thumbnailUrl: String?,
  val resourceUrl: String,
  val expiryDate: String,
  val scheduledBy: String,
  val dateAdded: String,
  val contentLastUpdateDate: String?
)
