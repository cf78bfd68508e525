package com.valnebex.unily.offline.manager

import android.app.Activity

/**
 * A reloader that never reloads the web app.
 */
class NoOpWebAppReloader : WebAppReloader {
    /**
     * Calls the interface default, which never calls reloadWebApp.
     */
    override fun reloadIfNeeded(activity: Activity, reloadWebApp: () -> Unit) {
        super.reloadIfNeeded(activity, reloadWebApp)
    }


}
