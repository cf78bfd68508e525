/*
 * Opens WebScreenActivity from an intent built by createIntent on the stub server's acme pages,
 * and drives it through the WebView client and JavaScript bridges the screen installs, checked
 * with Robolectric's WebView shadow. The companion holds the class's one server plus helpers that
 * WebScreenFilesTest reuses: page builds URLs on that server, open builds and idles the screen,
 * and clickDialog presses a button on the screen's alert fragment between looper idles. Sign-in
 * tests put Failing in place of the token provider's authenticator by reflection, then count its
 * interactive attempts and cache clears.
 */
package com.valnebex.unily

import android.app.Activity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Looper
import android.view.View
import android.webkit.*
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.microsoft.aad.adal.ADALError
import com.microsoft.aad.adal.AuthenticationCallback
import com.microsoft.aad.adal.AuthenticationException
import com.microsoft.aad.adal.AuthenticationResult
import com.microsoft.aad.adal.PromptBehavior
import com.valnebex.elc.R
import com.valnebex.unily.adal.*
import com.valnebex.unily.offline.ui.list.OfflineItemListActivity
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.strategy.SocketInternetObservingStrategy
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import java.lang.ref.WeakReference

/** The web screen and its sign-in as the start opens it, on the stub server's acme pages. */
@RunWith(RobolectricTestRunner::class)
class WebScreenTest {
    companion object {
        /**
         * Not final: the sign-in test closes it and puts a new server on the same port.
         */
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun startServer() {
            server = StubServer().asConfigServer()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()

        fun page(name: String) = server.url + "acme/" + name

        /**
         * The default has a null sign-in config, so the page loads without a bearer cookie.
         */
        fun open(config: ClientConfiguration = ClientConfiguration(page("index.html"), null, "IntranetTest/1.0", true)): WebScreenActivity {
            val intent = WebScreenActivity.createIntent(RuntimeEnvironment.getApplication(), config, null)
            // Idles after setup so that work the screen posts to the main looper, such as its
            // first load, has run before the test looks.
            return Robolectric.buildActivity(WebScreenActivity::class.java, intent).setup().get().also { idle() }
        }

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        val WebScreenActivity.web: WebView get() = findViewById(R.id.web_view)

        /**
         * Finds the current alert by the fragment tag it is shown under; the cast fails if none is
         * showing.
         */
        fun WebScreenActivity.dialog() = supportFragmentManager.findFragmentByTag("SimpleAlertDialogFragment") as DialogFragment

        fun WebScreenActivity.clickDialog(button: Int) {
            // Idling first lets a just-posted dialog show before its button is looked up; idling
            // after lets the click's effects run.
            idle()
            (dialog().dialog as AlertDialog).getButton(button).performClick()
            idle()
        }
    }

    @Test
    fun loadsTheClientsSiteAndRoutesTheLinksItDoesNotLoad() {
        val screen = open()
        val web = shadowOf(screen.web)
        assertEquals(page("index.html"), web.lastLoadedUrl)
        assertEquals("IntranetTest/1.0", screen.web.settings.userAgentString)
        assertTrue(screen.web.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
        assertNull(CookieManager.getInstance().getCookie(page("index.html"))) // no adalConfig: no sign-in

        val client = web.webViewClient
        // A page on the client's own site stays in the WebView, while the links below are taken
        // out of it.
        assertFalse(client.shouldOverrideUrlLoading(screen.web, page("news.html")))
        // Each routed link starts one activity: another host opens as a custom tab, mailto sends
        // and tel dials.
        val routed = listOf("http://other.localhost/a", "mailto:a@acme.localhost", "tel:+441234").map {
            assertTrue(it, client.shouldOverrideUrlLoading(screen.web, it))
            shadowOf(screen).nextStartedActivity
        }
        assertTrue(routed[0].hasExtra("android.support.customtabs.extra.SESSION"))
        assertEquals("http://other.localhost/a", routed[0].dataString)
        assertEquals(listOf(Intent.ACTION_SENDTO, Intent.ACTION_DIAL), routed.subList(1, 3).map { it.action })
        screen.web.post("androidPresentOfflineReading", "{}")
        assertEquals(OfflineItemListActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)

        // The page switches the filtering off (keeping its URL to come back to, showing the bar with
        // "done") until "done".
        assertFalse(screen.supportActionBar!!.isShowing)
        screen.web.post("androidDisableInternalURLFiltering", """{"didDisableCallback":"x()"}""")
        idle()
        assertTrue(screen.supportActionBar!!.isShowing)
        // While filtering is off, even another host's link stays in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(screen.web, "http://other.localhost/a"))
        screen.web.loadUrl("http://other.localhost/a")
        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_done))
        assertEquals(page("index.html"), web.lastLoadedUrl)

        // With two history entries, back steps back inside the WebView; the second back, with no
        // history left, finishes the screen.
        web.pushEntryToHistory(page("index.html"))
        web.pushEntryToHistory(page("news.html"))
        screen.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun errorDialogsRetryOrLeave() {
        val screen = open()
        val web = shadowOf(screen.web)
        val client = web.webViewClient
        // skip(1) drops the first value, so only the loads the error dialogs ask for are recorded.
        val loads = screen.webScreenViewModel.urlToLoad().skip(1).map { it.toString() }.test()

        // A connection error on the current page is retried by reloading the WebView.
        client.onReceivedError(screen.web, WebViewClient.ERROR_CONNECT, "no route", page("index.html"))
        screen.clickDialog(BUTTON_POSITIVE)
        assertEquals(1, web.reloadInvocations)

        // news.html finishing makes it the last page that loaded, which a retry after a bad URL
        // goes back to.
        client.onPageStarted(screen.web, page("news.html"), null)
        client.onPageFinished(screen.web, page("news.html"))
        client.onReceivedError(screen.web, WebViewClient.ERROR_BAD_URL, "bad", page("bad"))
        screen.clickDialog(BUTTON_POSITIVE) // back to the last page that loaded
        client.onReceivedError(screen.web, WebViewClient.ERROR_BAD_URL, "bad", page("bad"))
        screen.clickDialog(BUTTON_POSITIVE) // once for this error alone
        assertEquals(listOf(page("news.html"), page("news.html")), loads.values())

        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(page("news.html"))
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val unavailable = WebResourceResponse("text/html", "utf-8", 503, "Unavailable", null, null)
        // An HTTP error on the main frame offers a retry that loads again, making the third load,
        // or leaving for the client code screen.
        client.onReceivedHttpError(screen.web, request, unavailable)
        screen.clickDialog(BUTTON_POSITIVE)
        assertEquals(3, loads.valueCount())
        client.onReceivedHttpError(screen.web, request, unavailable)
        screen.clickDialog(BUTTON_NEGATIVE)
        assertEquals(ClientCodeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)

        // An SSL error shows a plain alert naming the URL and the error kind; its positive button
        // finishes the screen.
        client.onReceivedSslError(screen.web, object : SslErrorHandler() {}, SslError(SslError.SSL_UNTRUSTED, null as SslCertificate?, page("a")))
        val ssl = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(screen.getString(R.string.ssl_error_message, page("a"), "untrusted"), shadowOf(ssl).message)
        ssl.getButton(BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(screen.isFinishing)
    }

    private val adal = AdalConfig("https://login.localhost/acme", "acme-app")

    @Test
    fun signInPutsTheBearerTokenCookieOnTheSiteBeforeItLoads() {
        val url = page("index.html")
        val screen = open(ClientConfiguration(url, adal))
        assertTrue(CookieManager.getInstance().getCookie(url).startsWith("UnilyBearerToken=ey"))
        assertEquals(url, shadowOf(screen.web).lastLoadedUrl)

        // Opened again with no network (the device's, and the server's port closed): sign-in waits for it
        CookieManager.getInstance().removeAllCookies(null)
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)
        server.close()
        val offline = open(ClientConfiguration(url, adal))
        assertNull(shadowOf(offline.web).lastLoadedUrl)
        shadowOf(manager).setActiveNetworkInfo(network)
        // Restarts on the port parsed from the page URL, so the same URLs and cookie domain work
        // again.
        server = StubServer(port = url.substringAfterLast(':').substringBefore('/').toInt())
        // The waiting sign-in resumes once the network is back, then loads the page with a new
        // token cookie.
        awaitMain { shadowOf(offline.web).lastLoadedUrl == url }
        assertTrue(CookieManager.getInstance().getCookie(url).startsWith("UnilyBearerToken=ey"))
    }

    /** Fails every sign-in (the first silent one for want of a connection when offline), counting the interactive attempts and cache clears. */
    private class Failing(var attempts: Int = 0, var cleared: Int = 0, var offline: Boolean = false) : AdalAuthenticator {
        override fun clearCache() { cleared++ }
        /**
         * The flag is cleared on first use, so only the first silent attempt reports no connection
         * and later ones fail plainly.
         */
        override fun acquireTokenSilent(resource: String, userId: String, callback: AuthenticationCallback<AuthenticationResult>) =
            callback.onError(if (offline.also { offline = false }) AuthenticationException(ADALError.DEVICE_CONNECTION_IS_NOT_AVAILABLE, "offline") else Exception("silent"))
        override fun acquireToken(activity: Activity, resource: String, promptBehavior: PromptBehavior?, callback: AuthenticationCallback<AuthenticationResult>) =
            callback.onError(Exception("refused ${++attempts}"))
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    }

    /**
     * Reaches private fields by reflection; getDeclaredField only finds fields declared on the
     * object's own class.
     */
    private fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }

    @Test
    fun failedSignInOffersRetrySignInOrRestart() {
        val screen = open(ClientConfiguration(page("index.html"), adal))
        val model = screen.webScreenViewModel
        val failing = Failing()
        // Swaps the authenticator inside the view model's private token provider, so every sign-in
        // from here on goes to Failing.
        model.field("tokenProvider").get(model).let { it.field("adalApi").set(it, failing) }

        model.retry() // a refresh fails: retry, or sign in anew
        idle()
        assertTrue(screen.dialog() is AdalErrorDialog)
        screen.clickDialog(BUTTON_POSITIVE)
        screen.clickDialog(BUTTON_NEGATIVE)
        assertEquals(listOf(3, 1), listOf(failing.attempts, failing.cleared))

        model.field("signedIn").set(model, false) // the first sign-in fails: retry, or restart the app
        model.retry()
        idle()
        assertTrue(screen.dialog() is AdalRetryDialog)
        screen.clickDialog(BUTTON_POSITIVE)
        // model.retry and the positive click together take the count from three to five.
        assertEquals(5, failing.attempts)
        System.setSecurityManager(object : SecurityManager() { // ProcessPhoenix ends the process: not this one
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) = throw SecurityException()
        })
        // The negative button restarts the app; the exit that restart tries is refused by the
        // security manager and swallowed, and finally removes the manager again.
        try { screen.clickDialog(BUTTON_NEGATIVE) } catch (e: SecurityException) {} finally { System.setSecurityManager(null) }
        val rebirth = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The restart intents carry the web screen, so the restarted app would come back to it.
        assertEquals(WebScreenActivity::class.java.name, rebirth.getParcelableArrayListExtra<Intent>("phoenix_restart_intents")!![0].component?.className)
    }

    @Test
    fun signInThatCannotGoOnFailsRatherThanWaitingForever() {
        // With no stored user, the provider has to sign in interactively, and that needs an
        // activity.
        val users = AdalUserIdStore(RuntimeEnvironment.getApplication()).apply { userId = null }
        // Checks connectivity with a socket to the stub server's port, so online means that server
        // accepts connections.
        val settings = InternetObservingSettings.builder().host("localhost").port(server.url.substringAfterLast(':').trimEnd('/').toInt())
            .strategy(SocketInternetObservingStrategy()).build()
        // No activity left for the interactive sign-in
        AdalTokenProvider(WeakReference(null), users, adal, settings, Failing()).getToken("r").test()
            .assertErrorMessage("No activity for interactive sign-in")

        // Offline, then the retry once back online fails
        users.userId = "u1"
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // The offline flag makes the first silent attempt fail for want of a connection; once the
        // provider sees the network up, the interactive retry fails with refused 1.
        val retried = AdalTokenProvider(WeakReference(activity), users, adal, settings, Failing(offline = true)).getToken("r").test()
        // The error arrives on the main looper, so the looper is idled until exactly one error is
        // recorded.
        awaitMain { retried.errorCount() == 1 }
        retried.assertErrorMessage("refused 1")
    }
}
