package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The layout fragment_cart.
 */
class FragmentCartBinding(private val rootView: View) : ViewBinding {
    @JvmField val titleBar: AMSTitleBar = rootView.findViewById(R.id.title_bar)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentCartBinding =
            FragmentCartBinding(inflater.inflate(R.layout.fragment_cart, parent, attach))
    }
}
