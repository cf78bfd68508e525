package com.valnebex.unily.offline.ui.list

/**
 * The names OfflineItemListActivity and OfflineItemAdapter use for members that the view models
 * hold under other names.
 */

val OfflineListViewModel.items get() = offlineItems

val OfflineListViewModel.messages get() = errorMessage

/** Fires once back is enabled. */
val OfflineListViewModel.showBackButton get() = readyEvent

/** Back with back disabled (the list stands in for the web app): close the app. */
val OfflineListViewModel.closeOtherActivities get() = manifestFailureEvent

/** Back with back enabled: leave the list. */
val OfflineListViewModel.exitList get() = manifestSuccessEvent

val OfflineListViewModel.openItem get() = itemEvent

fun OfflineListViewModel.start() = loadOfflineItems()

fun OfflineListViewModel.subscribe() = observeBackEnabled()

fun OfflineListViewModel.initialise() = postLoadError()

fun OfflineListViewModel.selectItem(item: OfflineItemViewModel) = onItemSelected(item)

/** Schedules a sync. */
fun OfflineListViewModel.refresh() = stopDownloads()

fun OfflineListViewModel.onBackPressed() = postManifestStatus()

/** Reports the list opened with its items' instance ids, unless back from an item. */
fun OfflineListViewModel.onResume() = reportOfflineInstances()

/** Reports the list closed, unless an item was opened. */
fun OfflineListViewModel.onPause() = trackViewIfNotDownloading()

val OfflineItemViewModel.thumbnailUrl get() = thumbnailURL

val OfflineItemViewModel.isRead get() = read

val OfflineItemViewModel.description get() = desc
