package com.valnebex.unily.config;

import d.a.r;

import k.s.d_2;

import org.jetbrains.annotations.NotNull;

/**
 * Declares the mobile-app feature configuration endpoint. The call takes no arguments.
 */
public interface FeatureConfigService {

    @d_2("/api/v1/config/mobile-app")
    @NotNull
    r<FeatureConfig> getFeatureConfig();
}
