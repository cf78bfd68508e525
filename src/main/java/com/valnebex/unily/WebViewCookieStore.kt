/*
 * Stores cookies in the shared WebView CookieManager: writes set name=value pairs per url, and
 * reads return that url's cookie string, or empty when there is none.
 */
package com.valnebex.unily

import android.webkit.CookieManager
import android.webkit.WebView
import java.net.HttpCookie
import timber.log.Timber

class WebViewCookieStore : CookieEncryptor {

	override fun clearAll() {
		Timber.d("-")
		with(CookieManager.getInstance()) {
			// With a null callback, completion is not reported; flush then persists the removal.
			removeAllCookies(null)
			flush()
		}
	}

	override fun setCookie(url: String, cookie: HttpCookie) {
		Timber.d("$url ${cookie.name}")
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
