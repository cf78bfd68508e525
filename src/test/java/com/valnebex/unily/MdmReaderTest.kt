/*
 * Sets a managed client code through the RestrictionsManager shadow while a web screen is open. It
 * then broadcasts the restrictions-changed intent, runs the main looper, and checks that the
 * client code screen's field holds that code. The web screen must exist before the broadcast,
 * because it is what reads the restrictions.
 */
package com.valnebex.unily

import android.content.Intent
import android.content.RestrictionsManager
import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import com.valnebex.elc.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A managed client code, read by the web screen when the restrictions change, is offered by the start. */
@RunWith(RobolectricTestRunner::class)
class MdmReaderTest {

    @Test
    fun aManagedClientCodeIsOfferedOnTheClientCodeScreen() {
        val app = RuntimeEnvironment.getApplication()
        val config = ClientConfiguration("http://localhost:1/acme/")
        Robolectric.buildActivity(WebScreenActivity::class.java, WebScreenActivity.createIntent(app, config, null)).setup()

        shadowOf(app.getSystemService(RestrictionsManager::class.java))
            .setApplicationRestrictions(Bundle().apply { putString("clientCode", "acme") })
        app.sendBroadcast(Intent(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED))
        // Runs the queued broadcast so that its receivers see the new restrictions before the code
        // screen is built.
        shadowOf(Looper.getMainLooper()).idle()

        val codeScreen = Robolectric.buildActivity(ClientCodeActivity::class.java).setup().get()
        assertEquals("acme", codeScreen.findViewById<EditText>(R.id.client_code).text.toString())
    }
}
