package com.valnebex.unily

import android.webkit.CookieManager
import com.microsoft.aad.adal.AuthenticationResult

/**
 * Synchronizes the ADAL bearer token with the webview cookies
 */
class CookieSynchronizer(

		private val cookieManager: CookieManager

) {

	/**
	 * Sets the 'UnilyBearerToken' cookie for the configured application url.
	 */
	fun syncBearerToken(
			authenticationResult: AuthenticationResult,
			config: ClientConfiguration
	) {

		// Name and value only, with no expiry, so the token cookie lasts for the session.
		cookieManager.setCookie(
				config.applicationUrl,
				"UnilyBearerToken=" + authenticationResult.accessToken
		)
		// Writes the cookie to storage right away instead of waiting for the periodic sync.
		cookieManager.flush()

	}

}
