/*
 * Stand-in for androidx.viewbinding.ViewBindings.findChildViewById as the app's Java listeners
 * call it (hg.k_2.j).
 */
package hg

import android.view.View
import androidx.viewbinding.ViewBindings

object k_2 {
    @JvmStatic
    fun j(rootView: View, id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)
}
