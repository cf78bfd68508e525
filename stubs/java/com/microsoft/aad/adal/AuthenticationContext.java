// Stand-in for ADAL's com.microsoft.aad.adal.AuthenticationContext (ADAL, a sign-in service, is not
// served). Sign-in answers at once with a token made on this machine: acquireToken signs in this
// authority's local user and caches them; acquireTokenSilentAsync answers for a cached user, else
// fails with an AuthenticationException (AUTH_REFRESH_FAILED_PROMPT_NOT_ALLOWED). While the device has
// no network, both fail with DEVICE_CONNECTION_IS_NOT_AVAILABLE, as the service can't be reached. The token is an
// unsigned JWT ("alg":"none") naming the resource (aud), the user (oid), the client (appid) and the
// authority (iss). The cache is shared by every context in the process, as ADAL's storage is.
package com.microsoft.aad.adal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthenticationContext {

    private static final TokenCache CACHE = new TokenCache();

    private final Context context;
    private final String authority;

    public AuthenticationContext(Context context, String authority, boolean validateAuthority) {
        this.context = context;
        this.authority = authority;
    }

    public String getRedirectUriForBroker() {
        return "msauth://" + context.getPackageName() + "/";
    }

    public ITokenCacheStore getCache() {
        return CACHE;
    }

    public void acquireTokenSilentAsync(String resource, String clientId, String userId, boolean forceRefresh,
                                        AuthenticationCallback<AuthenticationResult> callback) {
        if (offline("acquireTokenSilentAsync", resource, callback)) {
            return;
        }
        UserInfo user = CACHE.get(authority, clientId, userId);
        if (user == null) {
            report("acquireTokenSilentAsync", resource, ADALError.AUTH_REFRESH_FAILED_PROMPT_NOT_ALLOWED);
            callback.onError(new AuthenticationException(ADALError.AUTH_REFRESH_FAILED_PROMPT_NOT_ALLOWED,
                    "No cached user " + userId + " for " + authority));
            return;
        }
        report("acquireTokenSilentAsync", resource, null);
        callback.onSuccess(new AuthenticationResult(makeToken(resource, clientId, user), user));
    }

    public void acquireToken(Activity activity, String resource, String clientId, String redirectUri,
                             PromptBehavior prompt, AuthenticationCallback<AuthenticationResult> callback) {
        if (offline("acquireToken", resource, callback)) {
            return;
        }
        UserInfo user = new UserInfo(UUID.nameUUIDFromBytes(authority.getBytes(StandardCharsets.UTF_8)).toString());
        CACHE.put(authority, clientId, user);
        report("acquireToken", resource, null);
        callback.onSuccess(new AuthenticationResult(makeToken(resource, clientId, user), user));
    }

    /** Interactive requests are answered at once, so no result is pending here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private String makeToken(String resource, String clientId, UserInfo user) {
        long now = System.currentTimeMillis() / 1000;
        try {
            JSONObject header = new JSONObject().put("typ", "JWT").put("alg", "none");
            JSONObject payload = new JSONObject()
                    .put("aud", resource)
                    .put("iss", authority)
                    .put("appid", clientId)
                    .put("oid", user.getUserId())
                    .put("iat", now)
                    .put("exp", now + 3600);
            return encode(header) + "." + encode(payload) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** With no network on the device, fails the request (and says so) as the service can't be reached. */
    @SuppressWarnings("deprecation")
    private boolean offline(String api, String resource, AuthenticationCallback<AuthenticationResult> callback) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            return false;
        }
        report(api, resource, ADALError.DEVICE_CONNECTION_IS_NOT_AVAILABLE);
        callback.onError(new AuthenticationException(ADALError.DEVICE_CONNECTION_IS_NOT_AVAILABLE,
                "No network connection for " + authority));
        return true;
    }

    /** Logs and dispatches the request's outcome: error is null when it succeeded. */
    private void report(String api, String resource, ADALError error) {
        boolean successful = error == null;
        Logger.getInstance().log("AuthenticationContext", api + " " + resource + (successful ? " succeeded" : " failed"),
                successful ? Logger.LogLevel.Info : Logger.LogLevel.Error, error);
        Map<String, String> event = new HashMap<>();
        event.put("Microsoft.ADAL.event_name", "Microsoft.ADAL.api_event");
        event.put("Microsoft.ADAL.api_id", api);
        event.put("Microsoft.ADAL.resource", resource);
        event.put("Microsoft.ADAL.is_successful", String.valueOf(successful));
        Telemetry.getInstance().dispatch(event);
    }

    private static final class TokenCache implements ITokenCacheStore {

        private final Map<String, UserInfo> users = new HashMap<>();

        synchronized UserInfo get(String authority, String clientId, String userId) {
            return users.get(authority + "|" + clientId + "|" + userId);
        }

        synchronized void put(String authority, String clientId, UserInfo user) {
            users.put(authority + "|" + clientId + "|" + user.getUserId(), user);
        }

        @Override
        public synchronized void removeAll() {
            users.clear();
        }
    }
}
