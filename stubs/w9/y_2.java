/*
 * Stand-in for the Facebook SDK's GraphRequest (com.facebook.GraphRequest), under the renamed name
 * the app uses: field d = the parameters, d() = executeAsync. Only the "me" request is answered:
 * with the fields asked for of the account that the sign-in stand-in (va.LoginManager) signed in
 * with the token, on the main thread, as the SDK calls back.
 */
package w9;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONException;
import org.json.JSONObject;
import va.LoginManager;

public final class y_2 {
    /** GraphJSONObjectCallback. */
    public interface d_2 { void a(JSONObject jsonObject, d0_2 response); }

    /** GraphRequest.Callback. */
    public interface b_2 { void a(d0_2 response); }

    private final AccessToken accessToken;
    private final String graphPath;
    private final b_2 callback;
    public Bundle d;

    public y_2(AccessToken accessToken, String graphPath, Bundle parameters, Object httpMethod, b_2 callback, int flags) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.d = parameters;
        this.callback = callback;
    }

    /** executeAsync. */
    public void d() {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(new d0_2(answer())));
    }

    private JSONObject answer() {
        JSONObject account = LoginManager.accountOf(accessToken.o);
        if (!"me".equals(graphPath) || account == null) return null;
        JSONObject reply = new JSONObject();
        String fields = d == null ? "id" : d.getString("fields", "id");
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
