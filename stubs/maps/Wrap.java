/*
 * Part of the Google Maps stand-in (see MapsStandIn.kt): wraps a value, null included, as Play
 * services' IObjectWrapper, the way the Maps module hands values to the model classes.
 */
package maps;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

final class Wrap {
    private Wrap() {}

    static IObjectWrapper of(Object value) { return ObjectWrapper.wrap(value); }
}
