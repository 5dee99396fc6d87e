package androidx.activity

import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import r0.j_2
import r0.runComposable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The few Compose helpers that the product and post cards call here.
 */
object s {
    /** Compose's currentCompositeKeyHash. */
    @JvmStatic
    fun M(composer: j_2): Int = composer.F()

    /** Compose's invalidApplier(): a node emitted under a foreign applier. */
    @JvmStatic
    fun S(): Nothing = error("Invalid applier")

    /** Modifier.clip(shape). */
    @JvmStatic
    fun v(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)

    /** Spacer(modifier), in compiled form. */
    @JvmStatic
    fun e(modifier: Modifier, composer: j_2) {
        composer.c.runComposable { Spacer(modifier) }
    }

    /** material's rememberPullRefreshState(refreshing, onRefresh). */
    @OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
    @androidx.compose.runtime.Composable
    @JvmStatic
    fun e0(refreshing: Boolean, onRefresh: () -> Unit): n0.PullRefresh =
        n0.PullRefresh(androidx.compose.material.pullrefresh.rememberPullRefreshState(refreshing, onRefresh))

    /** A text size in sp, as the hand-lowered text styles give it. */
    @JvmStatic
    fun Q(value: Int): TextUnit = value.sp
}
