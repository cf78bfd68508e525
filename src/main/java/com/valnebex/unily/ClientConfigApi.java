/*
 * Retrofit interface that fetches a ClientConfiguration by client code as an RxJava Single.
 */
package com.valnebex.unily;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface ClientConfigApi {
    @retrofit2.http.GET("clientconfig/{clientCode}")
    @NotNull
    Single<ClientConfiguration> getClientConfig(@retrofit2.http.Path("clientCode") @NotNull String clientCode);
}
