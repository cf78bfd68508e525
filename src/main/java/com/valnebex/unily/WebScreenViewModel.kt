package com.valnebex.unily

import android.content.Intent
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.WebBackForwardList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valnebex.unily.adal.AdalTokenProvider
import com.valnebex.unily.adal.AdalTokenProviderFactory
import com.valnebex.unily.offline.manager.OfflineContentScheduler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import org.kodein.di.Kodein
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * The web screen's logic: signs the user in (when the client's configuration has ADAL settings),
 * drives the page (WebAppPresenter), decides which links the app handles itself, and tells the
 * activity what to do through its events.
 *
 * url is the link the screen was opened with, if any; it is loaded in place of the client's
 * application URL when it belongs to the client's site.
 */
class WebScreenViewModel(
    private val activity: WebScreenActivity,
    private val webApp: WebApp,
    private val injector: Kodein,
    private val url: Uri?,
    private val destination: Router.Destination?
) : BaseViewModel() {

    private val router: Router by injector.instance()
    private val tokenProviderFactory: AdalTokenProviderFactory by injector.instance()
    private val offlineContentScheduler: OfflineContentScheduler by injector.instance()
    private val localInfoRepository: LocalInfoRepository by injector.instance()
    private val cookieSynchronizer = CookieSynchronizer(CookieManager.getInstance())

    private var clientConfig: ClientConfiguration? = null
    private var page: BaseWebAppPage? = null
    private var tokenProvider: AdalTokenProvider? = null
    private var loaded = false
    private var signedIn = false
    private var internalUrlFilteringEnabled = true
    private var lastSuccessfulUrl: String? = null

    private val closeEvents: LiveData<Event<Unit>> = MutableLiveData()
    private val goBackOrForwardEvents: LiveData<Event<Int>> = MutableLiveData()
    private val exitEvents: LiveData<Event<Unit>> = MutableLiveData()
    private val clearCacheEvents: LiveData<Event<Unit>> = MutableLiveData()
    private val restartEvents: LiveData<Event<Unit>> = MutableLiveData()
    private val adalRetryMessages = PublishSubject.create<String>()
    private val adalRefreshErrorMessages = PublishSubject.create<String>()
    private val webScreenErrorEvents = PublishSubject.create<Unit>()
    private val sslErrors = PublishSubject.create<SSLErrorData>()

    /**
     * Takes the client's configuration once; the page starts on the opening link when it is one of
     * the client's, else on the application URL.
     */
    fun setClientConfig(clientConfig: ClientConfiguration) {
        if (this.clientConfig != null) return
        this.clientConfig = clientConfig
        val start = url?.takeIf { isInternal(it, clientConfig) } ?: Uri.parse(clientConfig.applicationUrl)
        page = WebAppPresenter(webApp, injector, start, destination)
        tokenProvider = tokenProviderFactory.createTokenProvider(clientConfig)
    }

    /**
     * Signs in first when the configuration asks for it (the bearer token goes into the site's
     * cookies), then shows the page: the first time the initial page, later a reload.
     */
    fun load() {
        val config = clientConfig ?: return
        val provider = tokenProvider ?: return showPage()
        provider.getToken(config.applicationUrl)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                cookieSynchronizer.syncBearerToken(result, config)
                signedIn = true
                showPage()
            }, { error ->
                Timber.e(error)
                // A first sign-in that failed offers a retry; a failed refresh of an earlier
                // sign-in offers a retry or a new sign-in.
                if (signedIn) adalRefreshErrorMessages.onNext(config.applicationUrl)
                else adalRetryMessages.onNext(error.message ?: config.applicationUrl)
            })
    }

    private fun showPage() {
        val page = page ?: return
        if (loaded) page.reload() else page.loadInitialPage()
        loaded = true
    }

    fun retry() = load()

    /** Signs in anew: the token cache is cleared, so sign-in asks the user again. */
    fun signIn() {
        tokenProvider?.clearCache()
        load()
    }

    /** After a page error, goes back to the last page that loaded, else the initial one. */
    fun retryAfterError() {
        val page = page ?: return
        page.loadUrl(lastSuccessfulUrl ?: page.initialUrl())
    }

    /**
     * A link the screen is given once the page is up is opened at once (true); before that it is
     * left to the first load, which starts on it (false).
     */
    fun handleDeepLink(intent: Intent): Boolean {
        val link = intent.data ?: return false
        val page = page ?: return false
        if (!shouldIntercept(link.toString())) page.loadUrl(link.toString())
        return true
    }

    /**
     * Delivered on the main thread after the current step, so the first load comes once the screen
     * has started and applied the configuration's user agent.
     */
    fun urlToLoad(): Observable<Uri> = webApp.urlsToLoad().observeOn(AndroidSchedulers.mainThread())

    /**
     * The client's own pages load in the web view (any page while the page has switched the
     * filtering off); the app handles the rest: mail and phone links, and
     * other sites in a custom tab.
     */
    fun shouldIntercept(url: String): Boolean {
        val uri = Uri.parse(url)
        when {
            uri.scheme == "mailto" -> router.sendEmail(url)
            uri.scheme == "tel" -> router.dialNumber(url)
            !internalUrlFilteringEnabled || clientConfig?.let { isInternal(uri, it) } != false -> return false
            else -> router.openExternalUrl(url)
        }
        return true
    }

    private fun isInternal(uri: Uri, config: ClientConfiguration) = uri.host == Uri.parse(config.applicationUrl).host

    fun setInternalUrlFilteringEnabled(enabled: Boolean) {
        internalUrlFilteringEnabled = enabled
    }

    fun onPageError(url: String) = webScreenErrorEvents.onNext(Unit)

    fun onSslError(sslErrorData: SSLErrorData) = sslErrors.onNext(sslErrorData)

    fun onPageSuccess(url: String) {
        lastSuccessfulUrl = url
    }

    fun onConsoleMessage(message: ConsoleMessage?) {
        message?.let { Timber.d("${it.sourceId()}:${it.lineNumber()} ${it.message()}") }
    }

    fun presentOfflineReading() = router.openOfflineItems(true)

    /** The page's offline reading list changed: the offline content is synced again. */
    fun onOfflineReadingListChanged() = offlineContentScheduler.scheduleSync()

    fun sendApplicationState() = webApp.sendApplicationState(
        mapOf("offlineReadingEnabled" to (localInfoRepository.getFeatureConfig()?.isOfflineReadingEnabled == true))
    )

    /** The result of the interactive sign-in goes back to ADAL. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        tokenProvider?.handleActivityResult(requestCode, resultCode, data)
    }

    /** Back goes one page back through the history; on the first page it leaves the screen. */
    fun onBackPressed(history: WebBackForwardList) {
        if (history.currentIndex > 0) sendEvent(goBackOrForwardEvents, 1) else emitEvent(exitEvents)
    }

    /**
     * Another client's configuration restarts the screen on it with a clean web cache; a link is
     * opened; else the page is refetched.
     */
    fun onNewIntent(intent: Intent) {
        val config = WebScreenActivity.getClientConfigFromIntent(intent)
        when {
            config != null && clientConfig != null && config != clientConfig -> {
                emitEvent(clearCacheEvents)
                emitEvent(restartEvents)
            }
            intent.data != null -> handleDeepLink(intent)
            else -> page?.onResume()
        }
    }

    fun closeEvents() = closeEvents

    fun goBackOrForwardEvents() = goBackOrForwardEvents

    fun exitEvents() = exitEvents

    fun clearCacheEvents() = clearCacheEvents

    /** The camera screen is shown when the file chooser's camera is chosen. */
    fun showCameraEvents() = activity.imageUploadViewModel.cameraEvents()

    fun restartEvents() = restartEvents

    fun adalRetryMessages(): Observable<String> = adalRetryMessages

    fun adalRefreshErrorMessages(): Observable<String> = adalRefreshErrorMessages

    fun webScreenErrorEvents(): Observable<Unit> = webScreenErrorEvents

    fun sslErrors(): Observable<SSLErrorData> = sslErrors
}
