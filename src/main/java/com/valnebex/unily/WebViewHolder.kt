package com.valnebex.unily

import android.webkit.WebView

/**
 * The web screen's WebView, held for the web app.
 */
class WebViewHolder(val webView: WebView)
