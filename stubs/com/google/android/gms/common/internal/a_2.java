// Stand-in: com.google.android.gms.common.internal.a_2.b is an outlined step of Compose's inline Layout() (not GMS); hands on to the real Composer.
package com.google.android.gms.common.internal;

import androidx.activity.i_2;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;
import r0.o2_2;
import w1.t_2;

public final class a_2 {
    private a_2() {}

    /** As androidx.activity.i_2.f, then reads [state]'s value. */
    public static Object b(int changed, t_2.Block content, o2_2 updater, Composer composer, int key, MutableState<?> state) {
        i_2.f(changed, content, updater, composer, key);
        return state.getValue();
    }
}
