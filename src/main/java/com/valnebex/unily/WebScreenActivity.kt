/*
 * Hosts the app's main web page in a WebView and ties it to the screen's view models, dialogs,
 * camera overlay, file picker and downloads. onCreate runs initialize, which resolves the
 * WebScreenViewModel and then either hands it a deep link or passes it the client configuration
 * from the intent. The view model's urlToLoad stream drives loadUrl, and the first call configures
 * the WebView once. Page callbacks, JavaScript bridges and back presses are forwarded to the view
 * model, and its event streams call back into this activity to show dialogs, navigate history,
 * clear the cache, open the camera or restart. Permission and activity results are routed back by
 * request code.
 */
package com.valnebex.unily

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.webkit.ClientCertRequest
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.valnebex.unily.adal.AdalErrorDialogLauncher
import com.valnebex.unily.adal.AdalRefreshErrorDialogFragmentViewModel
import com.valnebex.unily.adal.AdalRetryDialogLauncher
import com.valnebex.unily.adal.AdalRetryDialogFragmentViewModel
import com.valnebex.unily.analytics.webapp.AnalyticsTracker
import com.valnebex.unily.analytics.webapp.OfflineReadingTracker
import com.valnebex.unily.filechooser.FileChooser
import com.valnebex.unily.filechooser.FileChooserRequest
import com.valnebex.unily.filechooser.PermissionGatedAction
import com.valnebex.unily.offline.OfflineReadingConnectionAction
import com.valnebex.unily.permissions.PermissionRequester
import com.valnebex.unily.webscreen.ClientConfigViewModel
import com.valnebex.unily.webscreen.ImageUploadViewModel
import com.valnebex.unily.webscreen.WebScreenConnectionErrorDialogFragmentFactory
import com.valnebex.unily.webscreen.WebScreenConnectionErrorDialogViewModel
import com.valnebex.unily.webscreen.WebScreenErrorDialogFragmentFactory
import com.valnebex.unily.webscreen.WebScreenErrorDialogViewModel
import com.valnebex.unily.webscreen.WebViewFadeInViewModel
import com.valnebex.unily.webscreen.WebViewFader
import com.jakewharton.processphoenix.ProcessPhoenix
import com.microsoft.appcenter.crashes.Crashes
import com.squareup.moshi.Moshi
import com.wonderkiln.camerakit.CameraView
import javax.net.ssl.SSLException
import org.jetbrains.anko.alert
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONObject
import org.kodein.di.generic.M
import org.kodein.di.generic.instance
import timber.log.Timber

class WebScreenActivity : AppCompatActivity() {
    companion object {
        /**
         * Reads the configuration stored under the same "clientConfig" key that createIntent
         * writes, so the two keys must stay equal; it returns null when the intent has no such
         * extra.
         */
        fun getClientConfigFromIntent(intent: Intent): ClientConfiguration? = intent.getParcelableExtra("clientConfig")

        fun createIntent(
            context: Context, clientConfig: ClientConfiguration, uri: Uri?
        ): Intent {
            // The optional uri becomes the intent data, which initialize later tries as a deep
            // link before it falls back to the configuration.
            return Intent(context, WebScreenActivity::class.java).apply {
                this.data = uri
                putExtra("clientConfig", clientConfig)
            }
        }
    }

    /**
     * Every Kodein-delegated property below is resolved from this activity scope on first access,
     * not at construction.
     */
    private val app = App.kodein
    private val scope = app.activityScope(this)

    /**
     * Request codes 1, 2 and 3 (camera, gallery storage, download storage) are registered on this
     * requester, and onRequestPermissionsResult feeds results back to it.
     */
    val permissionRequester = PermissionRequester(this)
    val imageUploadViewModel: ImageUploadViewModel by scope.instance(arg = this)
    /**
     * Opens the camera through the upload view model only after CAMERA is granted, using request
     * code 1.
     */
    private val cameraPermission =
        PermissionGatedAction(permissionRequester.Permission(1, Manifest.permission.CAMERA)) {
            imageUploadViewModel.openCamera(it)
        }
    /**
     * Opens the gallery through the upload view model only after READ_EXTERNAL_STORAGE is granted,
     * using request code 2.
     */
    private val storagePermission =
        PermissionGatedAction(permissionRequester.Permission(2, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            imageUploadViewModel.openGallery(it)
        }
    /**
     * The chooser is given both gated actions, plus a lambda that cancels the request it receives.
     */
    val fileChooser = FileChooser(this, cameraPermission, storagePermission) { it.cancel() }

    /**
     * A ViewStub can be inflated only once, so the lazy delegate makes sure the first access
     * inflates the camera layout and every later access reuses it.
     */
    val cameraView by lazy {
        findViewById<ViewStub>(R.id.camera_stub).inflate() as CameraView
    }


    /**
     * Reading this also touches cameraView, so the first access to the controls inflates the
     * camera stub as well.
     */
    val cameraControls by lazy {
        CameraControls(
            findViewById(R.id.blackCover),
            cameraView,
            findViewById(R.id.facingButton),
            findViewById(R.id.flashButton)
        )
    }


    val router: Router by scope.instance()
    val statusBarColourChanger: StatusBarColourChanger by scope.instance()
    val appState: App.AppVisibility by scope.instance()
    val cookieAccessor: CookieAccessor by scope.instance()
    val mdmReader: MdmReader by scope.instance()
    /**
     * The product name is passed to applyTo in setUpWebView, which decides from it what to apply
     * to the WebView.
     */
    val softwareRenderingWorkAroundForOpenGLCrashOnUSVersionOfS9AndS9Plus: SoftwareRenderingWorkAroundForOpenGLCrashOnUSVersionOfS9AndS9Plus by scope.instance()
    val screenOrientation: ScreenOrientation by scope.instance()
    val keyChainAliasChooser: KeyChainAliasChooser by scope.instance()
    /**
     * Its progress input comes from the chrome client, and its fade-in events drive fadeInWebView.
     */
    val webViewFadeInViewModel: WebViewFadeInViewModel by scope.instance(arg = this)
    val webViewFader: WebViewFader by scope.instance()
    val webScreenErrorDialogViewModel: WebScreenErrorDialogViewModel by scope.instance(arg = this)
    val serverMaintenanceDialogViewModel: ServerMaintenanceDialogViewModel by scope.instance(arg = this)
    val clientConfigViewModel: ClientConfigViewModel by scope.instance(arg = this)
    val webScreenConnectionErrorDialogFragmentFactory: WebScreenConnectionErrorDialogFragmentFactory by scope.instance()
    val webScreenConnectionErrorDialogViewModel: WebScreenConnectionErrorDialogViewModel by scope.instance(arg = this)
    val moshi: Moshi by scope.instance()
    val analyticsTracker: AnalyticsTracker by scope.instance()
    val offlineReadingConnectionAction: OfflineReadingConnectionAction by scope.instance()

    /**
     * Built in initialize around the WebView, and passed into the WebScreenViewModel when that is
     * resolved.
     */
    lateinit var webApp: WebApp

    /**
     * Assigned in initialize before any subscription or bridge can use it; an access before that
     * point throws.
     */
    lateinit var webScreenViewModel: WebScreenViewModel

    /**
     * Set in initialize before the first loadUrl, because setUpWebView reads it to build the
     * WebViewClient.
     */
    lateinit var webViewClientFactory: WebViewClientFactory

    /**
     * Each download asks again for WRITE_EXTERNAL_STORAGE under request code 3, and queues the
     * file with DownloadManager only when it is granted.
     */
    private fun setUpDownloadListener() {
        findViewById<WebView>(R.id.web_view).setDownloadListener { url,
                                                                   userAgent,
                                                                   contentDisposition,
                                                                   mimetype,
                                                                   _ ->
            permissionRequester.Permission(3, Manifest.permission.WRITE_EXTERNAL_STORAGE).request {
                try {
                    if (it) {
                        val request = DownloadManager.Request(Uri.parse(url))

                        // The WebView's cookies and user agent are copied onto the download
                        // request so the server sees the same session as the page.
                        val cookie = CookieManager.getInstance().getCookie(url)

                        // The name is guessed from the URL, Content-Disposition and MIME type, and
                        // it is used both as the notification title and as the file name in
                        // Downloads.
                        val filename = URLUtil.guessFileName(url, contentDisposition, mimetype)

                        request.addRequestHeader("cookie", cookie)
                        request.addRequestHeader("User-Agent", userAgent)
                        request.setDescription(getString(R.string.filedownload_title))
                        request.setTitle(filename)
                        // The system notification stays up while the file downloads and after it
                        // completes.
                        request.setNotificationVisibility(
                            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                        )

                        // The file goes to the shared public Downloads directory, which is why
                        // write permission is requested first.
                        request.setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS,
                            filename
                        )
                        request.setMimeType(mimetype)

                        (getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.filedownload_title),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.filedownload_permission_denied_message),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: Exception) {
                    // Any exception thrown while building or queueing the request is reported to
                    // App Center and shown as a failure toast, so the download callback never
                    // crashes the screen.
                    Crashes.trackError(e)
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.filedownload_failed),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Each object below is exposed to page JavaScript under the given name, and the page calls its
     * postMessage. These methods run on a WebView background thread, so UI work is posted to a
     * Handler.
     */
    @SuppressLint("AddJavascriptInterface")
    private fun addJavascriptBridges() {

        findViewById<WebView>(R.id.web_view).addJavascriptInterface(
            object {
                // Created with no looper argument, so it posts to the looper of the thread that
                // built this bridge object.
                private val handler = Handler()

                @JavascriptInterface
                fun postMessage(input: String) {

                    // The input must be JSON with a "didDisableCallback" key, otherwise
                    // JSONObject.get throws. The value is script text that is run again once
                    // filtering is off.
                    val didDisableCallback = JSONObject(input).get("didDisableCallback")

                    handler.post {
                        // The current URL is kept so that the toolbar's done action can reload
                        // this page later.
                        retryUrl = findViewById<WebView>(R.id.web_view).url


                        supportActionBar?.show()
                    }

                    // This call is made on the bridge thread directly, while the callback script
                    // is posted to run after it.
                    webScreenViewModel.setInternalUrlFilteringEnabled(false)
                    handler.post {
                        // The callback text is wrapped in an immediately invoked function and run
                        // in the page. For example, an input value of "x()" loads
                        // "javascript:(function() {x()})()".
                        findViewById<WebView>(R.id.web_view).loadUrl(
                            "javascript:(function() {" + didDisableCallback.toString() + "})()"
                        )
                    }

                }
            },
            "androidDisableInternalURLFiltering"
        )

        findViewById<WebView>(R.id.web_view).addJavascriptInterface(
            object {
                private val handler = Handler()

                @JavascriptInterface
                fun postMessage(input: String) {

                    // The input must carry a "didEnableCallback" key. The toolbar is hidden again,
                    // the reverse of the disable bridge.
                    val didEnableCallback = JSONObject(input).get("didEnableCallback")

                    webScreenViewModel.setInternalUrlFilteringEnabled(true)
                    handler.post {
                        supportActionBar?.hide()

                        findViewById<WebView>(R.id.web_view).loadUrl(
                            "javascript:(function() {" + didEnableCallback.toString() + "})()"
                        )
                    }
                }
            },
            "androidEnableInternalURLFiltering"
        )

        findViewById<WebView>(R.id.web_view).addJavascriptInterface(
            object {
                @JavascriptInterface
                fun postMessage(input: String) {
                    // The input is ignored; any call just asks the view model to present offline
                    // reading.
                    webScreenViewModel.presentOfflineReading()
                }
            },
            "androidPresentOfflineReading"
        )

        findViewById<WebView>(R.id.web_view).addJavascriptInterface(
            object {
                @JavascriptInterface
                fun postMessage(input: String) {
                    // The input is ignored; every call notifies the view model that the offline
                    // list changed.
                    webScreenViewModel.onOfflineReadingListChanged()
                }
            },
            "offlineReadingListChangeMonitor"
        )

        findViewById<WebView>(R.id.web_view).addJavascriptInterface(
            object {
                @JavascriptInterface
                fun postMessage(input: String) {
                    // The input is ignored; the view model sends the application state in
                    // response.
                    webScreenViewModel.sendApplicationState()
                }
            },
            "androidUnilyApplicationState"
        )

        findViewById<WebView>(R.id.web_view).addJavascriptInterface(
            object {
                // One tracker is kept for the lifetime of this bridge, so a start and a later stop
                // refer to the same session.
                private val tracker = OfflineReadingTracker(analyticsTracker)

                @JavascriptInterface
                fun postMessage(input: String) {
                    // Only the exact string "start" starts tracking; any other "state" value stops
                    // it, and a missing key throws.
                    when (JSONObject(input).get("state")) {
                        "start" -> tracker.start()
                        else -> tracker.stop()
                    }
                }
            },
            "androidAnalSpike"
        )

        findViewById<WebView>(R.id.web_view).addJavascriptInterface(
            object {
                @JavascriptInterface
                fun postMessage(input: String) {
                    // The raw message is passed through unparsed, and the tracker interprets it.
                    analyticsTracker.onEventSuccess(input)
                }
            },
            "androidAnalyticsSuccessHandler"
        )

        findViewById<WebView>(R.id.web_view).addJavascriptInterface(
            object {
                @JavascriptInterface
                fun postMessage(input: String) {
                    analyticsTracker.onEventFailure(input)
                }
            },
            "androidAnalyticsFailureHandler"
        )
    }

    /**
     * Used as the retry action of the connection error dialog; it reloads the current page rather
     * than the last requested URL.
     */
    private fun reloadWebView() {
        findViewById<WebView>(R.id.web_view).reload()
    }

    /**
     * The message is filled with the failing URL and the readable reason from onSslError. Pressing
     * OK finishes this activity.
     */
    private fun showSslErrorDialog(sslErrorData: SSLErrorData) {
        val message =
            getString(R.string.ssl_error_message, sslErrorData.url, sslErrorData.errorReason)

        alert(message, getString(R.string.ssl_error_title)) {
            positiveButton(android.R.string.ok) { finish() }
        }.show()
    }

    /**
     * With no configuration in the intent, the screen is only logged and nothing loads. Otherwise
     * both view models get the configuration before load is called.
     */
    private fun handleConfigIntent() {
        Timber.d("-")

        val clientConfig = getClientConfigFromIntent(intent)
        if (clientConfig == null) {
            Timber.w("NO CONFIG!")
        } else {
            clientConfigViewModel.setClientConfig(clientConfig)
            webScreenViewModel.setClientConfig(clientConfig)
            webScreenViewModel.load()
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, so restriction changes are read only
     * while the screen is in the foreground. The two calls must stay paired.
     */
    private var restrictionsFilter = IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED)
    private var restrictionsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Fires when the device's managed app restrictions change, and re-reads them through
        // mdmReader.
        override fun onReceive(context: Context, intent: Intent) {
            Timber.d("-")

            mdmReader.readRestrictions()
        }
    }

    /**
     * The captured image is handed to the upload view model first, and then the camera overlay is
     * closed.
     */
    private fun captureImage() {
        cameraView.captureImage { it ->
            imageUploadViewModel.onImageCaptured(it)
            hideCamera()
        }
    }

    // Only initialize WebView variables once.
    private var initialized = false

    /**
     * loadUrl calls this before every load, so the guard keeps the clients, listener and
     * JavaScript interfaces from being installed more than once.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebView() {
        if (initialized) {
            return
        }

        initialized = true

        Timber.d("SDK_INT " + Build.VERSION.SDK_INT)

        // Cookie setup runs before the WebView gets its clients and before the first page loads.
        cookieAccessor.setUp(findViewById<WebView>(R.id.web_view))

        softwareRenderingWorkAroundForOpenGLCrashOnUSVersionOfS9AndS9Plus.applyTo(findViewById<WebView>(R.id.web_view), Build.PRODUCT)

        // The client factory decides the interception and error callbacks by SDK level, and every
        // callback is passed on to the view model or a dialog.
        findViewById<WebView>(R.id.web_view).webViewClient = webViewClientFactory.createWebViewClient(
            object : WebViewClientCallbacks {
                override fun shouldIntercept(url: String): Boolean {
                    Timber.d("shouldIntercept(url=$url)")

                    // The view model decides whether the WebView skips loading this URL itself.
                    return webScreenViewModel.shouldIntercept(url)
                }

                override fun onError(url: String) {
                    Timber.d("onError(url=$url)")

                    webScreenViewModel.onPageError(url)
                }

                override fun onSslError(view: WebView, handler: SslErrorHandler, error: SslError) {

                    // Maps the primary SSL error to readable text for the dialog and the crash
                    // report. For example, SSL_EXPIRED gives "expired", and any code not listed
                    // gives "Unknown SSL issue".
                    val errorReason = when (error.primaryError) {
                        SslError.SSL_DATE_INVALID -> "date invalid"
                        SslError.SSL_EXPIRED -> "expired"
                        SslError.SSL_IDMISMATCH -> "id mismatch"
                        SslError.SSL_INVALID -> "invalid"
                        SslError.SSL_NOTYETVALID -> "not yet valid"
                        SslError.SSL_UNTRUSTED -> "untrusted"
                        else -> "Unknown SSL issue"
                    }

                    // The view model emits this on sslErrors, which initialize routes to
                    // showSslErrorDialog.
                    webScreenViewModel.onSslError(SSLErrorData(errorReason, error.url))


                    // An SSLException is created only to carry the URL, the reason and the full
                    // error text into an App Center error report.
                    Crashes.trackError(
                        SSLException("SSL Error"),
                        mapOf(
                            "url" to error.url,
                            "errorReason" to errorReason,
                            "error string" to error.toString()
                        ), null
                    )
                }

                override fun onHttpError(url: String, statusCode: Int) {
                    // The dialog appears only when the maintenance view model has a current title.
                    showHttpErrorDialog(statusCode)
                }

                override fun onSuccess(url: String) {
                    Timber.d("onSuccess(url=$url)")

                    webScreenViewModel.onPageSuccess(url)
                }

                override fun onConnectionError(url: String, errorCode: Int) {
                    // No dialog is shown while the activity is closing, because a fragment
                    // transaction at that point could fail.
                    if (isFinishing) {
                        return
                    }

                    // A failed favicon fetch is ignored, so a missing icon never shows a
                    // connection error over a page that loaded.
                    if (url.endsWith("favicon.ico")) {
                        return
                    }

                    webScreenConnectionErrorDialogFragmentFactory
                        .create().show(supportFragmentManager)

                }

                override fun onClientCertRequest(request: ClientCertRequest) {
                    // The key chain chooser gets the activity and answers the client certificate
                    // request.
                    keyChainAliasChooser.choose(this@WebScreenActivity, request)
                }
            }
        )

        findViewById<WebView>(R.id.web_view).webChromeClient = object : WebChromeClient() {
            // Returning a bitmap stops the WebView from drawing its default video poster. A new
            // ARGB_8888 bitmap is fully transparent, so the poster is blank.
            override fun getDefaultVideoPoster(): Bitmap? {
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
            }

            override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
                webScreenViewModel.onConsoleMessage(message)
                return super.onConsoleMessage(message)
            }

            override fun onProgressChanged(view: WebView?, progress: Int) {
                // Progress from 0 to 100 feeds the fade-in view model, which later emits the event
                // that fades the WebView in.
                webViewFadeInViewModel.onProgressChanged(progress)
            }

            override fun onShowCustomView(view: View, callback: CustomViewCallback) {

                super.onShowCustomView(view, callback)

                // Full-screen video hides the status and navigation bars in immersive mode, and
                // the view is placed in a separate container over the page.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                findViewById<FrameLayout>(R.id.video_container).visibility = View.VISIBLE

                findViewById<FrameLayout>(R.id.video_container).addView(view)
            }

            override fun onHideCustomView() {
                super.onHideCustomView()


                // Only LAYOUT_STABLE is kept, which brings the bars back when full-screen video
                // ends.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                findViewById<FrameLayout>(R.id.video_container).visibility = View.GONE

                // Removing the video view lets the next full-screen request add its own view
                // cleanly.
                findViewById<FrameLayout>(R.id.video_container).removeAllViews()
            }

            override fun onShowFileChooser(
                view: WebView?,
                callback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams
            ): Boolean {

                // With no callback, nothing is opened. Returning true tells the WebView that the
                // app handles the chooser.
                fileChooser.choose(FileChooserRequest(callback ?: return true))

                return true
            }
        }

        setUpDownloadListener()

        // JavaScript and DOM storage are both required by the web app and by the bridges added
        // below.
        findViewById<WebView>(R.id.web_view).settings.apply {
            javaScriptEnabled = true

            domStorageEnabled = true
        }

        // The fade-in observer is tied to this activity's lifecycle, so it stops when the activity
        // is destroyed.
        webViewFadeInViewModel.fadeInEvents().toEvent().observeNonNull(this) {
            fadeInWebView()
        }

        addJavascriptBridges()
    }

    /**
     * setContentView must run before every findViewById here. webScreenViewModel and
     * webViewClientFactory are set before the subscriptions that can lead to loadUrl.
     */
    private fun initialize(savedInstanceState: Bundle?) {

        // FLAG_SECURE blocks screenshots and blanks the screen in the recent apps list. It is set
        // before the content view is shown.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        setContentView(R.layout.activity_web)

        findViewById<TextView>(R.id.build_number).text = "6.2.2/147"

        webApp = WebApp(
            cookieAccessor,
            WebViewHolder(findViewById<WebView>(R.id.web_view)),
            moshi,
            analyticsTracker
        )

        val url = intent.data

        Timber.d("url: $url")

        screenOrientation.update()

        // An optional destination passed by the Router is handed to the view model together with
        // the URL.
        val destination: Router.Destination? =
            intent.getSerializableExtra(Router.Destination::class.qualifiedName) as Router.Destination?

        val viewModel: WebScreenViewModel by scope.instance(arg = M(this, webApp, scope, url, destination))

        // Assigning the local delegate resolves the view model with the activity, web app, scope,
        // URL and destination.
        webScreenViewModel = viewModel

        webViewClientFactory = WebViewClientFactory(Build.VERSION.SDK_INT)

        findViewById<ImageView>(R.id.captureButton).onClick {
            captureImage()
        }

        // External pick or camera intents from the upload view model are started here, and their
        // results come back to onActivityResult with code 2000.
        imageUploadViewModel.externalActivityEvents().observeEvent(this) { startExternalActivity(it) }

        serverMaintenanceDialogViewModel.closeEvents().observeNonNull(this) { router.openClientCode() }

        serverMaintenanceDialogViewModel.retryEvents().observeNonNull(this) { webScreenViewModel.retry() }

        clientConfigViewModel.userAgent().observeNonNull(this) { userAgent ->

            findViewById<WebView>(R.id.web_view).settings.userAgentString = userAgent
        }

        clientConfigViewModel.statusBarColourEnabled().observeNonNull(this) { enabled ->
            statusBarColourChanger.change(
                findViewById<WebView>(R.id.web_view),
                enabled
            )
        }

        val adalRetryDialogFragmentViewModel: AdalRetryDialogFragmentViewModel by scope.instance(arg = this)
        adalRetryDialogFragmentViewModel.restartEvents().observeEvent(this) {
            // Restarts the whole process with the current intent. NEW_TASK and CLEAR_TASK make the
            // relaunch start a fresh task.
            ProcessPhoenix.triggerRebirth(this, intent.apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })
        }

        adalRetryDialogFragmentViewModel.retryEvents().observeEvent(this) { webScreenViewModel.retry() }

        val adalRefreshErrorDialogFragmentViewModel: AdalRefreshErrorDialogFragmentViewModel by scope.instance(arg = this)

        adalRefreshErrorDialogFragmentViewModel.signInEvents()
            .observeEvent(this) { webScreenViewModel.signIn() }

        adalRefreshErrorDialogFragmentViewModel.retryEvents()
            .observeEvent(this) { webScreenViewModel.retry() }

        // Retrying from the connection error dialog reloads the current page.
        webScreenConnectionErrorDialogViewModel.retryEvents().observeEvent(this) { reloadWebView() }

        // A deep link is tried first. The configuration path runs only when there is no URI or
        // when handleDeepLink returns false.
        if (intent.data != null && webScreenViewModel.handleDeepLink(intent)) {

        } else {
            handleConfigIntent()
        }

        // This stream is the only place in this activity that feeds loadUrl, which configures the
        // WebView on its first call.
        webScreenViewModel.urlToLoad().subscribe {
            loadUrl(it.toString())
        }

        webScreenViewModel.closeEvents().observeEvent(this) { closeScreen() }

        webScreenViewModel.goBackOrForwardEvents().observeEvent(this) { goBackOrForward(it) }

        webScreenViewModel.exitEvents().observeEvent(this) { closeIfNotFinishing() }

        webScreenViewModel.clearCacheEvents().observeEvent(this) { clearWebCache() }

        webScreenViewModel.showCameraEvents().observeEvent(this) { showCamera() }

        webScreenViewModel.restartEvents().observeEvent(this) { restartActivity() }

        webScreenViewModel.adalRetryMessages().subscribe { message -> showWarningDialog(message) }

        webScreenViewModel.adalRefreshErrorMessages().subscribe { url ->
            showErrorDialog(url)
        }

        webScreenViewModel.webScreenErrorEvents().subscribe { showPageErrorDialog() }

        webScreenViewModel.sslErrors().subscribe { sslErrorData -> showSslErrorDialog(sslErrorData) }

    }

    /**
     * Recorded by the disable-filtering bridge and reloaded by the toolbar's done action. It stays
     * null until that bridge has been called.
     */
    var retryUrl: String? = null

    fun loadUrl(url: String) {
        Timber.d(url)

        // Has no effect after the first call, thanks to the initialized guard.
        setUpWebView()

        findViewById<WebView>(R.id.web_view).loadUrl(url)
    }

    fun showErrorDialog(message: String) {
        val adalErrorDialogLauncher: AdalErrorDialogLauncher by scope.instance()

        adalErrorDialogLauncher.create(resources, message).show(supportFragmentManager)
    }

    fun showWarningDialog(message: String) {
        val adalRetryDialogLauncher: AdalRetryDialogLauncher by scope.instance()

        adalRetryDialogLauncher.create(resources, message).show(supportFragmentManager)
    }

    /**
     * Shows the camera overlay and starts the preview. The controls are reset each time, so an
     * earlier session's settings are not shown.
     */
    fun showCamera() {
        Timber.d("-")

        findViewById<FrameLayout>(R.id.contentFrame).visibility = View.VISIBLE

        cameraView.start()

        cameraControls.reset()
    }

    /**
     * The cancel call runs on the caller's thread. runOnUiThread then lets the stop and hide run
     * from any thread, such as the capture callback.
     */
    fun hideCamera() {
        imageUploadViewModel.cancel()

        runOnUiThread {
            cameraView.stop()

            findViewById<FrameLayout>(R.id.contentFrame).visibility = View.GONE
        }
    }

    fun goBackOrForward(i: Int) {
        // The sign is flipped, so a positive count moves back. For example, i = 1 calls
        // goBackOrForward(-1), one page back.
        findViewById<WebView>(R.id.web_view).goBackOrForward(-i)
    }

    fun showHttpErrorDialog(statusCode: Int) {
        // Without a current title, no maintenance dialog is shown for the HTTP error.
        val title = serverMaintenanceDialogViewModel.currentTitle() ?: return

        val serverMaintenanceDialogFactory: ServerMaintenanceDialogFactory by scope.instance()

        serverMaintenanceDialogFactory.create(this, title, statusCode.toString())
            .show(supportFragmentManager)
    }

    fun showPageErrorDialog() {
        Timber.d("-")

        val webScreenErrorDialogFragmentFactory: WebScreenErrorDialogFragmentFactory by scope.instance()

        webScreenErrorDialogFragmentFactory.create().show(supportFragmentManager)

        // One observer at a time, so that a dismissal retries once however many errors came before.
        webScreenErrorDialogViewModel.dismissEvents().removeObservers(this)
        // Each dismissal asks the view model to retry after the error.
        webScreenErrorDialogViewModel.dismissEvents().observeNonNull(this) {
            webScreenViewModel.retryAfterError()
        }
    }

    fun restartActivity() {
        Timber.d("restarting")

        // Recreates the activity, so onCreate and initialize run again on a new instance.
        recreate()
    }

    fun closeIfNotFinishing() {
        // The guard keeps the router from routing twice when close events arrive during finishing.
        if (!isFinishing) {
            router.routeOnClose()

            finish()
        }
    }

    private var pendingCameraUri : Uri? = null

    fun startExternalActivity(intent: Intent) {

        // The camera output URI is read from the wrapped target intent, because a camera app
        // writes to that URI and returns no data URI.
        val targetIntent = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)

        pendingCameraUri = targetIntent?.getParcelableExtra(MediaStore.EXTRA_OUTPUT)

        // Nothing is started when no activity can handle the intent.
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, 2000)
        }
    }

    fun clearWebCache() {
        runOnUiThread {

            // Passing true also removes cached files on disk. Form data and back/forward history
            // are cleared as well.
            findViewById<WebView>(R.id.web_view).clearCache(true)

            findViewById<WebView>(R.id.web_view).clearFormData()

            findViewById<WebView>(R.id.web_view).clearHistory()
        }
    }

    fun closeScreen() {
        finish()
    }

    fun fadeInWebView() {
        webViewFader.fadeIn(findViewById<WebView>(R.id.web_view))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Timber.d("$requestCode, $resultCode., $data")

        when (requestCode) {
            // Result of the camera or file picker started by startExternalActivity
            2000 -> {

                when {
                    // A gallery pick returns its URI in data. This case is checked first, so a
                    // returned URI wins over the stored camera URI.
                    resultCode == Activity.RESULT_OK && data?.data != null -> {

                        imageUploadViewModel.onFileChosen(data.data!!)

                    }

                    // A camera capture returns no data URI, so the output URI saved in
                    // startExternalActivity is used once and then cleared.
                    resultCode == Activity.RESULT_OK && pendingCameraUri != null -> {
                        imageUploadViewModel.onFileChosen(pendingCameraUri!!)
                        pendingCameraUri = null
                    }
                    else -> imageUploadViewModel.cancel()
                }
            }

            // Handled by the view model
            1001 -> {
                webScreenViewModel.onActivityResult(requestCode, resultCode, data)
            }
            else -> {

            }
        }
    }

    override fun onBackPressed() {

        // While the camera overlay is visible, back only closes it. Otherwise the view model
        // decides from a snapshot of the WebView history.
        if (findViewById<FrameLayout>(R.id.contentFrame).visibility == View.VISIBLE) {
            hideCamera()
        } else {

            webScreenViewModel.onBackPressed(findViewById<WebView>(R.id.web_view).copyBackForwardList())
        }

    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initialize(savedInstanceState)

        // The toolbar comes from the layout set in initialize, so this must follow that call. The
        // bridges later show and hide this action bar.
        setSupportActionBar(findViewById<Toolbar>(R.id.webview_toolbar))

        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.webview_menu, menu)
        return true
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        Timber.d(newIntent.toString())

        // Replacing the activity intent means later reads, such as the restart in initialize, use
        // the newest intent.
        intent = newIntent

        webScreenViewModel.onNewIntent(newIntent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_done -> {
                // Reloads the page recorded when filtering was disabled. When none was recorded,
                // nothing loads, but the item still counts as handled.
                retryUrl?.let { findViewById<WebView>(R.id.web_view).loadUrl(it) }

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        Timber.d("-")
        super.onPause()

        // Marks the app as not visible while paused. onResume sets it back to visible.
        appState.setVisible(false)

        unregisterReceiver(restrictionsReceiver)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        Timber.d("$requestCode $permissions $grantResults")

        // The requester matches the request code to the permission action that started it (1, 2 or
        // 3).
        permissionRequester.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        Timber.d("-")

        super.onResume()

        // Once the action's callback fires, any dialog tagged "SimpleAlertDialogFragment" is
        // removed and the page loads again.
        offlineReadingConnectionAction.execute(this) {
            val dialog =
                supportFragmentManager.findFragmentByTag("SimpleAlertDialogFragment")
            if (dialog != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(dialog)
                transaction.commit()
            }

            webScreenViewModel.load()
        }

        appState.setVisible(true)

        registerReceiver(restrictionsReceiver, restrictionsFilter)

        // Analytics events that are still queued are sent each time the screen returns to the
        // foreground.
        analyticsTracker.sendPendingEvents()
    }

    override fun onStop() {
        super.onStop()

        errorDialog?.dismiss()
    }

    private var errorDialog: AlertDialog? = null

}
