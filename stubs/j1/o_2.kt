// Stand-in: j1.o_2.a is Compose's platform blend-mode tint (ColorFilter.tint as an android ColorFilter); hands on to the real one.
package j1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter

object o_2 {
    @JvmField val a: Tint = Tint()

    class Tint {
        /** The platform filter that tints with [color] (packed) in BlendMode [mode]. */
        fun a(color: Long, mode: Int): android.graphics.ColorFilter =
            ColorFilter.tint(Color(color.toULong()), blendMode(mode)).asAndroidColorFilter()
    }
}
