package com.valnebex.unily

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * The client for Android 7 and later: adds the HTTP errors of the main page (5xx) to what the
 * legacy client reports.
 */
class ModernWebViewClient(callbacks: WebViewClientCallbacks) : LegacyWebViewClient(callbacks) {

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        if (request.isForMainFrame && errorResponse.statusCode >= 500) {
            onHttpError(request.url.toString(), errorResponse.statusCode)
        }
    }
}
