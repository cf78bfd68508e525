/*
 * Handles WebView client-certificate requests through the Android KeyChain. handleCertRequest lets
 * the user pick an alias, and that alias is then used to fetch the private key and certificate
 * chain.
 */
package com.valnebex.unily

import android.app.Activity
import android.content.Context
import android.security.KeyChain
import android.security.KeyChainAliasCallback
import android.security.KeyChainException
import android.webkit.ClientCertRequest
import java.security.PrivateKey
import java.security.cert.X509Certificate

/**
 * Client certificates provided by the Android KeyChain.
 *
 * This implementation of the ClientCertHandler manages that process.
 */
object KeyChainCertificateProvider : ClientCertHandler {

	/**
	 * KeyChain lookups block, so callers should keep them off the main thread.
	 */
	@Throws(KeyChainException::class, InterruptedException::class)
	override fun getPrivateKey(context: Context, alias: String): PrivateKey? {
		return KeyChain.getPrivateKey(context, alias)
	}

	@Throws(KeyChainException::class, InterruptedException::class)
	override fun getCertificateChain(context: Context, alias: String): Array<X509Certificate>? {
		return KeyChain.getCertificateChain(context, alias)
	}

	override fun handleCertRequest(activity: Activity, keyChainAliasCallback: KeyChainAliasCallback, request: ClientCertRequest) {
		// Passes the request's key types, issuers, host and port so the system picker can filter;
		// the null alias preselects nothing, and the choice arrives through the callback.
		KeyChain.choosePrivateKeyAlias(activity, keyChainAliasCallback, request.keyTypes, request.principals, request.host, request.port, null)
	}
}
