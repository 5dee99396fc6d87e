/*
 * Stand-in for androidx.viewbinding.ViewBindings under the short name hg.k_2 that the app's
 * view-binding code calls (j = findChildViewById); it hands on to the library's own.
 */
package hg

import android.view.View
import androidx.viewbinding.ViewBindings

object k_2 {
    @JvmStatic
    fun j(rootView: View, id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)
}
