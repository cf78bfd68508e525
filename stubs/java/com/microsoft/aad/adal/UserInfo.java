// Stand-in for ADAL's com.microsoft.aad.adal.UserInfo: the signed-in user's id.
package com.microsoft.aad.adal;

public class UserInfo {

    private final String userId;

    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
