// Stand-in for the NetEase IM SDK's AuthService (com.netease.nimlib.sdk.auth).
package com.netease.nimlib.sdk.auth;

public interface AuthService {
    /** Ends the IM login. */
    void logout();
}
