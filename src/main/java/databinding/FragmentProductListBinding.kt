/*
 * Binds the product list layout's title bar and product-list compose view, finding both once in
 * the constructor. Inflate inflates fragment_product_list.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.custompost.AMSProductListComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The product list screen's layout, fragment_product_list.
 */
class FragmentProductListBinding(private val rootView: View) : ViewBinding {
    @JvmField
    val titleBar: AMSTitleBar = rootView.findViewById(R.id.title_bar)

    /**
     * The property type is non-null, so a product_list_view id absent from the layout makes
     * construction throw.
     */
    @JvmField
    val productListView: AMSProductListComposeView = rootView.findViewById(R.id.product_list_view)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentProductListBinding =
            FragmentProductListBinding(inflater.inflate(R.layout.fragment_product_list, parent, attach))
    }
}
