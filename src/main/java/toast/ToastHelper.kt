package toast

import android.content.Context
import android.widget.Toast

/**
 * The app's success and error toasts; the caller shows them.
 */
object ToastHelper {
    fun success(context: Context, message: String, duration: Int): Toast = Toast.makeText(context, message, duration)

    fun error(context: Context, message: String): Toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
}
