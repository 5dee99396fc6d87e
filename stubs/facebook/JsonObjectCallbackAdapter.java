/*
 * The Facebook SDK's "me" request callback (what GraphRequest.newMeRequest builds; the SDK is not in
 * the build): hands a GraphRequest.Callback's response on to a GraphJSONObjectCallback, with the
 * response's JSON object.
 */
package facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

public final class JsonObjectCallbackAdapter implements GraphRequest.Callback {
    private final GraphRequest.GraphJSONObjectCallback callback;

    public JsonObjectCallbackAdapter(GraphRequest.GraphJSONObjectCallback callback) { this.callback = callback; }

    /**
     * A null callback throws here; the SDK skips it.
     */
    @Override
    public void onCompleted(GraphResponse response) { callback.onCompleted(response.jsonObject, response); }
}
