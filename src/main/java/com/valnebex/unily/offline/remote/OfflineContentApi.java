/*
 * Retrofit endpoints for offline reading. They fetch a user's content manifest, download one
 * content item by user and content id, or download from an arbitrary URL. downloadContent wraps
 * the body in a Response so the status and headers stay available.
 */
package com.valnebex.unily.offline.remote;

import com.valnebex.unily.offline.db.ManifestResponse;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.*;

import org.jetbrains.annotations.NotNull;

public interface OfflineContentApi {

    @GET("/api/v1/offline-content/{userID}")
    @NotNull
    public abstract Single<ManifestResponse> getManifest(@Path("userID") @NotNull String userId);

    /**
     * Without a leading slash this path is resolved relative to the base URL's path, whereas the
     * manifest path resolves from the host root.
     */
    @GET("api/v1/offline-content/{userID}/{contentId}")
    @NotNull
    public abstract Single<Response<ResponseBody>> downloadContent(@Path("userID") @NotNull String userId, @Path("contentId") @NotNull String contentIdentifier);

    @GET
    @NotNull
    public abstract Single<ResponseBody> downloadFromUrl(@Url @NotNull String downloadUrl);
}
