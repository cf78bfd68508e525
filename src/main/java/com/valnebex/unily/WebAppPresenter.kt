/*
 * A web app page whose first load uses the initial url, while reload and each resume load the
 * current url.
 */
package com.valnebex.unily

import android.net.Uri
import org.kodein.di.Kodein

class WebAppPresenter(webApp: WebApp, injector: Kodein, uri: Uri?, options: Router.Destination?) : BaseWebAppPage(webApp, injector, uri, options) {
	override fun loadInitialPage() {
		loadUrl(initialUrl())
	}

	override fun reload() {
		loadUrl(currentUrl())
	}

	override fun onResume() {
		super.onResume()
		loadUrl(currentUrl())
	}

}
