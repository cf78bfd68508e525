package com.valnebex.unily.offline.api

import com.valnebex.unily.offline.remote.OfflineContentApi

/** The name QueueOfflineContentDownloadTask uses for the offline content service. */
typealias OfflineApi = OfflineContentApi
