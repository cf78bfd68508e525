package com.valnebex.unily.analytics

/** The web app's tracker, as AndroidNavigator names it. */
typealias AnalyticsTracker = com.valnebex.unily.analytics.webapp.AnalyticsTracker
