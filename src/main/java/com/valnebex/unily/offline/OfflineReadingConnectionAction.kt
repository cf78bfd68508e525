package com.valnebex.unily.offline

import android.app.Activity
import com.valnebex.unily.offline.manager.WebAppReloader

/**
 * Run on each resume of the web screen: when the device is offline and offline reading is on, the
 * reloader shows the offline items and calls reload once the connection is back.
 */
class OfflineReadingConnectionAction(private val webAppReloader: WebAppReloader) {

    fun execute(activity: Activity, reload: () -> Unit) = webAppReloader.reloadIfNeeded(activity, reload)
}
