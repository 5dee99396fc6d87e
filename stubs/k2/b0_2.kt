// Stand-in: k2.b0_2 is Compose's FontWeight; its Companion weight r hands on to FontWeight.Normal.
package k2

import androidx.compose.ui.text.font.FontWeight

object b0_2 {
    /** FontWeight.Normal. */
    @JvmField val r: FontWeight = FontWeight.Normal
}
