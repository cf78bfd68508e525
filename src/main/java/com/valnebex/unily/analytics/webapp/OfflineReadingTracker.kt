/*
 * Periodically records a fixed batch of offline reading events through an AnalyticsTracker. start
 * clears stored events and runs a one-second interval on the IO scheduler, and each tick saves one
 * batch. stop only clears a flag, which the interval checks on its next tick.
 */
package com.valnebex.unily.analytics.webapp

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

class OfflineReadingTracker(private val analyticsTracker: AnalyticsTracker) {

    /**
     * Written by start and stop, and read on an IO thread by the interval's takeUntil predicate.
     */
    private var running = false
    private var timer: Disposable? = null
    private val intervalMs = 1000L //1 second

    fun start() {
        running = true
        analyticsTracker.clearEvents()
        // stop() only flips running. The timer reads it through this predicate, so the change
        // takes effect at a later tick; a new start ends the timer before it.
        timer?.dispose()
        // The first tick fires one second after start. Because takeUntil emits each item before
        // testing it, the tick that sees running as false still saves one more batch before the
        // stream completes.
        timer = Observable.interval(intervalMs, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .takeUntil { running.not() }
            .subscribe({ trackOfflineEvents() }, ErrorLogConsumer)
    }

    fun stop() {
        running = false
    }

    private fun trackOfflineEvents() {

        val readEvent =
            AnalyticsEvent(
                eventTarget = "OfflineReading",
                eventType = "read",
                eventTargetId = 1234,
                dwellTime = 45
            )

        val openListEvent =
            AnalyticsEvent(
                eventTarget = "OfflineReading",
                eventType = "open list",
                data = CustomEventData(connected = "true", listOf(1, 2, 3))
            )

        val closeListEvent =
            AnalyticsEvent(
                eventTarget = "OfflineReading",
                eventType = "close list",
                data = CustomEventData(connected = "true"),
                dwellTime = 34
            )

        // Each tick saves three new events in this order, each with its own id and timestamps.
        analyticsTracker.saveEvent(openListEvent)
        analyticsTracker.saveEvent(closeListEvent)
        analyticsTracker.saveEvent(readEvent)
    }

    /**
     * Only logs the error; an error still ends the interval, so no more batches are saved until
     * start runs again.
     */
    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Timber.e(throwable)
        }
    }
}
