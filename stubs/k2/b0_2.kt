// Stand-in: k2.b0_2 is Compose's FontWeight; its Companion weights hand on to the real ones.
package k2

import androidx.compose.ui.text.font.FontWeight

object b0_2 {
    @JvmField val p: FontWeight = FontWeight.Medium
    @JvmField val q: FontWeight = FontWeight.Light
    @JvmField val r: FontWeight = FontWeight.Normal
    @JvmField val s: FontWeight = FontWeight.Bold
    @JvmField val t: FontWeight = FontWeight.SemiBold
}
