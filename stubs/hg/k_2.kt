package hg

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

/** Stand-in for Compose's FontFamily(vararg fonts) under the short name the hand-lowered code calls. */
object k_2 {
    @JvmStatic
    fun b(vararg fonts: Font): FontFamily = FontFamily(*fonts)
}
