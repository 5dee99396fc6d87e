/*
 * Stand-in for Compose's FontFamily(vararg fonts) as the related-products adapter calls it
 * (hg.k_2.b); it hands on to the served Compose.
 */
package hg

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

object k_2 {
    @JvmStatic
    fun b(vararg fonts: Font): FontFamily = FontFamily(*fonts)
}
