/* Stand-in for the NIM IM SDK (not served at the version the app calls): sign-in service. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /** Succeeds for a non-empty account and token, fails with code 302 otherwise. */
    AbortableFuture<LoginInfo> login(LoginInfo info);
}
