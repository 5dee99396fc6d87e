// Stand-in: androidx.activity.result.d_2.b is an outlined step of Compose's inline Row/Layout; hands on to the real Composer.
package androidx.activity.result;

import androidx.activity.i_2;
import androidx.compose.runtime.Composer;
import r0.o2_2;
import w1.t_2;

public final class d_2 {
    private d_2() {}

    /** As i_2.f, then opens a second group [key2] inside the content group. */
    public static void b(int changed, t_2.Block content, o2_2 updater, Composer composer, int key, int key2) {
        i_2.f(changed, content, updater, composer, key);
        composer.startReplaceableGroup(key2);
    }
}
