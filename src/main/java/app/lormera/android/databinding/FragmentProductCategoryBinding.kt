/*
 * Binds the fragment_product_category layout, whose root must be a RelativeLayout; the constructor
 * finds the swipe refresh and page list once, so a layout lacking either id throws when the
 * binding is built.
 */
package app.lormera.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.custompages.AMSPageListView

/**
 * The product category screen's layout, fragment_product_category.
 */
class FragmentProductCategoryBinding(private val rootView: RelativeLayout) : ViewBinding {
    @JvmField
    val rlRootView: RelativeLayout = rootView

    @JvmField
    val swipeRefresh: SwipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh)

    @JvmField
    val custAllPagesView: AMSPageListView = rootView.findViewById(R.id.cust_all_pages_view)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attach true, LayoutInflater returns parent instead of the layout root, so the cast
         * and lookups then apply to parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentProductCategoryBinding =
            FragmentProductCategoryBinding(inflater.inflate(R.layout.fragment_product_category, parent, attach) as RelativeLayout)
    }
}
