package com.valnebex.unily.config;

import d.a.r;

import retrofit2.http.GET;

import org.jetbrains.annotations.NotNull;

/**
 * Declares the mobile-app feature configuration endpoint. The call takes no arguments.
 */
public interface FeatureConfigService {

    @GET("/api/v1/config/mobile-app")
    @NotNull
    r<FeatureConfig> getFeatureConfig();
}
