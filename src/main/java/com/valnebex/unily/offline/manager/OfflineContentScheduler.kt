/*
 * Sync and per-content delete scheduling; both default implementations do nothing.
 */
package com.valnebex.unily.offline.manager

interface OfflineContentScheduler {

    fun scheduleSync() {}

    fun scheduleDelete(contentId: String) {}
}
