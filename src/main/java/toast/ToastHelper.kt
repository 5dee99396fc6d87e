package toast

import android.content.Context
import android.widget.Toast

/**
 * The app's toasts: success, error and plain short ones.
 */
object ToastHelper {
    /**
     * Returns the toast without showing it; the caller calls show().
     */
    @JvmStatic
    fun success(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT): Toast =
        Toast.makeText(context, message, duration)

    /**
     * Errors always stay up longer (LENGTH_LONG); the caller cannot pick a duration.
     */
    @JvmStatic
    fun error(context: Context, message: String): Toast = Toast.makeText(context, message, Toast.LENGTH_LONG)

    /** A short toast with the text (the address and variation checks' messages). */
    @JvmStatic
    fun shortToast(context: Context, text: CharSequence): Toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
}
