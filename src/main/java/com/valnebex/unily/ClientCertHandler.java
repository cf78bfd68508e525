/*
 * Declares lookups of a certificate chain and a private key by KeyChain alias, and a handler that
 * receives a WebView client-certificate request along with its host activity and an alias
 * callback; both lookups may return null.
 */
package com.valnebex.unily;

import android.app.Activity;
import android.content.Context;
import android.security.KeyChainAliasCallback;
import android.security.KeyChainException;
import android.webkit.ClientCertRequest;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClientCertHandler {
    @Nullable
    X509Certificate[] getCertificateChain(@NotNull Context context, @NotNull String alias) throws KeyChainException, InterruptedException;
    @Nullable
    PrivateKey getPrivateKey(@NotNull Context context, @NotNull String alias) throws KeyChainException, InterruptedException;
    void handleCertRequest(@NotNull Activity hostActivity, @NotNull KeyChainAliasCallback callback, @NotNull ClientCertRequest request);
}
