package app.lormera.address

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.viewmodel2.SimpleViewModel
import base.BaseFragment
import base.BaseRepository

/**
 * A product list, as the home screen opens it (MultiActionClick case 2 and the category tiles:
 * postTitle, product_url, filter_url, order, order_by, productListTitle, is_sticky). Written here at
 * its smallest, showing its title; the product-list issue completes it.
 */
class ProductListFragment : BaseFragment<SimpleViewModel, ViewBinding, BaseRepository>() {
    override fun getViewModelClass() = SimpleViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val title = TextView(inflater.context).apply { text = arguments?.getString("productListTitle") }
        return ViewBinding { title }
    }

    override fun createRepository(): BaseRepository = object : BaseRepository() {}

    override fun getApplicationInstance(): Application = requireActivity().application
}
