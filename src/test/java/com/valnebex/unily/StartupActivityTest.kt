/*
 * Drives the launcher and the client code screen under Robolectric, with one stub server set as
 * the config server for the whole class. Each step builds an activity, acts on its views, then
 * takes the next started intent with nextScreen. The stored client configuration, read through the
 * repo from the App's Kodein container, is what lets a second launcher start skip the code screen.
 */
package com.valnebex.unily

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.valnebex.elc.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher and the client code screen, against the stub server's client "acme". */
@RunWith(RobolectricTestRunner::class)
class StartupActivityTest {
    companion object {
        private lateinit var server: StubServer

        /**
         * Sets the config server setting to this server's free port; asConfigServer has to run
         * before the App reads that setting.
         */
        @BeforeClass @JvmStatic fun startServer() {
            server = StubServer().asConfigServer()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()

        /**
         * Idles the main looper until the application has a started intent, failing after
         * awaitMain's default timeout; each call takes that intent off, so the next call waits for
         * a new one.
         */
        fun nextScreen(): Intent = awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
    }

    private val repo: LocalInfoRepository by App.kodein.instance()

    private fun ClientCodeActivity.submit(code: String) {
        findViewById<EditText>(R.id.client_code).setText(code)
        findViewById<View>(R.id.client_code_submit).performClick()
    }

    @Test
    fun aClientCodeOpensTheWebAppWhichTheLauncherThenOpensAtOnce() {
        // The launcher finishes at once, having only picked the next screen.
        assertTrue(Robolectric.buildActivity(StartupActivity::class.java).setup().get().isFinishing)
        val codeIntent = nextScreen()
        assertEquals(ClientCodeActivity::class.java.name, codeIntent.component?.className)

        val codeScreen = Robolectric.buildActivity(ClientCodeActivity::class.java, codeIntent).setup().get()
        codeScreen.submit("acme")
        val webIntent = nextScreen()
        assertEquals(WebScreenActivity::class.java.name, webIntent.component?.className)
        val config = WebScreenActivity.getClientConfigFromIntent(webIntent)!!
        assertEquals("http://localhost:8080/acme/", config.applicationUrl)
        assertEquals("IntranetApp/6.2.2 Android", config.userAgent)
        assertEquals("5f0c8a52-8d7e-4a0e-9c51-2f7d0b0c1a11", config.adalConfig?.clientId)
        assertTrue(codeScreen.isFinishing)

        // The stored configuration takes the next start straight to the web app.
        Robolectric.buildActivity(StartupActivity::class.java).setup()
        assertEquals(config, WebScreenActivity.getClientConfigFromIntent(nextScreen()))
    }

    @Test
    fun emptyAndUnknownCodesAreShownAsErrors() {
        val screen = Robolectric.buildActivity(ClientCodeActivity::class.java).setup().get()
        val error = screen.findViewById<TextView>(R.id.client_code_error)
        // An empty code is rejected on the spot, so the error shows without idling the looper.
        screen.submit("")
        assertEquals(screen.getString(R.string.client_code_empty), error.text.toString())
        assertEquals(View.VISIBLE, error.visibility)

        screen.submit("nobody")
        val unknown = screen.getString(R.string.client_code_unknown)
        // An unknown code is only known once the lookup's result comes back on the main looper, so
        // the looper is idled until the error text turns into the unknown-code message.
        awaitMain { error.text.toString().takeIf { it == unknown } }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertNull(repo.clientConfiguration)
        assertFalse(screen.isFinishing)
    }
}
