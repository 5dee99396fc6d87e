package k2

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight

/** Stand-in for Compose's Font(resId, weight) under the short name the hand-lowered code calls. */
object r_2 {
    @JvmStatic
    fun a(resId: Int, weight: FontWeight): Font = Font(resId, weight)
}
