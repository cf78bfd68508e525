package com.valnebex.unily

import android.app.Activity
import android.security.KeyChainAliasCallback
import android.webkit.ClientCertRequest
import timber.log.Timber

/**
 * Answers a page's client certificate request with a certificate the user picks from the KeyChain.
 * No pick, or a key that can't be read, cancels the request.
 */
class KeyChainAliasChooser(private val certificates: ClientCertHandler = KeyChainCertificateProvider) {

    fun choose(activity: Activity, request: ClientCertRequest) {
        certificates.handleCertRequest(activity, KeyChainAliasCallback { alias ->
            if (alias == null) {
                request.cancel()
            } else {
                // The KeyChain lookups block, so they run off the main thread.
                Thread {
                    try {
                        request.proceed(
                            certificates.getPrivateKey(activity, alias),
                            certificates.getCertificateChain(activity, alias)
                        )
                    } catch (e: Exception) {
                        Timber.e(e)
                        request.cancel()
                    }
                }.start()
            }
        }, request)
    }
}
