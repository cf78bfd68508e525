package com.valnebex.unily.offline.ui.list

import com.valnebex.unily.offline.db.DownloadStatus

/**
 * date is preformatted for display and may be empty; thumbnailUrl may be null.
 */
data class OfflineItemViewModel(
        val contentId: String,
        val instanceId: Int,
        val title: String,
        val description: String,
        val date: String,
        val state: DownloadStatus,
        val read: Boolean,
        val thumbnailUrl: String?
)
