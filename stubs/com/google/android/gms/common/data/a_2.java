// Stand-in: com.google.android.gms.common.data.a_2.e is an outlined step of Compose's inline Layout() (not GMS); hands on to the real Composer.
package com.google.android.gms.common.data;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import r0.j3_2;
import androidx.compose.runtime.Composer;
import y1.e_2;

public final class a_2 {
    private a_2() {}

    /** Sets the node's measure policy and composition locals; returns ComposeUiNode.SetCompositeKeyHash. */
    public static Function2<?, ?, Unit> e(Composer composer, MeasurePolicy policy, Composer composer2, CompositionLocalMap locals) {
        j3_2.a(composer, policy, e_2.a_2.f_4);
        j3_2.a(composer2, locals, e_2.a_2.e_4);
        return e_2.a_2.i;
    }
}
