package com.valnebex.unily.analytics

/**
 * Events of the app itself, with the target and type the page gets them under.
 */
enum class AnalyticsEvent(val eventTarget: String, val eventType: String) {
    OPEN_EXTERNAL_URL("ExternalUrl", "open")
}
