/*
 * Builds AdalTokenProvider instances that share one activity reference, user id store and set of
 * connectivity settings. Each instance gets the default authenticator.
 */
package com.valnebex.unily.adal

import android.app.Activity
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.valnebex.unily.ClientConfiguration
import java.lang.ref.WeakReference

class AdalTokenProviderFactory(
    private val activityRef: WeakReference<Activity>,
    private val userIdStore: AdalUserIdStore,
    private val internetSettings: InternetObservingSettings
) {

    /**
     * Returns null when the client configuration carries no ADAL settings, so callers have to
     * handle the case where there is no authentication.
     */
    fun createTokenProvider(clientConfiguration: ClientConfiguration): AdalTokenProvider? {
        return if (clientConfiguration.adalConfig != null) createTokenProviderFor(clientConfiguration.adalConfig) else null
    }

    fun createTokenProviderFor(adalConfig: AdalConfig): AdalTokenProvider {

        return AdalTokenProvider(
                activityRef,
                userIdStore,
                adalConfig,
                internetSettings)
    }

}
