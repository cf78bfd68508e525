/*
 * Shows a downloaded item in a WebView. The launching intent carries a content id and an instance
 * id into the view model. onCreate then wires the view model's file URL and finish events to the
 * WebView and to finish(), and calls openItem. The lifecycle callbacks forward to the view model,
 * which times reading. Back navigation sets exitRequested so that the pause which follows does not
 * report the list as closed.
 */
package com.valnebex.unily.offline.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valnebex.elc.R
import kotlinx.android.synthetic.main.activity_offlineitem_detail.*
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

class OfflineItemDetailActivity : AppCompatActivity(), KodeinAware {

    override val kodein by closestKodein()
    /**
     * Lazy, so the view model is first built inside onCreate; the factory comes from the Kodein
     * container, which supplies the view model's constructor arguments.
     */
    val viewModel by lazy { ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(OfflineItemDetailViewModel::class.java) }

    companion object {
        /**
         * Extras
         */
        private val EXTRA_ITEM_ID = "extra_item_id"
        private val EXTRA_ITEM_INSTANCE_ID = "extra_item_instance_id"
        /**
         * contentId becomes viewModel.itemId; instanceId is read back with -1 as the default when
         * it is absent.
         */
        fun createIntent(context: Context, contentId: String, instanceId: Int, title: String) = Intent(context, OfflineItemDetailActivity::class.java).apply {
            putExtra(EXTRA_ITEM_ID, contentId)
            putExtra(EXTRA_ITEM_INSTANCE_ID, instanceId)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offlineitem_detail)
        setSupportActionBar(detail_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Without this extra, itemId stays null, and openItem emits finishEvent, which closes the
        // screen at once.
        if (this.intent.hasExtra(EXTRA_ITEM_ID)) {
            viewModel.itemId = intent.getStringExtra(EXTRA_ITEM_ID) ?: ""
            viewModel.instanceId = intent.getIntExtra(EXTRA_ITEM_INSTANCE_ID, -1)
        }

        offline_webview.apply {
            webViewClient = WebViewClient()
            settings.apply {
                allowFileAccess = true
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                javaScriptEnabled = true
            }
        }

        viewModel.finishEvent.observe(this, Observer {
            // Set before finishing, so the onPause that follows skips trackListClosed.
            viewModel.exitRequested = true
            finish()
        })

        viewModel.fileUrl.observe(this, Observer {
            offline_webview.loadUrl(it)
        })

        viewModel.openItem()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar Up arrow goes through onBackPressed, so it sets exitRequested the
                // same way as the back key.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super has already asked the activity to finish, and the onPause that follows still sees
        // this flag as true.
        viewModel.exitRequested = true
    }

}
