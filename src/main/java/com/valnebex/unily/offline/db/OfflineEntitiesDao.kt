package com.valnebex.unily.offline.db

/** The name QueueOfflineContentDownloadTask uses for the offline dao. */
typealias OfflineEntitiesDao = OfflineEntityDao
