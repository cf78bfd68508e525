package com.valnebex.unily

import android.webkit.WebView
import java.net.HttpCookie

/** The WebView's cookies, which the app's own HTTP requests send too . */
interface CookieEncryptor {
    fun clearAll()
    fun setCookie(url: String, cookie: HttpCookie)
    fun getCookies(applicationUrl: String): String
    fun enableThirdPartyCookies(webView: WebView)
}
