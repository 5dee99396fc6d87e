package androidx.activity

import android.util.Log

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
}
