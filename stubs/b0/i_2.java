// Stand-in: b0.i_2.c is foundation-layout's rememberBoxMeasurePolicy; hands on to the real one.
package b0;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import r0.j_2;

public final class i_2 {
    private i_2() {}

    public static MeasurePolicy c(Alignment alignment, boolean propagateMinConstraints, j_2 composer) {
        return BoxKt.rememberBoxMeasurePolicy(alignment, propagateMinConstraints, composer.c, 0);
    }
}
