// Replacement for the view properties the Kotlin Android Extensions plugin generates from
// res/layout/activity_offlineitem_detail.xml (no such plugin for Maven): findViewById by id.
package kotlinx.android.synthetic.main.activity_offlineitem_detail

import android.app.Activity
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.valnebex.elc.R

val Activity.detail_toolbar: Toolbar get() = findViewById<Toolbar>(R.id.detail_toolbar)!!

val Activity.offline_webview: WebView get() = findViewById<WebView>(R.id.offline_webview)!!
