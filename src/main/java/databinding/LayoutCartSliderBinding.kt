package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.button.AMSButtonView

/**
 * The cart slider shown after an add to cart, layout_cart_slider: its panel, the close area and
 * the view-cart button.
 */
class LayoutCartSliderBinding(private val rootView: View) : ViewBinding {
    @JvmField val clMain: View = rootView.findViewById(R.id.cl_main)
    @JvmField val closeView: View = rootView.findViewById(R.id.close_view)
    @JvmField val viewCartButton: AMSButtonView = rootView.findViewById(R.id.view_cart_button)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * bind wraps a view that is already inflated, such as the bottom_view in
         * fragment_product_detail; it inflates nothing. Its three ids must be inside that view.
         */
        @JvmStatic
        fun bind(view: View): LayoutCartSliderBinding = LayoutCartSliderBinding(view)
    }
}
