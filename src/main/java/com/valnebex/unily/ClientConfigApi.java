package com.valnebex.unily;

import d.a.r;

import org.jetbrains.annotations.NotNull;

/**
 * The {clientCode} path placeholder and the parameter's annotation value must keep the same name.
 */
public interface ClientConfigApi {
    @k.s.d_2("clientconfig/{clientCode}")
    @NotNull
    r<ClientConfiguration> getClientConfig(@k.s.o("clientCode") @NotNull String clientCode);
}
