package utils

import android.util.Log
import android.view.View
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/** A number text rounded to the pattern, such as "%.1f": "4.46" gives 4.5; no number gives 0.0. */
fun formatDouble(value: Any?, pattern: String): Double {
    val number = value?.toString()?.toDoubleOrNull() ?: 0.0
    return String.format(Locale.US, pattern, number).toDouble()
}

/** A settings flag is on only when it is 1. */
fun isFlagOn(value: Int?): Boolean = value == 1

/**
 * Tagged with the owner's class name.
 */
fun logDebug(owner: Any, message: String) {
    Log.d(owner.javaClass.simpleName, message)
}

/** A rating text as a number of stars; 0 when it is missing or no number. */
fun parseFloatOrZero(value: String?): Float = value?.toFloatOrNull() ?: 0f

/** Points after the store's rounding: "ceil" or "up" rounds up, "floor" or "down" down, else nearest. */
fun roundPoints(rounding: String, points: Double): Int = when (rounding) {
    "ceil", "up" -> ceil(points).toInt()
    "floor", "down" -> floor(points).toInt()
    else -> points.roundToInt()
}

/**
 * GONE rather than INVISIBLE, so a hidden view takes no space.
 */
fun setVisible(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}
