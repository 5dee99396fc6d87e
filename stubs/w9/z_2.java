/*
 * Stand-in for the Facebook SDK's adapter that hands a GraphRequest.Callback's response to a
 * GraphJSONObjectCallback (as GraphRequest.newMeRequest does); kind 0 is that adapter.
 */
package w9;

public final class z_2 implements y_2.b_2 {
    private final y_2.d_2 callback;

    public z_2(y_2.d_2 callback, int kind) { this.callback = callback; }

    @Override
    public void a(d0_2 response) { callback.a(response.jsonObject, response); }
}
