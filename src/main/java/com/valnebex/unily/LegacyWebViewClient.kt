package com.valnebex.unily

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.ClientCertRequest
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Reports the page's loads to the callbacks through the URL-based WebViewClient methods (below
 * Android 7; on later versions the framework still routes the request-based methods to these for
 * the main frame).
 */
open class LegacyWebViewClient(private val callbacks: WebViewClientCallbacks) : WebViewClient() {

    // Set when the current load failed, so its end is not reported as a success.
    private var failed = false

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
        callbacks.shouldIntercept(url)

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        failed = false
    }

    override fun onPageFinished(view: WebView, url: String) {
        if (!failed) callbacks.onSuccess(url)
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String) {
        failed = true
        when (errorCode) {
            ERROR_HOST_LOOKUP, ERROR_CONNECT, ERROR_TIMEOUT -> callbacks.onConnectionError(failingUrl, errorCode)
            else -> callbacks.onError(failingUrl)
        }
    }

    protected fun onHttpError(url: String, statusCode: Int) {
        failed = true
        callbacks.onHttpError(url, statusCode)
    }

    /**
     * Reported, then cancelled as the framework does by default.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        failed = true
        callbacks.onSslError(view, handler, error)
        handler.cancel()
    }

    override fun onReceivedClientCertRequest(view: WebView, request: ClientCertRequest) {
        callbacks.onClientCertRequest(request)
    }
}
