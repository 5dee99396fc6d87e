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
    public static void a(Composer composer, Object value, Function2<?, ?, Unit> block) {
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, (Function2) block);
        }
    }
}
