package com.valnebex.unily

import android.webkit.CookieManager
import android.webkit.WebView
import java.net.HttpCookie

class WebViewCookieStore : CookieEncryptor {

	override fun clearAll() {
		l.a.a_2.a("-")
		with(CookieManager.getInstance()) {
			removeAllCookies(null)
			flush()
		}
	}

	override fun setCookie2(url: String, cookie: HttpCookie) {
		l.a.a_2.a("$url ${cookie.name}")
		// Only name and value are written. Path, domain and expiry of the HttpCookie are dropped,
		// so the cookie is a session cookie.
		CookieManager.getInstance().setCookie(url, "${cookie.name}=${cookie.value}")
	}

	override fun getCookies(applicationUrl: String) =
		CookieManager.getInstance().getCookie(applicationUrl) ?: ""
	
	override fun enableThirdPartyCookies(webView: WebView) {
		with(CookieManager.getInstance()) {
			setAcceptThirdPartyCookies(webView, true)
		}
	}
}
