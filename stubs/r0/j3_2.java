// Stand-in: r0.j3_2.a is Compose's Updater.set; the same step on the real Composer.
package r0;

import androidx.compose.runtime.Composer;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class j3_2 {
    private j3_2() {}

    /** Updater.set: stores the value and applies it to the node when it is new or changed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void a(j_2 composer, Object value, Function2<?, ?, Unit> block) {
        Composer c = composer.c;
        if (c.getInserting() || !Objects.equals(c.rememberedValue(), value)) {
            c.updateRememberedValue(value);
            c.apply(value, (Function2) block);
        }
    }
}
