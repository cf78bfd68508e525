package com.valnebex.unily.offline.manager

import android.annotation.SuppressLint
import android.app.Activity
import c.a.a.a.a.a.b_2
import c.a.a.a.a.a.c.a.a_2
import com.valnebex.unily.AppRouter
import com.valnebex.unily.LocalInfoRepository
import com.valnebex.unily.offline.ui.list.BackBehaviour

class OfflineReloadController(
    private val router: AppRouter,
    private val offlineListBackBehaviour: BackBehaviour,
    private val localInfoRepo: LocalInfoRepository,
    private val internetObservingSettings: a_2
) : WebAppReloader {

    @Suppress("NewApi")
    private fun hasIntentData(activity: Activity) =
        activity.intent.data != null

    @SuppressLint("CheckResult")
    private fun checkConnectivityAndReload(reloadWebApp: () -> Unit) =
        b_2.d(internetObservingSettings)
            .M(ConnectedPredicate)
            .K(d.a.e0.a_2.c())
            .C(d.a.w.c.a_2.a())
            .G(ConnectedCallback() { reloadWebApp() })

    /***
     * Unless the activity was opened with intent data or the offline list back behaviour is set, checks connectivity.
     * When offline and offline reading is enabled, the router is switched and the web app is reloaded
     * once connectivity is re-established.
     */
    @SuppressLint("CheckResult")
    override fun reloadIfNeeded(activity: Activity, reloadWebApp: () -> Unit) {
        // Only an explicit false from the back behaviour lets the check run. Activities opened
        // with intent data are skipped.
        if (!hasIntentData(activity) && offlineListBackBehaviour.subject.value == false) {
            b_2.a(internetObservingSettings)
                .t(d.a.e0.a_2.c())
                .n(d.a.w.c.a_2.a())
                .r({ isConnected ->
                    if (!isConnected) {
                        // A null config counts as offline reading being disabled.
                        val config = localInfoRepo.getFeatureConfig()
                        if (config != null && config.isOfflineReadingEnabled) {
                            // Switches to offline content at once, then waits for connectivity
                            // before reloading.
                            router.showOfflineContent(false)
                            checkConnectivityAndReload() { reloadWebApp() }
                        }
                    }
                }, ThrowableLogger)
        }
    }

    private object ConnectedPredicate : d.a.z.g_2<Boolean> {
        override fun a(isConnected: Boolean): Boolean = isConnected
    }

    /**
     * A false value is ignored, so reloadWebApp runs only on true.
     */
    private class ConnectedCallback(private val function: () -> Unit) : d.a.z.e_2<Boolean> {
        override fun e(b: Boolean) = when (b) {
            true -> function()
            false -> Unit
        }
    }

    /**
     * Errors are logged and not rethrown.
     */
    private object ThrowableLogger : d.a.z.e_2<Throwable> {
        override fun e(e: Throwable) {
            l.a.a_2.d(e)
        }
    }

}
