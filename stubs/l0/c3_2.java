// Stand-in: l0.c3_2.a is material's IconButton in its compiled form; hands on to the real IconButtonKt.IconButton.
package l0;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class c3_2 {
    private c3_2() {}

    /** IconButton(onClick, modifier, enabled, interactionSource, content); [defaults] marks defaulted parameters. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void a(Function0<Unit> onClick, Modifier modifier, boolean enabled,
                         MutableInteractionSource interactionSource,
                         Function2<? super Composer, ? super Integer, ?> content,
                         Composer composer, int changed, int defaults) {
        IconButtonKt.IconButton(onClick, modifier, enabled, interactionSource, (Function2) content,
                composer, 0, defaults);
    }
}
