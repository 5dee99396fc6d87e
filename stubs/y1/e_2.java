// Stand-in: y1.e_2 is Compose UI's ComposeUiNode; its Companion hands on to ComposeUiNode.Companion.
package y1;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class e_2 {
    private e_2() {}

    /** ComposeUiNode.Companion: the node factory and the node setters a layout applies. */
    public static final class a_2 {
        /** ComposeUiNode.Constructor. */
        public static final Function0<?> b_4 = ComposeUiNode.Companion.getConstructor();
        /** ComposeUiNode.SetResolvedCompositionLocals. */
        public static final Function2<?, ?, Unit> e_4 = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        /** ComposeUiNode.SetMeasurePolicy. */
        public static final Function2<?, ?, Unit> f_4 = ComposeUiNode.Companion.getSetMeasurePolicy();
        /** ComposeUiNode.SetCompositeKeyHash. */
        public static final Function2<?, ?, Unit> i = ComposeUiNode.Companion.getSetCompositeKeyHash();

        private a_2() {}

        /** ComposeUiNode.Constructor. */
        public static Function0<?> a() {
            return ComposeUiNode.Companion.getConstructor();
        }
    }
}
