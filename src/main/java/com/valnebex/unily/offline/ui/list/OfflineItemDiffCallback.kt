package com.valnebex.unily.offline.ui.list

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same item when their content ids match, and unchanged when all their values match.
 */
class OfflineItemDiffCallback : DiffUtil.ItemCallback<OfflineItemViewModel>() {

  override fun areItemsTheSame(oldItem: OfflineItemViewModel, newItem: OfflineItemViewModel) =
    oldItem.contentId == newItem.contentId

  override fun areContentsTheSame(oldItem: OfflineItemViewModel, newItem: OfflineItemViewModel) =
    oldItem == newItem
}
