// Stand-in: a1.d_2 is Compose's Modifier.border; hands on to the real ones.
package a1

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object d_2 {
    /** Modifier.border(width.dp, Color(color), shape). */
    @JvmStatic
    fun u0(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier =
        modifier.border(width.dp, Color(color.toULong()), shape)
}
