package app.lormera.address

import android.os.Bundle
import app.lormera.android.network.ApiData

/**
 * All the store's product categories from the top level (ListAndBackClickListener case 2, from
 * home), shown as ProductCategoryFragment shows a category tree.
 */
class CategoryListFragment : ProductCategoryFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // A bundle is created when none was given.
        val args = arguments ?: Bundle().also { arguments = it }
        // A caller's own category_url is kept. The defaults are set before super.onCreate so that
        // the parent reads them.
        if (!args.containsKey("category_url")) {
            val categories = ApiData.getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_all_categories
            args.putString("category_url", categories?.apiUrl + "?category=")
            args.putString("category_title", "Product Categories")
        }
        super.onCreate(savedInstanceState)
    }
}
