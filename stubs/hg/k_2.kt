/*
 * Stand-in for two library functions under the short name hg.k_2 that the app calls: Compose's
 * FontFamily(vararg fonts) (b) and androidx.viewbinding.ViewBindings.findChildViewById (j).
 */
package hg

import android.view.View
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.viewbinding.ViewBindings

object k_2 {
    @JvmStatic
    fun b(vararg fonts: Font): FontFamily = FontFamily(*fonts)

    @JvmStatic
    fun j(rootView: View, id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)
}
