/*
 * Pairs a content identifier with a read flag, keyed by that identifier.
 */
package com.valnebex.unily.offline.db

import androidx.annotation.Keep
import androidx.room.PrimaryKey

@Keep
data class IsReadState(

  @PrimaryKey
  val contentIdentifier: String,

  val read: Boolean
)
