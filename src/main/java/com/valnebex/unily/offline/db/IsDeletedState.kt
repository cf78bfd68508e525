/*
 * Pairs a content identifier with a deleted flag, keyed by that identifier.
 */
package com.valnebex.unily.offline.db

import androidx.annotation.Keep
import androidx.room.PrimaryKey

@Keep
data class IsDeletedState(

  @PrimaryKey
  val contentIdentifier: String,

  val deleted: Boolean
)
