/*
 * Records offline-reading and app events in a local store and replays them into a web page through
 * a JavaScript evaluator. Each track method checks internet connectivity on the IO scheduler, puts
 * the result as a string into CustomEventData, and passes an AnalyticsEvent to saveEvent. A
 * successful insert calls sendPendingEvents, which evaluates a recordEvent script for every stored
 * event on the main thread. The page answers through onEventSuccess and onEventFailure, and the
 * latter deletes the stored event by its correlation id. setJavascriptEvaluator must run before
 * any event is sent, and offlineReadingList holds the batch whose ids and timestamp the list
 * events use.
 */
package com.valnebex.unily.analytics.webapp

import android.annotation.SuppressLint
import com.valnebex.unily.JsEvaluator
import com.valnebex.unily.offline.ui.list.ReadingBatch
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.squareup.moshi.Moshi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import timber.log.Timber

class AnalyticsTracker(private val dao: AnalyticsEventDao,
                       moshi: Moshi,
                       private val internetObservingSettings: InternetObservingSettings) {

    /**
     * A lateinit read before setJavascriptEvaluator throws, so events can only be delivered once a
     * page evaluator is set.
     */
    private lateinit var jsEvaluator: JsEvaluator
    private val eventAdapter = moshi.adapter(AnalyticsEvent::class.java)
    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()
    private var offlineReadingList: ReadingBatch? = null
    private val jsonParser = JsonParser()

    /**
     * The failure callback posts an object shaped as {data, error}, which is the shape
     * onEventFailure reads data.correlationId from.
     */
    private fun buildRecordEventScript(event: AnalyticsEvent): String {
        return """Unily.Analytics.recordEvent(
            ${eventAdapter.toJson(event)},
            function (data){ window.androidAnalyticsSuccessHandler.postMessage(JSON.stringify(data))},
            function (data, error) { window.androidAnalyticsFailureHandler.postMessage(JSON.stringify({"data":data, "error": error}))},
            null)
        """.trimIndent()
    }

    /**
     * Re-serialises the response as pretty-printed JSON for the debug log; input that does not
     * parse is only logged as an error.
     */
    private fun logResponse(response: String) {
        try {
            val json = jsonParser.parse(response)
            val resultString = gson.toJson(json)
            Timber.d("Analytics Response:\n$resultString")
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun onEventSuccess(input: String) {
        logResponse(input)
    }

    /**
     * Reads "correlationId" from the "data" of the input. If it is missing or the input is not
     * JSON, the error is only logged and no stored event is deleted.
     */
    fun onEventFailure(input: String) {
        logResponse(input)
        try {
            val errorObject = JSONObject(input)
            val currentEventCorrelationId = errorObject.getJSONObject("data").getString("correlationId")
            // The delete is started on the IO scheduler and not waited on, so the method returns
            // before the row is gone.
            dao.deleteByUuid(currentEventCorrelationId)
                    .subscribeOn(Schedulers.io())
                    .subscribe()
        } catch(e:Exception) {
            Timber.e(e)
        }
    }

    fun setJavascriptEvaluator(javascriptEvaluator: JsEvaluator) {
        jsEvaluator = javascriptEvaluator
    }

    /**
     * The stored list is split into single events, and each is shifted by 100 ms before being
     * evaluated on the main thread. Nothing here removes sent events, so each call replays all
     * stored ones.
     */
    fun sendPendingEvents() {
        dao.allEvents
                .subscribeOn(Schedulers.io())
                .flattenAsObservable { it }
                .delay(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({event ->
                    jsEvaluator.evaluateJavascript(buildRecordEventScript(event)) {Timber.d("Event sent result: $it")  }
                },{e-> Timber.e(e) })
    }

    /**
     * Completion of the insert triggers a full replay, so saving three events in a row sends the
     * stored set three times.
     */
    fun saveEvent(event: AnalyticsEvent) {
        dao.insertEvents(event)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    sendPendingEvents()
                }, {e-> Timber.e(e) })
    }

    /**
     * The callback runs on the IO scheduler because no observeOn is applied, and the subscription
     * result is dropped.
     */
    @SuppressLint("CheckResult")
    private fun subscribeConnectivity(function: (isConnected: Boolean) -> Unit) {
        ReactiveNetwork.checkInternetConnectivity(internetObservingSettings)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    function(it)
                }, {
                    Timber.e(it)
                })
    }

    fun trackListClosed() {
        subscribeConnectivity { isConnected ->
            val customEventData = CustomEventData(isConnected.toString())
            // Seconds since the batch timestamp, truncated: a batch stamped 90,500 ms earlier
            // gives 90. With no batch, 0 is sent.
            var closedTime = 0
            if (offlineReadingList != null) {
                closedTime = ((System.currentTimeMillis() - offlineReadingList!!.timestamp) / 1000).toInt()
            }
            saveEvent(AnalyticsEvent("OfflineReading",
                    "close list",
                    null,
                    customEventData,
                    closedTime))
        }
    }

    private fun trackListOpened() {
        subscribeConnectivity { isConnected ->
            val customEventData = CustomEventData(isConnected.toString(), offlineReadingList?.readingIds)
            saveEvent(AnalyticsEvent("OfflineReading",
                    "open list",
                    null,
                    customEventData,
                    null))
        }
    }

    fun trackReadingOpened(readingId: Int?, dwellTimeSeconds: Int) {
        subscribeConnectivity { isConnected ->
            val customEventData = CustomEventData(isConnected.toString())
            saveEvent(AnalyticsEvent("OfflineReading",
                    "read",
                    readingId,
                    customEventData,
                    dwellTimeSeconds))
        }
    }

    fun openReadingList(readingIds: List<Int>) {
        // Replaces any earlier batch before the open event is recorded.
        offlineReadingList = ReadingBatch(readingIds)
        trackListOpened()
    }

    fun clearEvents() {
        dao.clear()
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    fun markListOpened() {
        // With no batch, the timestamp is not set, but an open event is still saved with null
        // reading ids.
        offlineReadingList?.timestamp = System.currentTimeMillis()
        trackListOpened()
    }

    /**
     * An app event, with the "url" of data, for AndroidNavigator.
     */
    fun trackEvent(event: com.valnebex.unily.analytics.AnalyticsEvent, data: Map<String, String>) {
        // Only the "url" entry of data is kept; the event has no reading id and no time value.
        subscribeConnectivity { isConnected ->
            saveEvent(AnalyticsEvent(event.eventTarget, event.eventType, null, CustomEventData(isConnected.toString(), url = data["url"])))
        }
    }

    init {
        // Every construction overwrites the shared instance, and getInstance before any
        // construction throws.
        instance = this
    }

    /**
     * The tracker the container made last.
     */
    companion object {
        private lateinit var instance: AnalyticsTracker

        fun getInstance() = instance
    }
}
