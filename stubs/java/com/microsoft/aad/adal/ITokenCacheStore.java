// Stand-in for ADAL's com.microsoft.aad.adal.ITokenCacheStore: the token cache, of which the app only clears all.
package com.microsoft.aad.adal;

public interface ITokenCacheStore {

    void removeAll();
}
