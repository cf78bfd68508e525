// Stand-in for ADAL's com.microsoft.aad.adal.AuthenticationCallback: the answer to a token request.
package com.microsoft.aad.adal;

public interface AuthenticationCallback<T> {

    void onSuccess(T result);

    void onError(Exception exc);
}
