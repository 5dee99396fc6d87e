/*
 * Wraps an already inflated fragment_category view and finds its page-list view. Unlike the
 * inflate-based bindings, bind performs no inflation.
 */
package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.custompages.AMSPageListComposeView

/**
 * The nested category list's layout, fragment_category: one page-list view.
 */
class FragmentCategoryBinding(private val rootView: View) : ViewBinding {
    @JvmField
    val pageListView: AMSPageListComposeView = rootView.findViewById(R.id.category_page_list_view)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The caller must pass a root whose tree contains category_page_list_view, or construction
         * throws.
         */
        @JvmStatic
        fun bind(view: View): FragmentCategoryBinding = FragmentCategoryBinding(view)
    }
}
