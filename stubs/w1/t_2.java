// Stand-in: w1.t_2.a is Compose UI's materializerOf(modifier); hands on to the real LayoutKt.materializerOf.
package w1;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import r0.o2_2;

public final class t_2 {
    private t_2() {}

    public static Block a(Modifier modifier) {
        return new Block(LayoutKt.materializerOf(modifier));
    }

    /** The materializer; d = invoke(SkippableUpdater, Composer, changed): sets the node's modifier. */
    public static final class Block {
        @SuppressWarnings("rawtypes")
        private final Function3 materializer;

        @SuppressWarnings("rawtypes")
        Block(Function3 materializer) {
            this.materializer = materializer;
        }

        @SuppressWarnings("unchecked")
        public void d(o2_2 updater, Composer composer, int changed) {
            materializer.invoke(updater.updater, composer, changed);
        }
    }
}
