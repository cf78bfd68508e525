package com.valnebex.unily

import android.net.Uri
import java.io.Serializable

/**
 * Where the app's screens lead: other screens, outside apps and the start. [AndroidNavigator]
 * implements it for an activity.
 */
interface Router {
    fun openLauncher()
    fun openExternalUrl(url: String)
    fun openClientCode()
    fun sendEmail(url: String)
    fun dialNumber(url: String)
    fun openWebApp(clientConfiguration: ClientConfiguration, uri: Uri?)
    fun openOfflineItems(isInternetAvailable: Boolean)

    /** Shows the offline content list in place of the web app. */
    fun showOfflineContent(isInternetAvailable: Boolean) = openOfflineItems(isInternetAvailable)

    /** Back to the start, where the user gives the client code. */
    fun routeToStart() = openClientCode()

    /** Nothing leads on when the web screen closes. */
    fun routeOnClose() {}

    /** Passed to the web screen in its intent, under this class's qualified name. */
    open class Destination : Serializable
}

/**
 * The same router under the name that most of the app uses. Kotlin can't reach a nested class
 * through a typealias, so what was AppRouter.Options is written Router.Destination.
 */
typealias AppRouter = Router
