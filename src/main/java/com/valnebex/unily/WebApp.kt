package com.valnebex.unily

import android.net.Uri
import com.squareup.moshi.Moshi
import com.valnebex.unily.analytics.webapp.AnalyticsTracker
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

/**
 * The client's web app in the web screen's WebView: pages hand it the URLs to load (the activity
 * loads them), and it runs scripts in the page, the analytics tracker's among them.
 */
class WebApp(
    cookieAccessor: CookieAccessor,
    private val webViewHolder: WebViewHolder,
    private val moshi: Moshi,
    analyticsTracker: AnalyticsTracker
) {
    private val jsEvaluator = WebViewJsEvaluator(webViewHolder.webView)

    // Keeps the last URL, so a subscriber that comes after the first load still gets it.
    private val urls = BehaviorSubject.create<Uri>()

    init {
        analyticsTracker.setJavascriptEvaluator(jsEvaluator)
    }

    fun urlsToLoad(): Observable<Uri> = urls

    fun loadUrl(url: String) = urls.onNext(Uri.parse(url))

    fun currentUrl(): String? = webViewHolder.webView.url

    /**
     * Hands the app's state to the page's script as JSON, on the WebView's thread (the page's
     * request arrives on a bridge thread).
     */
    fun sendApplicationState(state: Map<String, Any>) {
        val json = moshi.adapter(Map::class.java).toJson(state)
        webViewHolder.webView.post {
            jsEvaluator.evaluateJavascript("Unily.setApplicationState($json)") { Timber.d("Application state sent: $it") }
        }
    }
}
