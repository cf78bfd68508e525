/*
 * Sends a link through AppLinksActivity, then StartupActivity, then WebScreenActivity. Each screen
 * is built from the intent the one before it started. The test then reads the URL the web screen's
 * WebView loaded. A link under the client's site is loaded as given, and a link to any other site
 * gives way to the site's start page.
 */
package com.valnebex.unily

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.valnebex.elc.R
import com.valnebex.unily.StartupActivityTest.Companion.nextScreen
import com.valnebex.unily.applinks.AppLinksActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A link given to AppLinksActivity goes through the start to the web screen, which loads it. */
@RunWith(RobolectricTestRunner::class)
class AppLinksTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun startServer() {
            server = StubServer()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    private fun openLink(link: String): String {
        val repo: LocalInfoRepository by App.kodein.instance()
        repo.clientConfiguration = ClientConfiguration(server.url + "acme/")
        Robolectric.buildActivity(AppLinksActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        val start = nextScreen()
        assertEquals(StartupActivity::class.java.name, start.component?.className)
        // The start receives the link unchanged as its data. Only the web screen decides what is
        // loaded.
        assertEquals(link, start.dataString)
        Robolectric.buildActivity(StartupActivity::class.java, start).setup()
        val screen = Robolectric.buildActivity(WebScreenActivity::class.java, nextScreen()).setup().get()
        // Waits until the WebView has loaded a URL and returns that URL.
        return awaitMain { shadowOf(screen.findViewById<WebView>(R.id.web_view)).lastLoadedUrl }
    }

    @Test
    fun theWebScreenLoadsALinkOfTheClientsSite() {
        val link = server.url + "acme/news.html?id=42"
        assertEquals(link, openLink(link))
    }

    @Test
    fun aLinkOfAnotherSiteOpensTheStartPage() {
        assertEquals(server.url + "acme/", openLink("https://elsewhere.invalid/acme/news.html"))
    }
}
