package com.valnebex.unily

/**
 * Names the web screen uses for classes that stand under another name (one thing each).
 */
typealias WebViewClientSelector = WebViewClientFactory
typealias WebViewCallbacks = WebViewClientCallbacks
typealias SslErrorData = SSLErrorData

fun WebViewClientFactory.select(callbacks: WebViewClientCallbacks) = createWebViewClient(callbacks)
