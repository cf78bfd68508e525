package com.valnebex.unily.analytics.webapp

import d.a.e0.a_2
import d.a.k_2
import d.a.z.e_2
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class OfflineReadingTracker(private val analyticsTracker: AnalyticsTracker) {

    private var running = false
    private var timer: Disposable? = null
    /**
     * At 1000 ms, each tick sends three events, so about three per second while running.
     */
    private val intervalMs = 1000L //1 second

    fun start() {
        running = true
        analyticsTracker.start()
        // stop() only flips running. The timer reads it through this predicate, so the change
        // takes effect at a later tick; a new start ends the timer before it.
        timer?.dispose()
        timer = k_2.A(intervalMs, TimeUnit.MILLISECONDS)
            .K(a_2.c())
            .M { running.not() }
            .H({ trackOfflineEvents() }, ErrorLogConsumer)
    }

    fun stop() {
        running = false
    }

    private fun trackOfflineEvents() {

        val event4 =
            AnalyticsEvent(
                eventTarget = "OfflineReading",
                eventType = "read",
                eventTargetId = 1234,
                dwellTime = 45
            )

        val event1 =
            AnalyticsEvent(
                eventTarget = "OfflineReading",
                eventType = "open list",
                data = CustomEventData(connected = "true", listOf(1, 2, 3))
            )

        val event2 =
            AnalyticsEvent(
                eventTarget = "OfflineReading",
                eventType = "close list",
                data = CustomEventData(connected = "true"),
                dwellTime = 34
            )

        // The events are sent in the order open, close, read, not the order they are declared.
        // Each tick builds new ones, so repeats carry new ids.
        analyticsTracker.track(event1)
        analyticsTracker.track(event2)
        analyticsTracker.track(event4)
    }

    private object ErrorLogConsumer : e_2<Throwable> {
        override fun e(throwable: Throwable) {
            l.a.a_2.d(throwable)
        }
    }
}
