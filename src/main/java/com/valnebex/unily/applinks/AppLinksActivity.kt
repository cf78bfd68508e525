/*
 * Relays an incoming link to StartupActivity: it copies the link's data URI into a new intent with
 * FLAG_ACTIVITY_CLEAR_TOP, starts it and finishes itself.
 */
package com.valnebex.unily.applinks

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valnebex.elc.R
import com.valnebex.unily.StartupActivity

class AppLinksActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_links)
        val appLinkData: Uri? = intent?.data
        val intent = Intent(this, StartupActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.data = appLinkData
        startActivity(intent)
        finish()
    }
}
