package rf

import android.content.Context
import android.widget.Toast

/** Stand-in for the toast factory under its short name: a short toast with the text. */
object a_2 {
    @JvmStatic
    fun b(context: Context, text: CharSequence): Toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
}
