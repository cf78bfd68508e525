/*
 * Carries optional extra event fields: connection state, reading list ids and a URL.
 */
package com.valnebex.unily.analytics.webapp

import androidx.annotation.Keep

@Keep
data class CustomEventData(
    val connected: String?,
    val readingListIds: List<Int>? = null,
    val url: String? = null
)
