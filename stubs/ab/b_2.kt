// Stand-in: ab.b_2.a is accompanist-pager's HorizontalPager in its compiled form; calls the real one on the given composer.
package ab

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerDefaults
import com.google.accompanist.pager.PagerState
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import r0.runComposable

object b_2 {
    /**
     * HorizontalPager(count, modifier, state, reverseLayout, itemSpacing, contentPadding,
     * verticalAlignment, flingBehavior, key, userScrollEnabled, content); a set bit n of [default]
     * means parameter n takes its default. [content] is called as (PagerScope, page, composer, changed).
     */
    @Suppress("DEPRECATION")
    @OptIn(ExperimentalPagerApi::class, ExperimentalSnapperApi::class)
    @JvmStatic
    fun a(
        count: Int, modifier: Modifier?, state: PagerState, reverseLayout: Boolean, itemSpacing: Float,
        contentPadding: PaddingValues?, verticalAlignment: Alignment.Vertical?,
        flingBehavior: FlingBehavior?, key: ((Int) -> Any)?, userScrollEnabled: Boolean,
        content: ComposableLambda, composer: Composer, changed: Int, changed1: Int, default: Int
    ) {
        fun given(bit: Int) = default and (1 shl bit) == 0
        composer.runComposable {
            HorizontalPager(
                count = count,
                modifier = if (given(1)) modifier ?: Modifier else Modifier,
                state = state,
                reverseLayout = given(3) && reverseLayout,
                itemSpacing = if (given(4)) itemSpacing.dp else 0.dp,
                contentPadding = (if (given(5)) contentPadding else null) ?: PaddingValues(0.dp),
                verticalAlignment = (if (given(6)) verticalAlignment else null) ?: Alignment.CenterVertically,
                flingBehavior = (if (given(7)) flingBehavior else null)
                    ?: PagerDefaults.flingBehavior(state),
                key = if (given(8)) key else null,
                userScrollEnabled = if (given(9)) userScrollEnabled else true,
            ) { page ->
                content.invoke(this, page, currentComposer, 0)
            }
        }
    }
}
