/* Stand-in for the Facebook SDK's LoginResult (com.facebook.login.LoginResult): a = the access token. */
package va;

import w9.AccessToken;

public final class c0_2 {
    public final AccessToken a;

    public c0_2(AccessToken accessToken) { this.a = accessToken; }
}
