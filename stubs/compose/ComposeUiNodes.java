/*
 * Compose UI's ComposeUiNode.Companion, which Compose keeps internal to its own modules: the node
 * factory and the node setters that the product-list cell's and the post card's layouts apply.
 * Each is the real one.
 */
package compose;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeUiNodes {
    private ComposeUiNodes() {}

    /** ComposeUiNode.Constructor. */
    public static final Function0<?> Constructor = ComposeUiNode.Companion.getConstructor();
    /** ComposeUiNode.SetResolvedCompositionLocals. */
    public static final Function2<?, ?, Unit> SetResolvedCompositionLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    /** ComposeUiNode.SetMeasurePolicy. */
    public static final Function2<?, ?, Unit> SetMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    /** ComposeUiNode.SetCompositeKeyHash. */
    public static final Function2<?, ?, Unit> SetCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();

    /** ComposeUiNode.Constructor, read as its getter. */
    public static Function0<?> getConstructor() {
        return Constructor;
    }
}
