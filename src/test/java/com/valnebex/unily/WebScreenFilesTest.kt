/*
 * Exercises the web screen's downloads, file chooser and client certificate requests. It calls the
 * handlers the screen installs on its WebView directly, then reads what reached DownloadManager,
 * the toasts, the started activities and the callbacks. It borrows the server setup and the open,
 * page, web and idle helpers from WebScreenTest, so both classes use the same stub server pages.
 */
package com.valnebex.unily

import android.Manifest.permission.*
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.ResolveInfo
import android.net.Uri
import android.security.*
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.CookieManager
import android.webkit.WebChromeClient.FileChooserParams
import com.valnebex.elc.R
import com.valnebex.unily.WebScreenTest.Companion.idle
import com.valnebex.unily.WebScreenTest.Companion.open
import com.valnebex.unily.WebScreenTest.Companion.page
import com.valnebex.unily.WebScreenTest.Companion.web
import java.io.File
import java.security.PrivateKey
import java.security.cert.X509Certificate
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The web screen's downloads, uploads and client certificates. */
@RunWith(RobolectricTestRunner::class)
class WebScreenFilesTest {
    companion object {
        /**
         * Reuses WebScreenTest's server, since open and page build their URLs on it.
         */
        @BeforeClass @JvmStatic fun startServer() = WebScreenTest.startServer()
        @AfterClass @JvmStatic fun stopServer() = WebScreenTest.stopServer()
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the screen is first built when a test touches it, after any permissions that test
     * set beforehand.
     */
    private val screen by lazy { open() }

    /**
     * Calls the screen's download listener as the WebView would: a user agent, an attachment
     * disposition naming r.pdf, a PDF type and a length of 9.
     */
    private fun download(url: String) =
        shadowOf(screen.web).downloadListener.onDownloadStart(url, "IntranetTest/1.0", "attachment; filename=r.pdf", "application/pdf", 9)

    @Test
    fun downloadIsEnqueuedWithThePagesCookieAndUserAgentOnlyWhenAllowed() {
        CookieManager.getInstance().setCookie(page("r.pdf"), "session=abc")
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        download(page("r.pdf"))
        // The first enqueued request; its headers must carry the page's cookie and the user agent
        // from the download call, in that order, and its title comes from the content disposition.
        val request = shadowOf(shadowOf(app.getSystemService(DownloadManager::class.java)).getRequest(0))
        assertEquals(Uri.parse(page("r.pdf")), request.uri)
        assertEquals(listOf("cookie" to "session=abc", "User-Agent" to "IntranetTest/1.0"), request.requestHeaders.map { it.first to it.second })
        assertEquals("r.pdf", request.title)
        assertEquals(app.getString(R.string.filedownload_title), ShadowToast.getTextOfLatestToast())

        download("ftp://files.localhost/r.pdf")
        assertEquals(app.getString(R.string.filedownload_failed), ShadowToast.getTextOfLatestToast())

        // With the permission denied, the download waits on a permission request; delivering a
        // denied result under request code 3 must show the denial message.
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE)
        download(page("r.pdf"))
        screen.onRequestPermissionsResult(3, arrayOf(WRITE_EXTERNAL_STORAGE), intArrayOf(PERMISSION_DENIED))
        assertEquals(app.getString(R.string.filedownload_permission_denied_message), ShadowToast.getTextOfLatestToast())
    }

    /**
     * What the page's file chooser callback last received; null means it has not been answered
     * yet.
     */
    private var answer: Array<Uri>? = null

    /** Opens the page's file chooser and takes the camera (0), the gallery (1) or nothing (null). */
    private fun chooseFile(item: Int?) {
        answer = null
        // The parameters ask for a single image with no capture, so the screen's own item dialog
        // chooses between camera and gallery.
        shadowOf(screen.web).webChromeClient.onShowFileChooser(screen.web, { answer = it }, object : FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent()
        })
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Cancels the dialog or clicks an item, then idles so any answer the screen posts to the
        // main looper reaches the callback.
        if (item == null) dialog.cancel() else shadowOf(dialog).clickOnItem(item)
        idle()
    }

    private fun allowCameraAndGallery() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, CAMERA)
        // Registers an activity for the chooser intent so the gallery pick can be started.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "Chooser" } })
    }

    @Test
    fun chosenOrCapturedFileGoesBackToThePage() {
        allowCameraAndGallery()
        chooseFile(1)
        val picker = shadowOf(screen).nextStartedActivityForResult
        // The gallery pick is started for a result under request code 2000; receiveResult below
        // uses the same intent, so the result reaches the page.
        assertEquals(2000, picker.requestCode)
        val chosen = Uri.parse("content://media/external/images/1")
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(chosen))
        assertArrayEquals(arrayOf(chosen), answer)
        assertNotNull(WebScreenActivity.getClientConfigFromIntent(screen.intent)) // a restart still has the client

        chooseFile(0)
        // Taking the camera shows the screen's in-app capture frame; capturing writes a photo into
        // the cache directory and hides the frame again.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.contentFrame).visibility)
        screen.findViewById<View>(R.id.captureButton).performClick()
        idle()
        val photo = File(answer!!.single().path!!)
        assertTrue(photo.length() > 0 && photo.parentFile == app.cacheDir)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.contentFrame).visibility)
    }

    @Test
    fun cancelledRefusedOrBackedOutChoiceGivesThePageAnEmptyAnswer() {
        // Every way out must still answer the page, with an empty array rather than null.
        chooseFile(null)
        assertArrayEquals(arrayOf<Uri>(), answer)
        chooseFile(0)
        // The camera permission denied under request code 1 ends the choice.
        screen.onRequestPermissionsResult(1, arrayOf(CAMERA), intArrayOf(PERMISSION_DENIED))
        assertArrayEquals(arrayOf<Uri>(), answer)
        allowCameraAndGallery()
        chooseFile(0)
        screen.onBackPressed()
        idle()
        assertArrayEquals(arrayOf<Uri>(), answer)
        chooseFile(1)
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertArrayEquals(arrayOf<Uri>(), answer)
    }

    /**
     * Records which of proceed, ignore or cancel the screen called, with the key's algorithm and
     * the chain length for proceed.
     */
    private class Request(var outcome: String? = null) : ClientCertRequest() {
        override fun getKeyTypes() = arrayOf("RSA")
        override fun getPrincipals() = null
        override fun getHost() = "intranet.localhost"
        override fun getPort() = 8443
        override fun proceed(key: PrivateKey?, chain: Array<out X509Certificate>?) { outcome = "proceed ${key?.algorithm} ${chain?.size}" }
        override fun ignore() { outcome = "ignore" }
        override fun cancel() { outcome = "cancel" }
    }

    @Test
    fun clientCertificateRequestGoesToTheKeyChainChooserAndNoAliasCancelsIt() {
        val request = Request()
        // Hands the request to the WebView client, which must start the key chain chooser with the
        // request's host and port.
        shadowOf(screen.web).webViewClient.onReceivedClientCertRequest(screen.web, request)
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals("com.android.keychain.CHOOSER", chooser.action)
        assertEquals("intranet.localhost:8443", chooser.getParcelableExtra<Uri>("uri")?.authority)
        // Answers through the binder the chooser was given; a null alias means nothing was picked.
        IKeyChainAliasCallback.Stub.asInterface(chooser.extras!!.getBinder("response")).alias(null)
        assertEquals("cancel", request.outcome)
    }

    @Test
    fun chosenAliasHandsItsKeyAndChainToTheRequestAndAnUnreadableKeyCancels() {
        // Runs KeyChainAliasChooser with a handler that picks alias acme at once and returns the
        // given key, throwing KeyChainException when there is none, then waits up to five seconds
        // for the request's outcome.
        fun answer(key: PrivateKey?) = Request().also { request ->
            KeyChainAliasChooser(object : ClientCertHandler {
                override fun getCertificateChain(context: Context, alias: String) = arrayOf<X509Certificate>()
                override fun getPrivateKey(context: Context, alias: String) = key ?: throw KeyChainException(alias)
                override fun handleCertRequest(hostActivity: Activity, callback: KeyChainAliasCallback, request: ClientCertRequest) =
                    callback.alias("acme")
            }).choose(screen, request)
            awaitMain<String?>(5000, { null }) { request.outcome }
        }
        val key = object : PrivateKey {
            override fun getAlgorithm() = "RSA"
            override fun getFormat() = null
            override fun getEncoded() = null
        }
        assertEquals("proceed RSA 0", answer(key).outcome)
        assertEquals("cancel", answer(null).outcome)
    }
}
