package k2

import androidx.compose.ui.text.font.FontWeight

/** Stand-in for Compose's FontWeight values under the short names the hand-lowered code reads. */
object b0_2 {
    @JvmField val p: FontWeight = FontWeight.Medium
    @JvmField val q: FontWeight = FontWeight.Light
    @JvmField val r: FontWeight = FontWeight.Normal
    @JvmField val s: FontWeight = FontWeight.Bold
    @JvmField val t: FontWeight = FontWeight.SemiBold
}
