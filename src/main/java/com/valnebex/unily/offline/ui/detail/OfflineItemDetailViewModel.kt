package com.valnebex.unily.offline.ui.detail

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valnebex.unily.BaseViewModel
import com.valnebex.unily.Event
import com.valnebex.unily.analytics.webapp.AnalyticsTracker
import com.valnebex.unily.offline.manager.OfflineContentStore
import com.valnebex.unily.offline.db.IsReadState
import com.valnebex.unily.offline.db.OfflineEntityDao
import io.reactivex.Scheduler

class OfflineItemDetailViewModel
constructor(private val offlineCache: OfflineContentStore,
            private val offlineEntitiesDao: OfflineEntityDao,
            private val analyticsTracker: AnalyticsTracker,
            private val backgroundScheduler: Scheduler,
            mainThread: Scheduler)
    : BaseViewModel() {

    /**
     * Properties
     */
    val fileUrl: LiveData<String> = MutableLiveData<String>()
    val finishEvent: LiveData<Event<Unit>> = MutableLiveData<Event<Unit>>()
    // Starts at construction time, so a pause with no prior resume still gets a duration. Example:
    // resumed at 10,000 ms and paused at 25,500 ms gives 15,500 / 1000 = 15 seconds, because
    // integer division drops the fraction.
    private var resumed: Long = System.currentTimeMillis()
    // True only between onPause and the next onResume, so the first resume after creation does not
    // call markListOpened.
    private var paused = false
    var exitRequested = false
    var itemId: String? = null
    var instanceId: Int? = null


    private fun loadFile(id: String) {
        val file = offlineCache.indexFile(id)
        fileUrl.setLiveValue("file://${file.canonicalPath}")
    }

    private fun markAsRead(itemId: String) {
        // The update is subscribed on backgroundScheduler, and subscribe() is called without
        // handlers.
        offlineEntitiesDao.updateRead(IsReadState(itemId, true))
                .subscribeOn(backgroundScheduler)
                .subscribe()
    }

    @SuppressLint("CheckResult")
    fun onResume() {
        resumed = System.currentTimeMillis()
        if (paused) {
            analyticsTracker.markListOpened()
            paused = false
        }
    }

    @SuppressLint("CheckResult")
    fun onPause() {
        paused = true
        if (!exitRequested) analyticsTracker.trackListClosed()
        // instanceId is null when it was never set, and -1 when the intent lacked that extra.
        analyticsTracker.trackReadingOpened(instanceId, ((System.currentTimeMillis() - resumed) / 1000).toInt())
    }

    fun openItem() {
        // An empty string from the activity is not null, so it still reaches loadFile.
        itemId?.let {
            loadFile(it)
            markAsRead(it)
        } ?: emitEvent(finishEvent)
    }

}
