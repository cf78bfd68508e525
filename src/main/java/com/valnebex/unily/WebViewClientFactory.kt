package com.valnebex.unily

import android.os.Build
import android.webkit.WebViewClient

/**
 * Depending on the api level it creates either a LegacyWebViewClient (below Android 7)
 * or a ModernWebViewClient, both of which are instances of type WebViewClient.
 */
class WebViewClientFactory(private val apiLevel: Int) {
    fun createWebViewClient(webViewCallbacks: WebViewClientCallbacks): WebViewClient = when {
        // N is API 24, so API 23 and below get the legacy client.
        apiLevel < Build.VERSION_CODES.N -> LegacyWebViewClient(webViewCallbacks)
        else -> ModernWebViewClient(webViewCallbacks)
    }
}
