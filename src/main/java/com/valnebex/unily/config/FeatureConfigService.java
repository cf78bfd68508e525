/*
 * Retrofit contract that fetches the mobile app's feature configuration as a one-shot Single.
 */
package com.valnebex.unily.config;

import io.reactivex.Single;

import retrofit2.http.GET;

import org.jetbrains.annotations.NotNull;

public interface FeatureConfigService {

    @GET("/api/v1/config/mobile-app")
    @NotNull
    Single<FeatureConfig> getFeatureConfig();
}
