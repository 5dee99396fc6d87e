// Stand-in: b0.e1_2.e is an outlined end of Compose's inline Box/Row; closes its groups on the real Composer.
package b0;

import androidx.compose.runtime.Composer;

public final class e1_2 {
    private e1_2() {}

    /** Closes the content group, the node, the layout group and the Box/Row group. */
    public static void e(Composer composer) {
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
    }
}
