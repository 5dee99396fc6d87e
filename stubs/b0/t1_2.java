// Stand-in: b0.t1_2 holds RowScope.align(CenterVertically) and an outlined step of Compose's inline Layout(); hands on to the real ones.
package b0;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import r0.j3_2;
import androidx.compose.runtime.Composer;

public final class t1_2 {
    private t1_2() {}

    /** Modifier.align(Alignment.CenterVertically) in a Row. */
    public static Modifier b(Modifier modifier) {
        return RowScopeInstance.INSTANCE.align(modifier, Alignment.Companion.getCenterVertically());
    }

    /** Sets the node's measure policy and composition locals; returns whether the node is new. */
    public static boolean e(Composer composer, MeasurePolicy policy, Function2<?, ?, Unit> setPolicy,
                            Composer composer2, CompositionLocalMap locals, Function2<?, ?, Unit> setLocals) {
        j3_2.a(composer, policy, setPolicy);
        j3_2.a(composer2, locals, setLocals);
        return composer.getInserting();
    }
}
