/*
 * Stand-in for the Facebook sign-in service (the SDK's LoginManager and Facebook's own sign-in page;
 * the SDK is not in the build): it rebuilds no sign-in. The account a test (or a person at the
 * keyboard) names with signInAs is the one that signs in; logIn hands the registered callback a login
 * result with a new token for it, or onCancel when nobody is named. The "me" Graph request
 * (com.facebook.GraphRequest) answers from it.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static final Map<String, JSONObject> ACCOUNTS = new ConcurrentHashMap<>();
    private static JSONObject signedIn;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() { return INSTANCE; }

    /** The Facebook account that the next sign-in signs in as; null signs nobody in (cancel). */
    public static void signInAs(String id, String name, String email) {
        try {
            signedIn = id == null ? null : new JSONObject().put("id", id).put("name", name).put("email", email);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The account a token was issued for, or null. */
    public static JSONObject accountOf(String token) { return token == null ? null : ACCOUNTS.get(token); }

    public void registerCallback(FacebookCallback<LoginResult> callback) { this.callback = callback; }

    /**
     * The activity and permissions are ignored and no sign-in page opens, unlike the SDK, whose
     * login activity asks the user.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> target = callback;
        JSONObject account = signedIn;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target == null) return;
            if (account == null) {
                target.onCancel();
                return;
            }
            String token = UUID.randomUUID().toString();
            ACCOUNTS.put(token, account);
            target.onSuccess(new LoginResult(new AccessToken(token)));
        });
    }
}
