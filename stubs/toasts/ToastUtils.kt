/*
 * Stand-in for android.widget.Toast.makeText under the name the decompiled Java listeners import.
 */
package toasts

import android.content.Context
import android.widget.Toast

object ToastUtils {
    @JvmStatic
    fun makeText(context: Context, text: CharSequence, duration: Int): Toast = Toast.makeText(context, text, duration)
}
