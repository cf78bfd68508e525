package com.valnebex.unily

import android.webkit.WebView
import java.net.HttpCookie

/** The WebView's cookies, which the app's own HTTP requests send too ([encrypt]). */
interface CookieEncryptor {
    fun clearAll()
    fun setCookie2(url: String, cookie: HttpCookie)
    fun getCookies(applicationUrl: String): String
    fun enableThirdPartyCookies(webView: WebView)

    /** The Cookie header value for [url]. */
    fun encrypt(url: String) = getCookies(url)
}
