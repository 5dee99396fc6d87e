/* Stand-in for the Facebook SDK's GraphResponse (com.facebook.GraphResponse): the reply's JSON object. */
package w9;

import org.json.JSONObject;

public final class d0_2 {
    public final JSONObject jsonObject;

    public d0_2(JSONObject jsonObject) { this.jsonObject = jsonObject; }

    @Override
    public String toString() { return "{Response: " + jsonObject + "}"; }
}
