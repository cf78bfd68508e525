/*
 * Carries out Router requests by starting intents from the held activity. App screens come from
 * IntentFactory, mail and dial targets are parsed by UriParser, and external links open in a
 * Custom Tab. Each call starts its target and returns without waiting for a result.
 */
package com.valnebex.unily

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.valnebex.unily.analytics.AnalyticsEvent
import com.valnebex.unily.analytics.webapp.AnalyticsTracker
import com.valnebex.unily.offline.ui.list.OfflineItemListActivity
import timber.log.Timber

class AndroidNavigator (
		private val activity: Activity,
		private val uriParser: UriParser,
		private val intentFactory: IntentFactory
) : Router {

	override fun openLauncher() {
		Timber.d("-")
		val intent = intentFactory.createLauncherIntent()
		activity.startActivity(intent)
	}

	override fun openExternalUrl(url: String) {
		Timber.d("-")
        // Each external link is reported to analytics with its raw url before it is parsed.
        AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent.OPEN_EXTERNAL_URL, mapOf("url" to url))

		val customTabsIntent = CustomTabsIntent.Builder().build()
		customTabsIntent.intent.apply{
			// Sets this app's package, in android-app form, as the referrer of the Custom Tab
			// request.
			putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + activity.packageName))
		}

		customTabsIntent.launchUrl(activity, uriParser.parse(url))
	}

	override fun openClientCode() {
		Timber.d("-")
		activity.startActivity(intentFactory.createActivityIntent(ClientCodeActivity::class))
	}

	override fun sendEmail(url: String) {
		Timber.d("-")
		val intent = intentFactory.createIntent(Intent.ACTION_SENDTO, uriParser.parse(url))
		activity.startActivity(intent)
	}

	override fun dialNumber(url: String) {
		Timber.d("-")
		// Built directly rather than through intentFactory; ACTION_DIAL opens the dialer with the
		// number but does not place the call.
		val intent = Intent(Intent.ACTION_DIAL, uriParser.parse(url))
		activity.startActivity(intent)
	}

	override fun openWebApp(clientConfiguration: ClientConfiguration, uri: Uri?) {
		Timber.d("-")
		Timber.d("$clientConfiguration")
		val intent = intentFactory.createWebAppIntent(clientConfiguration, uri)
		activity.startActivity(intent)
	}

    override fun openOfflineItems(isInternetAvailable: Boolean) {
		// The offline list intent carries whether the internet is currently available.
		activity.startActivity(OfflineItemListActivity.createIntent(activity, isInternetAvailable))
    }
}
