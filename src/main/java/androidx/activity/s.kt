package androidx.activity

import android.util.Log
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The app's debug log.
 */
object s {
    @JvmStatic
    fun H(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun s0(tag: String, message: String) {
        Log.w(tag, message)
    }

    /** A text size in sp, as the hand-lowered text styles give it. */
    @JvmStatic
    fun Q(value: Int): TextUnit = value.sp
}
