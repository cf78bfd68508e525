/*
 * Holds the offlineReadingEnabled flag that Moshi reads from JSON.
 */
package com.valnebex.unily.config

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class FeatureConfig(

        @Json(name = "offlineReadingEnabled")
        val isOfflineReadingEnabled: Boolean
)
