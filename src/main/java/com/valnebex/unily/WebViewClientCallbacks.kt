package com.valnebex.unily

import android.net.http.SslError
import android.webkit.ClientCertRequest
import android.webkit.SslErrorHandler
import android.webkit.WebView

/**
 * What the web view clients report about the page's loads.
 */
interface WebViewClientCallbacks {
    /** True when the app handles the link itself and the web view must not load it. */
    fun shouldIntercept(url: String): Boolean

    /** A load of the main page failed for a reason other than the connection. */
    fun onError(url: String)

    fun onSslError(view: WebView, handler: SslErrorHandler, error: SslError)

    /** The server answered the main page with a server error (5xx). */
    fun onHttpError(url: String, statusCode: Int)

    /** The main page finished loading without an error. */
    fun onSuccess(url: String)

    /** The main page could not reach the server; errorCode is the WebView's error code. */
    fun onConnectionError(url: String, errorCode: Int)

    fun onClientCertRequest(request: ClientCertRequest)
}
