package androidx.activity

import android.util.Log
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.runtime.Composer
import r0.runComposable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The app's debug log, and the few Compose helpers that the hand-lowered cards call here.
 */
object s {
    @JvmStatic
    fun H(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun s0(tag: String, message: String) {
        Log.w(tag, message)
    }

    /** Compose's currentCompositeKeyHash. */
    @OptIn(androidx.compose.runtime.InternalComposeApi::class)
    @JvmStatic
    fun M(composer: Composer): Int = composer.compoundKeyHash

    /** Compose's invalidApplier(): a node emitted under a foreign applier. */
    @JvmStatic
    fun S(): Nothing = error("Invalid applier")

    /** Modifier.clip(shape). */
    @JvmStatic
    fun v(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)

    /** Spacer(modifier), in compiled form. */
    @JvmStatic
    fun e(modifier: Modifier, composer: Composer) {
        composer.runComposable { Spacer(modifier) }
    }

    /** A text size in sp, as the hand-lowered text styles give it. */
    @JvmStatic
    fun Q(value: Int): TextUnit = value.sp
}
