/*
 * Implements AdalAuthenticator on top of an ADAL AuthenticationContext built from the configured
 * authority, with the broker turned on. Construction also sets process-wide ADAL state: the broker
 * flag in AuthenticationSettings, a telemetry dispatcher and an external logger, and the last two
 * only write Timber debug logs. Silent and interactive requests both pass the configured client
 * id, and the interactive request also passes the context's broker redirect URI.
 */
package com.valnebex.unily.adal

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.microsoft.aad.adal.ADALError
import com.microsoft.aad.adal.AuthenticationCallback
import com.microsoft.aad.adal.AuthenticationContext
import com.microsoft.aad.adal.AuthenticationResult
import com.microsoft.aad.adal.AuthenticationSettings
import com.microsoft.aad.adal.IDispatcher
import com.microsoft.aad.adal.Logger
import com.microsoft.aad.adal.PromptBehavior
import com.microsoft.aad.adal.Telemetry
import timber.log.Timber

class DefaultAdalAuthenticator(private val context: Context, private val adalConfig: AdalConfig) : AdalAuthenticator {

    private val brokerEnabled = true

    /**
     * Initializers run in declaration order, so the broker flag is already set when authContext
     * below is created.
     */
    init {
        AuthenticationSettings.INSTANCE.useBroker = brokerEnabled
    }

    /**
     * The false argument turns off authority validation for this context.
     */
    private val authContext = AuthenticationContext(context, adalConfig.authority, false)

    init {
        Timber.d(authContext.toString())
        Timber.d("${authContext.redirectUriForBroker}")

        Telemetry.getInstance().registerDispatcher(TelemetryDispatcher(), brokerEnabled)
        Logger.getInstance().setExternalLogger(DefaultAdalLogger)

        Timber.d(authContext.redirectUriForBroker)
    }

    /**
     * Removes every token cached by this context, for all users and resources.
     */
    override fun clearCache() {
        authContext.cache.removeAll()
    }

    class TelemetryDispatcher : IDispatcher {

        override fun dispatchEvent(events: Map<String, String>) {
            events.entries.forEach {
                Timber.d("$it")
            }
        }
    }

    object DefaultAdalLogger : Logger.ILogger {

        override fun Log(tag: String?, message: String?, additionalMessage: String?, level: Logger.LogLevel?, exception: ADALError?) {
            Timber.d("$tag $message $additionalMessage $level $exception")

        }
    }



    /**
     * The result arrives only through the callback. AdalTokenProvider routes a failure here either
     * to a wait for connectivity or to interactive sign-in.
     */
    override fun acquireTokenSilent(resource: String, userId: String, callback: AuthenticationCallback<AuthenticationResult>) {
        Timber.d("-")
        authContext.acquireTokenSilentAsync(resource, adalConfig.clientId, userId, true, callback)
    }

    override fun acquireToken(activity: Activity, resource: String, behavior: PromptBehavior?, callback: AuthenticationCallback<AuthenticationResult>) {
        Timber.d("$activity $resource $behavior")
        authContext.acquireToken(
            activity,
            resource,
            adalConfig.clientId,
            authContext.redirectUriForBroker,
            behavior,
            callback
        )
    }

    /**
     * Hands the sign-in activity result to the context, so that a pending acquireToken callback
     * can complete.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d("$requestCode $resultCode")
        authContext.onActivityResult(requestCode, resultCode, data)
    }
}
