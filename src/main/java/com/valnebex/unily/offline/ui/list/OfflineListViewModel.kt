/*
 * Turns the offline entity rows from the DAO into display items for the reading list, and handles
 * the screen's back, selection, delete, refresh and analytics actions. loadOfflineItems keeps one
 * subscription open, sorting each emitted list newest first and mapping it to OfflineItemViewModel
 * values. reportOfflineInstances takes only one snapshot, for analytics. Back handling shares the
 * BackBehaviour processor: setBackEnabled writes it, onBackPressed reads its current value and
 * observeBackEnabled reacts to each value. The flags skipNextLoad and itemOpened link
 * reportOfflineInstances, onItemSelected and trackListClosedUnlessItemOpened, and onCleared
 * disposes the subscriptions.
 */
package com.valnebex.unily.offline.ui.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valnebex.unily.BaseViewModel
import com.valnebex.unily.Event
import com.valnebex.unily.analytics.webapp.AnalyticsTracker
import com.valnebex.unily.offline.manager.OfflineContentScheduler
import com.valnebex.unily.offline.manager.OfflineContentStore
import com.valnebex.unily.offline.db.DownloadStatus
import com.valnebex.unily.offline.db.IsDeletedState
import com.valnebex.unily.offline.db.IsReadState
import com.valnebex.unily.offline.db.OfflineEntity
import com.valnebex.unily.offline.db.OfflineEntityDao
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

class OfflineListViewModel(
    private val offlineEntitiesDao: OfflineEntityDao,
    private val manifestDownloadTaskSuccessfulState: BehaviorSubject<Boolean>,
    private val offlineDownloader: OfflineContentScheduler,
    private val offlineCache: OfflineContentStore,
    private val backgroundScheduler: Scheduler,
    private val backBehaviour: BackBehaviour,
    private val analyticsTracker: AnalyticsTracker) : BaseViewModel() {
    /**
     * Exposed as read-only LiveData but built as MutableLiveData, so values reach them only
     * through the base class helpers called below.
     */
    val offlineItems: LiveData<List<OfflineItemViewModel>> = MutableLiveData()
    val errorMessage: LiveData<String> = MutableLiveData()
    val readyEvent: LiveData<Event<Unit>> = MutableLiveData()
    val exitListEvent: LiveData<Event<Unit>> = MutableLiveData()
    val closeAppEvent: LiveData<Event<Unit>> = MutableLiveData()
    val itemEvent: LiveData<Event<OfflineItemViewModel>> = MutableLiveData()
    private val disposables = CompositeDisposable()
    /**
     * One-shot flag: when true, the next reportOfflineInstances call sends no analytics and clears
     * the flag.
     */
    private var skipNextLoad = false
    /**
     * Set when a downloaded item is opened; while true, trackListClosedUnlessItemOpened records
     * nothing.
     */
    private var itemOpened = false

    fun setBackEnabled(enabled: Boolean) {
        backBehaviour.subject.onNext(enabled)
    }

    fun markContentRead(contentId: String, read: Boolean) {
        offlineEntitiesDao.updateRead(IsReadState(contentId, read))
            .subscribeOn(backgroundScheduler)
            .subscribe()
    }

    fun setSkipNextLoad(skip: Boolean) {
        skipNextLoad = skip
    }

    fun reportOfflineInstances() {
        // Reset on every call, even a skipped one, so an item opened earlier no longer suppresses
        // trackListClosed.
        itemOpened = false

        if (skipNextLoad) {
            skipNextLoad = false
            return
        }

        // take(1) reports only the ids present now, so later table changes are not sent again.
        // Each entity's instanceId is passed, including duplicates.
        disposables.add(offlineEntitiesDao.observeAll()
            .take(1)
            .subscribeOn(backgroundScheduler)
            .map(Function { list: List<OfflineEntity> -> list.map { it.instanceId } })
            .subscribe({ analyticsTracker.openReadingList(it) }, IdsErrorLogger))
    }

    fun trackListClosedUnlessItemOpened() {
        if (!itemOpened) {
            analyticsTracker.trackListClosed()
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun onBackPressed() {
        // Compared with true because the processor's value is nullable; null counts as disabled.
        if (backBehaviour.subject.value == true) {
            emitEvent(exitListEvent)
        } else {
            emitEvent(closeAppEvent)
        }
    }

    fun observeBackEnabled() {
        // The processor replays its latest value to a new subscriber, so readyEvent fires at once
        // if back is already enabled. Every later true fires it again, and false does nothing.
        disposables.add(backBehaviour.subject.subscribe {
            if (it == true) {
                emitEvent(readyEvent)
            }
        })
    }

    fun loadOfflineItems() {
        // Unlike reportOfflineInstances, this stays subscribed, so every list the DAO emits is
        // re-sorted, re-mapped and handed on until onCleared.
        disposables.add(offlineEntitiesDao.observeAll()
            .subscribeOn(backgroundScheduler)
            .map(SortByDate)
            .map(Function { entities: List<OfflineEntity> ->
                entities.map { entity ->
                    OfflineItemViewModel(
                            entity.contentIdentifier,
                            entity.instanceId,
                            entity.title,
                            entity.description,
                            entity.dateAdded.parseAndFormatDate(),
                            entity.state,
                            entity.read,
                            entity.thumbnailUrl
                    )
                }
            })
            .subscribe({ postData(offlineItems, it) }, LoadErrorLogger))
    }

    fun postLoadError() {
        // Only a false value posts the error text, and true is ignored. A BehaviorSubject replays
        // its last value, so a failure that is already recorded shows at once.
        disposables.add(manifestDownloadTaskSuccessfulState
            .subscribeOn(backgroundScheduler)
            .subscribe { loaded -> if (!loaded) postData(errorMessage, "We couldn't get a list of your offline items.") })
    }

    fun deleteOfflineItem(contentId: String) {
        // The row is flagged as deleted, not removed. The scheduler and store calls below run at
        // once, without waiting for this update to finish.
        disposables.add(offlineEntitiesDao.updateDeleted(IsDeletedState(contentId, true))
            .subscribeOn(backgroundScheduler)
            .subscribe({ Timber.d("Successfully deleted id $contentId") }, DeleteErrorLogger))
        offlineDownloader.scheduleDelete(contentId)
        offlineCache.deleteContent(contentId)
    }

    fun onItemSelected(item: OfflineItemViewModel) {
        // Items in any other state can't be opened. Setting itemOpened stops
        // trackListClosedUnlessItemOpened from recording a close.
        if (item.state == DownloadStatus.DOWNLOADED) {
            itemOpened = true
            sendEvent(itemEvent, item)
        }
    }

    fun refresh() {
        offlineDownloader.scheduleSync()
    }

    /**
     * These three loggers only log the error, and passing one as the error consumer keeps failures
     * from reaching RxJava's global error handler.
     */
    private object LoadErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable?) {
            Timber.e(error)
        }
    }

    private object DeleteErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable?) {
            Timber.e(error)
        }
    }

    private object IdsErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable?) {
            Timber.e(error)
        }
    }

    private fun String.parseAndFormatDate(): String {
        return try {
            val datetime = ZonedDateTime.parse(this)
            // Day, short month name and four-digit year, followed by a space, formatted with the
            // default locale.
            DateTimeFormatter.ofPattern("dd MMM yyyy ").format(datetime)
        } catch (e: Exception) {
            Timber.e(e, "Couldn't convert date to string '$this'")
            ""
        }
    }

    // Newest first; entries whose date can't be parsed count as added now.
    private object SortByDate : Function<List<OfflineEntity>, List<OfflineEntity>> {
        override fun apply(data: List<OfflineEntity>): List<OfflineEntity> {
            return data.sortedByDescending { item ->
                try {
                    ZonedDateTime.parse(item.dateAdded)
                } catch (ex: Exception) {
                    ZonedDateTime.now()
                }
            }
        }
    }
}
