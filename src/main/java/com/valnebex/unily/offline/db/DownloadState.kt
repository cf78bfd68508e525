/*
 * Pairs a content identifier with its download status, keyed by that identifier.
 */
package com.valnebex.unily.offline.db

import androidx.annotation.Keep
import androidx.room.PrimaryKey

@Keep
data class DownloadState(

  @PrimaryKey
  val contentIdentifier: String,

  val state: DownloadStatus
)
