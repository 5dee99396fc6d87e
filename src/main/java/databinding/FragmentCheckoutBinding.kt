/*
 * Binds the checkout summary layout: the title bar, a radio row with its icon, a ComposeView, a
 * continue button and a frame for the address. Each is resolved once in the constructor, and
 * inflate inflates fragment_checkout and wraps the view it gets back.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The checkout summary's layout, fragment_checkout.
 */
class FragmentCheckoutBinding(private val rootView: View) : ViewBinding {
    @JvmField val titleBar: AMSTitleBar = rootView.findViewById(R.id.title_bar)
    @JvmField val radioLayout: LinearLayout = rootView.findViewById(R.id.radio_layout)
    @JvmField val radioIcon: ImageView = rootView.findViewById(R.id.radio_icon)
    @JvmField val composeView: ComposeView = rootView.findViewById(R.id.compose_view)
    @JvmField val btnContinue: AMSButtonView = rootView.findViewById(R.id.btn_continue)
    /**
     * Only the FrameLayout itself is bound; any views placed inside it later are not fields of
     * this binding.
     */
    @JvmField val addressContainer: FrameLayout = rootView.findViewById(R.id.address_container)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentCheckoutBinding =
            FragmentCheckoutBinding(inflater.inflate(R.layout.fragment_checkout, parent, attach))
    }
}
