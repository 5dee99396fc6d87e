// Stand-in: z0.b_2.b is Compose's composableLambda(composer, key, tracked = true, block); hands on to the real ComposableLambdaKt.
package z0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class b_2 {
    private b_2() {}

    /** A remembered composable lambda over a compiled-form block (its last two parameters are the composer and the changed flags). */
    public static ComposableLambda b(Composer composer, int key, Object block) {
        return ComposableLambdaKt.composableLambda(composer, key, true, block);
    }
}
