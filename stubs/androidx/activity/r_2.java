// Stand-in: androidx.activity.r_2.e is an outlined step of Compose's inline Layout(); hands on to the real Composer.
package androidx.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import r0.j_2;

public final class r_2 {
    private r_2() {}

    /** Remembers the composite key hash and writes it into the node through [setter]. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void e(int keyHash, j_2 composer, int value, Function2<?, ?, Unit> setter) {
        composer.c.updateRememberedValue(keyHash);
        composer.c.apply(value, (Function2) setter);
    }
}
