/* Stand-in for the Facebook SDK's AccessToken (the SDK is not in the build): the token string. */
package com.facebook;

public final class AccessToken {
    public final String token;

    public AccessToken(String token) { this.token = token; }
}
