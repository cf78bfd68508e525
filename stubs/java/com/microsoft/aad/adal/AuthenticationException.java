// Stand-in for ADAL's com.microsoft.aad.adal.AuthenticationException: a failed token request with its code.
package com.microsoft.aad.adal;

public class AuthenticationException extends Exception {

    private final ADALError code;

    public AuthenticationException(ADALError code, String message) {
        super(message);
        this.code = code;
    }

    public ADALError getCode() {
        return code;
    }
}
