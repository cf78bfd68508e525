/*
 * Runs the analytics tracker against a real web screen under Robolectric. Events tracked through
 * the tracker are stored by the DAO and handed to the page as a Unily.Analytics.recordEvent
 * script. Messages posted under the page's bridge names then delete failed events, are ignored, or
 * start and stop the spike. Storing and sending finish only after the calls return, so every check
 * waits on a condition through waitUntil instead of reading at once.
 */
package com.valnebex.unily

import android.webkit.WebView
import com.valnebex.elc.R
import com.valnebex.unily.analytics.webapp.AnalyticsEventDao
import com.valnebex.unily.analytics.webapp.AnalyticsTracker
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Events stored and handed to the page's recordEvent script; the page's bridges. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {
    companion object {
        /**
         * One server serves every test in the class and is closed once, after all of them have
         * run.
         */
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun startServer() {
            server = StubServer().asConfigServer()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    /**
     * These are getters, so each use looks the instance up again in App.kodein rather than holding
     * the first one.
     */
    private val dao get() = App.kodein.direct.instance<AnalyticsEventDao>()
    private val tracker get() = App.kodein.direct.instance<AnalyticsTracker>()
    private fun rows() = dao.allEvents.offMain()

    private fun waitUntil(ms: Long = 5000, done: () -> Boolean) = awaitMain(ms, { false }, done)

    private fun openWebScreen(): WebScreenActivity {
        val config = ClientConfiguration(server.url + "acme/index.html", null, "IntranetTest/1.0", true)
        return Robolectric.buildActivity(WebScreenActivity::class.java,
            WebScreenActivity.createIntent(RuntimeEnvironment.getApplication(), config, null)).setup().get()
    }

    @Test
    fun webScreenSendsEachStoredEventToThePageAndTheFailureBridgeDeletesTheFailedOne() {
        val screen = openWebScreen()
        val web = screen.findViewById<WebView>(R.id.web_view)

        tracker.trackReadingOpened(7, 3)
        // When the read event's JSON appears in the page's last evaluated script, the event has
        // gone from the store to the page.
        assertTrue(waitUntil { shadowOf(web).lastEvaluatedJavascript.orEmpty().contains("\"eventType\":\"read\"") })
        AndroidNavigator(screen, AndroidUriParser(), IntentFactory(screen)).openExternalUrl("https://intranet.localhost/a?b=1")
        // The external URL event is the second stored row. The wait ends only when the page's
        // latest script names that row's uuid. On failure, the message shows both the rows and the
        // script.
        assertTrue("${rows()} ${shadowOf(web).lastEvaluatedJavascript}",
            waitUntil { rows().size == 2 && shadowOf(web).lastEvaluatedJavascript.orEmpty().contains(rows()[1].uuid) })
        val (read, external) = rows()
        assertEquals("read" to 3, read.eventType to read.dwelltime)
        val script = shadowOf(web).lastEvaluatedJavascript
        assertTrue(script, script.startsWith("Unily.Analytics.recordEvent("))
        // The event JSON is recordEvent's first argument. It is cut off where the next argument
        // begins after a comma and a newline.
        val event = script.substringAfter("recordEvent(").substringBefore(",\n").trim()
        assertTrue(event, event.contains("\"correlationId\":\"${external.uuid}\"") &&
            event.contains("\"CustomEventData\":{\"connected\":\"true\",\"url\":\"https://intranet.localhost/a?b=1\"}"))

        // The page reports the external URL event failed, through the script's failure function
        web.post("androidAnalyticsFailureHandler", "{\"data\":$event,\"error\":\"rejected\"}")
        // Only the row whose correlationId the failure names is deleted, so the read event's row
        // is the one left.
        assertTrue(waitUntil { rows().size == 1 })
        assertEquals(read.uuid, rows().single().uuid)
    }

    /**
     * Records each script the tracker evaluates instead of running it. The result function is
     * never called.
     */
    private class Page : JsEvaluator {
        val scripts = mutableListOf<String>()
        override fun evaluateJavascript(js: String, result: (String) -> Unit) { scripts += js }
    }

    @Test
    fun offlineReadingEventsTheSpikeBridgeAndFailuresThatNameNoStoredEvent() {
        val web = openWebScreen().findViewById<WebView>(R.id.web_view)
        val page = Page()
        tracker.setJavascriptEvaluator(page)
        tracker.openReadingList(listOf(4, 5))
        assertTrue(waitUntil { rows().size == 1 })
        tracker.trackListClosed()
        assertTrue(waitUntil { rows().size == 2 && page.scripts.any { it.contains("close list") } })
        assertTrue(page.scripts.any { it.contains("\"eventType\":\"open list\"") && it.contains("\"readingListIds\":[4,5]") })

        // Nothing is deleted for a failure that names no stored event, or for a message that is no JSON
        web.post("androidAnalyticsFailureHandler", "{\"data\":{\"correlationId\":\"other\"},\"error\":\"x\"}")
        web.post("androidAnalyticsFailureHandler", "not json")
        web.post("androidAnalyticsSuccessHandler", "{\"ok\":true}")
        // A fixed 300 ms wait with no early exit. Nothing should change, so the bridges get time
        // to act before the rows are counted.
        waitUntil(300) { false }
        assertEquals(2, rows().size)

        // The spike: start clears the stored events and tracks the three kinds each second; stop ends it
        web.post("androidAnalSpike", "{\"state\":\"start\"}")
        assertTrue(waitUntil { rows().map { it.eventType }.sorted() == listOf("close list", "open list", "read") })
        web.post("androidAnalSpike", "{\"state\":\"stop\"}")
        // Two waits of 1500 ms each. The first lets any tracking already under way land. The
        // second must add no rows, because the spike has stopped.
        waitUntil(1500) { false }
        val stopped = rows().size
        waitUntil(1500) { false }
        assertEquals(stopped, rows().size)
    }
}
