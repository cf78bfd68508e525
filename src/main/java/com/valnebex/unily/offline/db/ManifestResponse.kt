package com.valnebex.unily.offline.db

import androidx.annotation.Keep

/**
 * The user's offline manifest, as OfflineContentApi.getManifest returns it.
 */
@Keep
data class ManifestResponse(
  val items: List<OfflineReadingContent>
)
