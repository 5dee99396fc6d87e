// Stand-in helper: builds foundation-layout's internal align elements (ColumnScope/RowScope.align), which the hand-lowered cards name directly.
package com.obvomex.baselibrary.custompost;

import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.foundation.layout.VerticalAlignElement;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class AlignElements {
    private AlignElements() {}

    public static Modifier horizontal(Alignment.Horizontal alignment) {
        return new HorizontalAlignElement(alignment);
    }

    public static Modifier vertical(Alignment.Vertical alignment) {
        return new VerticalAlignElement(alignment);
    }
}
