/*
 * Decides on activity start whether to show the offline item list instead of the web app. A
 * one-shot internet check runs on the io scheduler and reports on the main thread. When it reports
 * offline and the feature config enables offline reading, the router opens the offline items and a
 * second, continuous connectivity stream starts. That stream runs the supplied reload callback
 * once, on the first connected value.
 */
package com.valnebex.unily.offline.manager

import android.annotation.SuppressLint
import android.app.Activity
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.valnebex.unily.Router
import com.valnebex.unily.LocalInfoRepository
import com.valnebex.unily.offline.ui.list.BackBehaviour
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class OfflineReloadController(
    private val router: Router,
    private val offlineListBackBehaviour: BackBehaviour,
    private val localInfoRepo: LocalInfoRepository,
    private val internetObservingSettings: InternetObservingSettings
) : WebAppReloader {

    @Suppress("NewApi")
    private fun hasIntentData(activity: Activity) =
        activity.intent.data != null

    /**
     * takeUntil passes the first true value and then completes, so ConnectedCallback sees the
     * earlier false values and at most one true, and reloadWebApp runs at most once per stream.
     */
    @SuppressLint("CheckResult")
    private fun checkConnectivityAndReload(reloadWebApp: () -> Unit) =
        ReactiveNetwork.observeInternetConnectivity(internetObservingSettings)
            .takeUntil(ConnectedPredicate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConnectedCallback(reloadWebApp))

    /***
     * Unless the activity was opened with intent data or the offline list back behaviour is set, checks connectivity.
     * When offline and offline reading is enabled, the router is switched and the web app is reloaded
     * once connectivity is re-established.
     */
    @SuppressLint("CheckResult")
    override fun reloadIfNeeded(activity: Activity, reloadWebApp: () -> Unit) {
        // Only an explicit false value enables the check; both null and true skip it.
        if (!hasIntentData(activity) && offlineListBackBehaviour.subject.value == false) {
            ReactiveNetwork.checkInternetConnectivity(internetObservingSettings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isConnected ->
                    if (!isConnected) {
                        // A missing feature config counts as offline reading being disabled, so
                        // nothing happens.
                        val config = localInfoRepo.getFeatureConfig()
                        if (config != null && config.isOfflineReadingEnabled) {
                            router.openOfflineItems(false)
                            // Started only after the one-shot check has reported no connection.
                            checkConnectivityAndReload(reloadWebApp)
                        }
                    }
                }, ThrowableLogger)
        }
    }

    private object ConnectedPredicate : Predicate<Boolean> {
        override fun test(isConnected: Boolean): Boolean = isConnected
    }

    private class ConnectedCallback(private val function: () -> Unit) : Consumer<Boolean> {
        /**
         * False emissions before the connection returns are ignored.
         */
        override fun accept(isConnected: Boolean) = when (isConnected) {
            true -> function()
            false -> Unit
        }
    }

    /**
     * Used only as the error handler of the one-shot check, where errors are logged and nothing
     * else happens.
     */
    private object ThrowableLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            Timber.e(e)
        }
    }

}
