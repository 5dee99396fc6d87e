/*
 * foundation-layout's scope modifiers (BoxScope.align, RowScope.weight and align, ColumnScope.align)
 * in the static form the product-list cell and the post card call them. The scope instances and
 * the align elements are internal to foundation-layout, so Java builds them; each is the real one.
 */
package compose;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class ScopeModifiers {
    private ScopeModifiers() {}

    /** The BoxScope of a Box's content. */
    public static final Box box = new Box();

    /** BoxScope. */
    public static final class Box {
        private Box() {}

        /** Modifier.align(alignment) in a Box. */
        public Modifier align(Modifier modifier, Alignment alignment) {
            return BoxScopeInstance.INSTANCE.align(modifier, alignment);
        }
    }

    /** Modifier.weight(weight) in a Row, filling its share. */
    public static Modifier weightInRow(Modifier modifier, float weight) {
        return RowScopeInstance.INSTANCE.weight(modifier, weight, true);
    }

    /** Modifier.align(Alignment.CenterVertically) in a Row. */
    public static Modifier alignCenterVerticallyInRow(Modifier modifier) {
        return RowScopeInstance.INSTANCE.align(modifier, Alignment.Companion.getCenterVertically());
    }

    /** ColumnScope.align(horizontal) as a modifier element. */
    public static Modifier HorizontalAlignElement(Alignment.Horizontal horizontal) {
        return new HorizontalAlignElement(horizontal);
    }

    /** RowScope.align(Alignment.CenterVertically) as a modifier element. */
    public static Modifier VerticalAlignElement() {
        return alignCenterVerticallyInRow(Modifier.Companion);
    }
}
