// Stand-in: b0.p_2.a is foundation-layout's columnMeasurePolicy; hands on to the real one.
package b0;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import r0.j_2;

public final class p_2 {
    private p_2() {}

    public static MeasurePolicy a(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, j_2 composer) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer.c, 0);
    }
}
