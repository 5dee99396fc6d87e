// Stand-in: z0.b_2.b is Compose's composableLambda(composer, key, tracked = true, block); hands on to the real ComposableLambdaKt.
package z0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import gg.r_2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class b_2 {
    private b_2() {}

    /** A remembered composable lambda over a compiled-form (Composer, changed) block. */
    public static ComposableLambda b(Composer composer, int key, Function2<? super Composer, ? super Integer, ?> block) {
        return ComposableLambdaKt.composableLambda(composer, key, true, block);
    }

    /** A remembered composable lambda over a compiled-form (p1, p2, composer, changed) block. */
    public static ComposableLambda b(Composer composer, int key, r_2<Object, Object, Object, Object, Object> block) {
        return ComposableLambdaKt.composableLambda(composer, key, true, new Block(block));
    }

    /** Hands the arguments on to [block]. */
    private static final class Block implements Function4<Object, Object, Composer, Integer, Object> {
        private final r_2<Object, Object, Object, Object, Object> block;

        Block(r_2<Object, Object, Object, Object, Object> block) {
            this.block = block;
        }

        @Override
        public Object invoke(Object p1, Object p2, Composer composer, Integer changed) {
            return block.g(p1, p2, composer, changed);
        }
    }
}
