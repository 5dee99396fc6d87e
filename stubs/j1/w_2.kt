// Stand-in: j1.w_2 is Compose's Color; two of its Companion colors, packed as the compiled callers read them.
package j1

import androidx.compose.ui.graphics.Color

object w_2 {
    /** Color.LightGray (a guess: the short name does not say which color it is). */
    @JvmField val d: Long = Color.LightGray.value.toLong()

    /** Color.Transparent (a guess: the short name does not say which color it is). */
    @JvmField val g: Long = Color.Transparent.value.toLong()
}
