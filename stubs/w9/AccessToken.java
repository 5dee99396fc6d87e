/* Stand-in for the Facebook SDK's AccessToken (com.facebook.AccessToken): o = the token string. */
package w9;

public final class AccessToken {
    public final String o;

    public AccessToken(String token) { this.o = token; }
}
