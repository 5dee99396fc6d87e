// Stand-in: h0.g_2 holds foundation's CircleShape and RoundedCornerShape; hands on to the real ones.
package h0

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object g_2 {
    /** CircleShape. */
    @JvmField val a: Shape = CircleShape

    /** RoundedCornerShape(radius.dp). */
    @JvmStatic
    fun a(radius: Float): Shape = RoundedCornerShape(radius.dp)

    /** RoundedCornerShape(percent). */
    @JvmStatic
    fun a(percent: Int): Shape = RoundedCornerShape(percent)
}
