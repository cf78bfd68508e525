package com.valnebex.unily.offline.ui.list

import com.valnebex.unily.offline.db.DownloadStatus

/**
 * date is preformatted for display and may be empty; thumbnailURL may be null.
 */
data class OfflineItemViewModel(
        val contentId: String,
        val instanceId: Int,
        val title: String,
        val desc: String,
        val date: String,
        val state: DownloadStatus,
        val read: Boolean,
        val thumbnailURL: String?
)
