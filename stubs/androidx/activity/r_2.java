// Stand-in: androidx.activity.r_2.e is an outlined step of Compose's inline Layout(); hands on to the real Composer.
package androidx.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class r_2 {
    private r_2() {}

    /** Remembers the composite key hash and writes it into the node through [setter]. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void e(int keyHash, Composer composer, int value, Function2<?, ?, Unit> setter) {
        composer.updateRememberedValue(keyHash);
        composer.apply(value, (Function2) setter);
    }
}
