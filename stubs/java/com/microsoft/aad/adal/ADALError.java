// Stand-in for ADAL's com.microsoft.aad.adal.ADALError (ADAL, a sign-in service, is not served): the
// error codes this stand-in and the app use.
package com.microsoft.aad.adal;

public enum ADALError {
    DEVICE_CONNECTION_IS_NOT_AVAILABLE,
    AUTH_REFRESH_FAILED_PROMPT_NOT_ALLOWED
}
