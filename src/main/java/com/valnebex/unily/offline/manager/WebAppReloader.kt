/*
 * Hook for reloading an activity's web app; the default does nothing.
 */
package com.valnebex.unily.offline.manager

import android.app.Activity

interface WebAppReloader {

    fun reloadIfNeeded(activity: Activity, reloadWebApp: () -> Unit) {}
}
