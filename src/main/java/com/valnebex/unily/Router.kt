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

    /** Nothing leads on when the web screen closes. */
    fun routeOnClose() {}

    /** Passed to the web screen in its intent, under this class's qualified name. */
    open class Destination : Serializable
}
