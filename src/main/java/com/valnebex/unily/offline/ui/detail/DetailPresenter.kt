package com.valnebex.unily.offline.ui.detail

/** The name offlineModule binds OfflineItemDetailViewModel under. */
typealias DetailPresenter = OfflineItemDetailViewModel
