/* Stand-in for the Facebook SDK's LoginResult (the SDK is not in the build): the access token. */
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {
    public final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) { this.accessToken = accessToken; }
}
