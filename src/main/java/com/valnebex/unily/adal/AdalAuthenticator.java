/*
 * Declares how the app obtains Azure AD tokens. Tokens can be acquired silently for a resource and
 * user id, or interactively from an Activity with an optional prompt behavior. The interface can
 * also clear the token cache and receive activity results.
 */
package com.valnebex.unily.adal;

import android.app.Activity;
import android.content.Intent;

import com.microsoft.aad.adal.AuthenticationCallback;
import com.microsoft.aad.adal.AuthenticationResult;
import com.microsoft.aad.adal.PromptBehavior;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Token results arrive through the callback because both acquire methods return void.
 */
public interface AdalAuthenticator {

    void clearCache();

    void acquireTokenSilent(@NotNull String resource, @NotNull String userId, @NotNull AuthenticationCallback<AuthenticationResult> callback);

    void acquireToken(@NotNull Activity activity, @NotNull String resource, @Nullable PromptBehavior promptBehavior, @NotNull AuthenticationCallback<AuthenticationResult> callback);

    /**
     * Has the same signature as Activity.onActivityResult, so a host activity can forward its
     * results here after starting an interactive acquireToken from it.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
}
