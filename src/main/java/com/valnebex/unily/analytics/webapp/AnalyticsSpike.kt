package com.valnebex.unily.analytics.webapp

/** The name the web screen's androidAnalSpike bridge uses for the offline reading tracker. */
typealias AnalyticsSpike = OfflineReadingTracker
