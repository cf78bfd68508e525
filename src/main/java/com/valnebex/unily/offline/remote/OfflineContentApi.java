package com.valnebex.unily.offline.remote;

import com.valnebex.unily.offline.db.ManifestResponse;

import d.a.r;

import h.d0;

import k.m;
import retrofit2.http.*;

import org.jetbrains.annotations.NotNull;

public interface OfflineContentApi {

    @GET("/api/v1/offline-content/{userID}")
    @NotNull
    public abstract r<ManifestResponse> getManifest(@Path("userID") @NotNull String userId);

    /**
     * Binds both placeholders, userID and contentId, from the two parameters.
     */
    @GET("api/v1/offline-content/{userID}/{contentId}")
    @NotNull
    public abstract r<m<d0>> downloadContent(@Path("userID") @NotNull String userId, @Path("contentId") @NotNull String contentIdentifier);

    /**
     * The annotation gives no path, so downloadUrl is the only input.
     */
    @GET
    @NotNull
    public abstract r<d0> downloadFromUrl(@Url @NotNull String downloadUrl);
}
