/*
 * Stand-in for the Facebook SDK's GraphRequest (the SDK is not in the build). Only the "me" request
 * is answered: with the fields asked for of the account that the sign-in stand-in
 * (com.facebook.login.LoginManager) signed in with the token, on the main thread, as the SDK calls
 * back.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.facebook.login.LoginManager;
import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {
    public interface GraphJSONObjectCallback { void onCompleted(JSONObject jsonObject, GraphResponse response); }

    public interface Callback { void onCompleted(GraphResponse response); }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;
    public Bundle parameters;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse(answer())));
    }

    private JSONObject answer() {
        JSONObject account = LoginManager.accountOf(accessToken.token);
        // Unlike the SDK's network call, other paths and unissued tokens just give a null object
        // and no error.
        if (!"me".equals(graphPath) || account == null) return null;
        JSONObject reply = new JSONObject();
        String fields = parameters == null ? "id" : parameters.getString("fields", "id");
        try {
            for (String field : fields.split(",")) {
                String name = field.trim();
                if (account.has(name)) reply.put(name, account.get(name));
            }
        } catch (JSONException e) {
            return null;
        }
        return reply;
    }
}
