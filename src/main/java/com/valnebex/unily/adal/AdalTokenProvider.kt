/*
 * Gets ADAL access tokens as RxJava Singles. Subscribing tries a silent request when a user id is
 * stored and otherwise starts an interactive sign-in through the live activity. A failed silent
 * request falls back to interactive sign-in, unless the error reports no device connection; in
 * that case it waits for connectivity and reruns the whole flow. A successful interactive sign-in
 * stores the user id for later silent requests. The host activity must forward its activity
 * results to handleActivityResult so that the interactive flow can finish.
 */
package com.valnebex.unily.adal

import android.app.Activity
import android.content.Intent
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.microsoft.aad.adal.ADALError
import com.microsoft.aad.adal.AuthenticationCallback
import com.microsoft.aad.adal.AuthenticationException
import com.microsoft.aad.adal.AuthenticationResult
import com.microsoft.aad.adal.PromptBehavior
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * The default authenticator reads the application context through activityRef, so a cleared
 * reference at construction throws here.
 */
class AdalTokenProvider(private val activityRef: WeakReference<Activity>,
                        private val userIdStore: AdalUserIdStore,
                        adalConfig: AdalConfig,
                        private val internetSettings: InternetObservingSettings,
                        private var adalApi: AdalAuthenticator = DefaultAdalAuthenticator(activityRef.get()!!.applicationContext, adalConfig)
) {

    /**
     * No token work starts until subscription, and each subscription runs the flow again. The two
     * log lines run when getToken is called, not when it is subscribed.
     */
    fun getToken(resourceId: String): Single<AuthenticationResult> {

        Timber.d("$adalApi")
        Timber.d("userId ${userIdStore.userId}")

        return Single.create(TokenSingleOnSubscribe(this, resourceId))
    }

    private class TokenSingleOnSubscribe constructor(
            private val provider: AdalTokenProvider,
            private val resourceId: String
    ) : SingleOnSubscribe<AuthenticationResult> {

        /**
         * A null or empty stored id counts as no user and goes straight to interactive sign-in.
         */
        override fun subscribe(source: SingleEmitter<AuthenticationResult>) {

            val userId = provider.userIdStore.userId
            if(!userId.isNullOrEmpty()) {
                Timber.d("acquiring token")
                provider.adalApi.acquireTokenSilent(resourceId, provider.userIdStore.userId!!, TokenCallback(this, source))
            } else {
                provider.acquireInteractive(resourceId, source)
            }
        }

        private class TokenCallback constructor(
                private val parent: TokenSingleOnSubscribe,
                private val source: SingleEmitter<AuthenticationResult>
        ) : AuthenticationCallback<AuthenticationResult> {

            override fun onSuccess(result: AuthenticationResult) {
                Timber.d("OK!")
                source.onSuccess(result)
            }

            /**
             * A silent failure with DEVICE_CONNECTION_IS_NOT_AVAILABLE waits for the network. Any
             * other AuthenticationException code, or any other exception type, leads to
             * interactive sign-in on the same emitter.
             */
            override fun onError(exc: java.lang.Exception) {
                Timber.e(exc)
                if (exc is AuthenticationException &&
                        exc.code == ADALError.DEVICE_CONNECTION_IS_NOT_AVAILABLE) {
                    parent.provider.checkConnectionAndAcquire(parent.resourceId, source)
                } else {
                    parent.provider.acquireInteractive(parent.resourceId, source)
                }
            }
        }
    }

    fun acquireInteractive(resourceId: String, source: SingleEmitter<AuthenticationResult>) {
        // Needs a live activity; when the reference has been cleared, no request is made and the
        // token request fails.
        activityRef.get()?.also { activity ->
            adalApi.acquireToken(
                    activity,
                    resourceId,
                    PromptBehavior.Auto,
                    object : AuthenticationCallback<AuthenticationResult> {

                        override fun onSuccess(result: AuthenticationResult) {
                            Timber.d("$result")
                            val userInfo = result.userInfo
                            // A result without userInfo stores null, so the next getToken goes
                            // interactive again.
                            userIdStore.userId = userInfo?.userId
                            source.onSuccess(result)
                        }

                        override fun onError(exc: Exception) {
                            Timber.d("$exc")
                            source.onError(exc)
                        }
                    }
            )
        } ?: source.onError(IllegalStateException("No activity for interactive sign-in"))
    }

    // Lets only the "connected" states through.
    private object ConnectivityPredicate : Predicate<Boolean> {

        override fun test(isConnected: Boolean): Boolean {
            return isConnected
        }
    }

    // Waits until the device is online again, then requests the token anew.
    private fun checkConnectionAndAcquire(resourceId: String, source: SingleEmitter<AuthenticationResult>) {
    // Connectivity is observed on the io scheduler, and the retry is started on the main thread.
    ReactiveNetwork.observeInternetConnectivity(internetSettings)
            .filter(ConnectivityPredicate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    // Once connected, this runs the whole getToken flow again and passes its
                    // result or its error to the original emitter.
                    getToken(resourceId).subscribe({ result -> source.onSuccess(result) }, { source.onError(it) })
                }
            }
}

    /**
     * Only the authenticator's token cache is cleared. The stored user id stays, so the next
     * subscription still tries a silent request first.
     */
    fun clearCache() {
        adalApi.clearCache()
    }

    /**
     * The interactive flow depends on this to deliver its result, so the host activity's
     * onActivityResult has to call it.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d("-")
        adalApi.onActivityResult(requestCode, resultCode, data)
    }
}
