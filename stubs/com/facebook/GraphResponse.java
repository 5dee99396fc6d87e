/* Stand-in for the Facebook SDK's GraphResponse (the SDK is not in the build): the reply's JSON object. */
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
    public final JSONObject jsonObject;

    public GraphResponse(JSONObject jsonObject) { this.jsonObject = jsonObject; }

    @Override
    public String toString() { return "{Response: " + jsonObject + "}"; }
}
