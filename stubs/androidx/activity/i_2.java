// Stand-in: androidx.activity.i_2.f is an outlined step of Compose's inline Layout(); hands on to the real Composer.
package androidx.activity;

import androidx.compose.runtime.Composer;
import r0.o2_2;
import w1.t_2;

public final class i_2 {
    private i_2() {}

    /** Applies the node's modifier through the materializer, then opens the content group [key]. */
    public static void f(int changed, t_2.Block content, o2_2 updater, Composer composer, int key) {
        content.d(updater, composer, changed);
        composer.startReplaceableGroup(key);
    }
}
