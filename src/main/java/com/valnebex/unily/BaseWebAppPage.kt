package com.valnebex.unily

import android.net.Uri
import org.kodein.di.Kodein

/**
 * The page logic of the web app, driven by WebScreenViewModel. uri is the page to start on: the
 * link the screen was opened with, or the client's application URL.
 */
abstract class BaseWebAppPage(
    private val webApp: WebApp,
    injector: Kodein,
    private val uri: Uri?,
    options: Router.Destination?
) {
    abstract fun loadInitialPage()

    abstract fun reload()

    open fun onResume() {}

    fun loadUrl(url: String) = webApp.loadUrl(url)

    fun initialUrl() = uri.toString()

    fun currentUrl() = webApp.currentUrl() ?: initialUrl()
}
