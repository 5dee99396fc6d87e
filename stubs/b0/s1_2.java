// Stand-in: b0.s1_2.a is foundation-layout's RowScope.weight; hands on to the real RowScopeInstance.
package b0;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Modifier;

public final class s1_2 {
    private s1_2() {}

    /** Modifier.weight(weight) in a Row, filling its share. */
    public static Modifier a(Modifier modifier, float weight) {
        return RowScopeInstance.INSTANCE.weight(modifier, weight, true);
    }
}
