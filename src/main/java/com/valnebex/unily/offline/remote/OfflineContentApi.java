package com.valnebex.unily.offline.remote;

import com.valnebex.unily.offline.db.ManifestResponse;

import d.a.r;

import h.d0;

import k.m;
import k.s.a_2;
import k.s.d_2;
import k.s.o;
import k.s.t;

import org.jetbrains.annotations.NotNull;

public interface OfflineContentApi {

    @d_2("/api/v1/offline-content/{userID}")
    @NotNull
    public abstract r<ManifestResponse> getManifest(@o("userID") @NotNull String userId);

    /**
     * Binds both placeholders, userID and contentId, from the two parameters.
     */
    @a_2("api/v1/offline-content/{userID}/{contentId}")
    @NotNull
    public abstract r<m<d0>> downloadContent(@o("userID") @NotNull String userId, @o("contentId") @NotNull String contentIdentifier);

    /**
     * The annotation gives no path, so downloadUrl is the only input.
     */
    @d_2
    @NotNull
    public abstract r<d0> downloadFromUrl(@t @NotNull String downloadUrl);
}
