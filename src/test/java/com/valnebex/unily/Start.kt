package com.valnebex.unily

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import android.view.View
import com.valnebex.elc.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start (README): runs the app as Android would, under Robolectric (the host). Serves
 * stubs/server/www on localhost:8080, the config-server setting's default, launches the launcher
 * activity and each screen it opens; on the client code screen it types the code given as
 * -DclientCode=... Prints each screen reached and the URL the web screen loads.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() = StubServer(port = 8080).use {
        var next: Intent? = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java)
        while (next != null) {
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(next.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(screen, next).setup().get()
            println("Screen: ${screen.simpleName}" + (next.data?.let { " ($it)" } ?: ""))
            if (activity is ClientCodeActivity) {
                activity.findViewById<EditText>(R.id.client_code).setText(System.getProperty("clientCode", ""))
                activity.findViewById<View>(R.id.client_code_submit).performClick()
            }
            next = awaitMain(5000, { null }) { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            if (activity is ClientCodeActivity && next == null) {
                println("Error shown: " + activity.findViewById<TextView>(R.id.client_code_error).text)
            }
            if (activity is WebScreenActivity) {
                println("URL loaded: " + shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
                next = null
            }
        }
    }
}
