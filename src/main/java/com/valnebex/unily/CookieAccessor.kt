package com.valnebex.unily

import android.webkit.CookieManager
import android.webkit.WebView

/** Sets up a WebView's cookies: accepted, third-party ones too. */
class CookieAccessor(private val cookieEncryptor: CookieEncryptor) {

    fun setUp(webView: WebView) {
        CookieManager.getInstance().setAcceptCookie(true)
        cookieEncryptor.enableThirdPartyCookies(webView)
    }
}
