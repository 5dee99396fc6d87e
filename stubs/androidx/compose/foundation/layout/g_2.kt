// Stand-in: androidx.compose.foundation.layout.g_2 is foundation-layout's size modifiers; hands on to the real ones (sizes in dp).
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object g_2 {
    /** Modifier.fillMaxWidth(). */
    @JvmField val c: Modifier = Modifier.fillMaxWidth()

    /** fillMaxSize(). */
    @JvmStatic
    fun d(modifier: Modifier): Modifier = modifier.fillMaxSize()

    /** fillMaxWidth(). */
    @JvmStatic
    fun f(modifier: Modifier): Modifier = modifier.fillMaxWidth()

    /** height(height). */
    @JvmStatic
    fun g(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /** size(size). */
    @JvmStatic
    fun n(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    /** width(width). */
    @JvmStatic
    fun q(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    /** wrapContentHeight(). */
    @JvmStatic
    fun r(modifier: Modifier): Modifier = modifier.wrapContentHeight()
}
