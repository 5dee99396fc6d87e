/*
 * Binds the my-apps layout's single view, found once by the id myAppsView in the constructor.
 * Inflate inflates fragment_my_apps and passes it in.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.myapp.AMSMyAppsView

/**
 * The my-apps screen's layout, fragment_my_apps.
 */
class FragmentMyAppsBinding(private val rootView: View) : ViewBinding {
    @JvmField
    val myAppsView: AMSMyAppsView = rootView.findViewById(R.id.myAppsView)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attach true and a non-null parent, getRoot() returns that parent rather than the
         * layout's own root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentMyAppsBinding =
            FragmentMyAppsBinding(inflater.inflate(R.layout.fragment_my_apps, parent, attach))
    }
}
