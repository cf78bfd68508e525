package com.valnebex.unily.offline

import com.valnebex.unily.offline.manager.OfflineContentStore

/** The name QueueOfflineContentDownloadTask uses for the offline content store. */
typealias OfflineCache = OfflineContentStore
