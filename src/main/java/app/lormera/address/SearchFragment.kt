/*
 * Builds the search screen from its arguments and the stored history. The history rows and the
 * keyboard's search action both lead into search, which trims the text, moves it to the front of
 * the stored history, and then branches on the kind of search. A product search hands off to a new
 * ProductListFragment through its arguments. Other kinds page results from the view model into the
 * private ResultsAdapter, whose rows are compared by SameId.
 */
package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.adapters.SearchSuggestionAdapter
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.postsData.PostsDataItem
import app.lormera.di.ServiceLocator
import app.lormera.repository.ApiBackedRepository
import app.viewmodel2.CustomSearchViewModel
import base.BaseFragment
import callbacks.BaseFragmentCallbacks
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentSearchBinding
import java.net.URLEncoder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import utils.DateFormatter

/**
 * The search screen, opened by a title bar's search button: a search box over the history of its
 * kind of search (argument search_type: "product", "post", "page" or custom), newest first. A
 * search is kept in the history; a tap on a history row searches it again, its end icon removes
 * it. A product search shows its results in the product list; the others list the posts that
 * search_url finds.
 */
class SearchFragment : BaseFragment<CustomSearchViewModel, FragmentSearchBinding, ApiBackedRepository>(),
    BaseFragmentCallbacks {

    /**
     * Read again on every access, so it follows the current arguments; a missing search_type
     * counts as a product search.
     */
    private val kind: String get() = arguments?.getString("search_type") ?: "product"
    /**
     * Replaced once in onViewCreated with the stored history for this kind; search then edits this
     * same list object, the one handed to the history adapter.
     */
    private var history = ArrayList<String>()
    /**
     * One adapter per fragment instance; showResults feeds it pages.
     */
    private val results = ResultsAdapter()

    override fun getViewModelClass() = CustomSearchViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSearchBinding.inflate(inflater, container, false)
    override fun createRepository() = ApiBackedRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.titleBar.setTitleBarHeading(getString(R.string.search_title))
        binding.titleBar.setTitleBarListener(this)

        // Loaded before the history adapter is built, because the adapter receives this list
        // object.
        history = ApiData.getSearchHistory(requireContext(), kind)
        binding.rvSearchHistory.layoutManager = LinearLayoutManager(requireContext())
        // A tapped row runs a full search, so that entry also moves to the top of the history.
        binding.rvSearchHistory.adapter = SearchSuggestionAdapter(history, requireContext(), kind) { search(it) }
        binding.rvSearchResults.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSearchResults.adapter = results
        // Only the keyboard's search action is consumed; returning false for any other action
        // leaves it to the text field.
        binding.etSearch.setOnEditorActionListener { box, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(box.text.toString())
                true
            } else {
                false
            }
        }
    }

    /** Keeps [text] at the top of the history, once, and shows its results. */
    private fun search(text: String) {
        val query = text.trim()
        // Blank or whitespace-only input is ignored and leaves the history untouched.
        if (query.isEmpty()) return
        // Writing the trimmed query back also shows in the box what a tapped history row searched.
        binding.etSearch.setText(query)
        // Removing before inserting keeps each query once: searching "shoes" with the history
        // [hats, shoes] gives [shoes, hats].
        history.remove(query)
        history.add(0, query)
        // Saved after each search, so the new order outlasts the screen.
        ApiData.saveSearchHistory(requireContext(), kind, history)
        // The whole list is refreshed because rows were both moved and inserted.
        binding.rvSearchHistory.adapter?.notifyDataSetChanged()
        if (kind == "product") showProducts(query) else showResults(query)
    }

    /** The product list of the products that match, in the store's default order. */
    private fun showProducts(query: String) {
        val apiInfo = ApiData.getInstance().defaultData?.api_version_info
        // The pair's first value goes to order_by and its second to order.
        val order = DateFormatter.getSortSettings(ApiData.getSettingsData(requireContext()))
        // Encoding keeps spaces and symbols from breaking the query string; "red shoes" becomes
        // "red+shoes".
        val encoded = URLEncoder.encode(query, "UTF-8")
        val list = ProductListFragment()
        list.arguments = Bundle().apply {
            putString("productListTitle", query)
            putString("product_url", apiInfo?.api_ams_wc_get_search_products?.apiUrl + "?search=" + encoded)
            // The filter endpoint gets the same term, so the filters fit the searched products.
            putString("filter_url", apiInfo?.api_ams_wc_get_product_attributes_and_terms?.apiUrl + "?search=" + encoded)
            putString("order", order.second)
            putString("order_by", order.first)
            putBoolean("is_sticky", true)
        }
        pushFragment(list)
    }

    private fun showResults(query: String) {
        // Without search_url a non-product search shows nothing.
        val url = arguments?.getString("search_url") ?: return
        // Scoped to the view's lifecycle, so collection stops when the view is destroyed;
        // collectLatest cancels a pending submitData when the flow emits newer paging data.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.search(url, query).collectLatest { results.submitData(it) }
        }
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        // A null button type is ignored.
        setTitleBarLeftButton(buttonType ?: return, this)
    }

    /** The found posts by title. */
    private class ResultsAdapter : PagingDataAdapter<Any, RecyclerView.ViewHolder>(SameId) {
        /**
         * Each row is a padded TextView built in code, with no layout file.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Placeholders and items that are not PostsDataItem bind as an empty row.
            val post = getItem(position) as? PostsDataItem
            (holder.itemView as TextView).text =
                Html.fromHtml(post?.title?.rendered.orEmpty(), Html.FROM_HTML_MODE_COMPACT).toString()
        }
    }

    /**
     * Two items that are not PostsDataItem count as the same item, since both ids are null.
     */
    private object SameId : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) =
            (oldItem as? PostsDataItem)?.id == (newItem as? PostsDataItem)?.id

        /**
         * Contents are compared with equals; the suppression silences the lint check on an
         * Any-typed callback.
         */
        @Suppress("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }
}
