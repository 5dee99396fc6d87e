package toast

import android.content.Context
import android.widget.Toast

/**
 * The app's success and error toasts.
 */
object ToastHelper {
    @JvmStatic
    fun success(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT): Toast =
        Toast.makeText(context, message, duration)

    @JvmStatic
    fun error(context: Context, message: String): Toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
}
