// Stand-in: j1.y_2 holds Compose's Color(...) builders and toArgb(); colors come packed in Longs as the compiled callers hold them.
package j1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

object y_2 {
    /** Color(argb). */
    @JvmStatic
    fun b(argb: Int): Long = Color(argb).value.toLong()

    /** Color(red, green, blue). */
    @JvmStatic
    fun e(red: Int, green: Int, blue: Int): Long = Color(red, green, blue).value.toLong()

    /** Color.toArgb(). */
    @JvmStatic
    fun i(color: Long): Int = Color(color.toULong()).toArgb()
}
