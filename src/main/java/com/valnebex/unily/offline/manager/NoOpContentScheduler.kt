/*
 * Both overrides only call the interface defaults, whose bodies are empty.
 */
package com.valnebex.unily.offline.manager

/**
 * A scheduler that schedules nothing.
 */
class NoOpContentScheduler : OfflineContentScheduler {
    override fun scheduleSync() {
        super.scheduleSync()
    }

    override fun scheduleDelete(contentId: String) {
        super.scheduleDelete(contentId)
    }
}
