// Stand-in: j1.x_2.a_2.a is Compose's ColorFilter.tint(color); hands on to the real one.
package j1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

class x_2 private constructor() {
    /** ColorFilter.Companion. */
    object a_2 {
        @JvmStatic
        fun a(color: Long): ColorFilter = ColorFilter.tint(Color(color.toULong()))
    }
}
