package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.lormera.android.R
import app.lormera.android.listeners.PostListLoadingListener
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.ui.activities.HomeActivity
import app.lormera.di.ServiceLocator
import app.lormera.repository.CartRepository
import app.productlist.PostListListener
import app.productlist.ProductItem
import app.viewmodel2.PostListViewModel
import base.BaseFragment
import callbacks.BaseFragmentCallbacks
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentPostListBinding

/**
 * A list of posts, page by page, from the address in the "url" argument (the blog's posts with a
 * category or tag filter, or a custom post type's items with a taxonomy filter), headed by
 * "postTitle". A tap opens the post: in a web page when the post settings ask for it, else in the
 * post detail.
 */
open class PostListFragment : BaseFragment<PostListViewModel, FragmentPostListBinding, CartRepository>(),
    PostListListener, PostListLoadingListener, BaseFragmentCallbacks {

    /**
     * Read fresh on each access.
     */
    protected val defaultData: DefaultData get() = ApiData.getDefaultData(requireContext())

    /** The posts' address with its filters. */
    open fun postsUrl(): String = arguments?.getString("url") ?: ""

    open fun heading(): String = arguments?.getString("postTitle") ?: getString(R.string.content_blog)

    /** The custom post type the listed items are of (…/custom-posts/<type>?…), or null for the blog's posts. */
    open fun customPostType(): String? {
        // E.g. base "<…>/custom-posts" and url "<…>/custom-posts/books?genre=3" give "books".
        val base = defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl ?: return null
        if (!postsUrl().startsWith(base)) return null
        // "<…>/custom-posts/books/x" also gives "books"; the bare base gives null.
        return postsUrl().removePrefix(base).trimStart('/').substringBefore('?').substringBefore('/').ifEmpty { null }
    }

    override fun getViewModelClass() = PostListViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPostListBinding.inflate(inflater, container, false)

    override fun createRepository() = CartRepository(ServiceLocator.createApi(helper))

    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setTitleBarHeading(heading())
        binding.titleBar.setLeftButton(
            when {
                // Not opened from the bottom bar shows back; from the bottom bar it shows the menu
                // when that is enabled, else nothing.
                arguments?.getBoolean("fromBottom") != true -> AMSTitleBar.LeftButtonType.BACK
                (requireActivity() as HomeActivity).isMenuEnabled() -> AMSTitleBar.LeftButtonType.MENU
                else -> AMSTitleBar.LeftButtonType.NONE
            }
        )
        binding.titleBar.setTitleBarListener(this)
        binding.postListView.listener = this
        // Without a network no address is set and the list is given no posts.
        if (checkNetworkAndNavigate(requireContext(), this)) {
            viewModel.url = postsUrl()
            viewModel.listener = this
            binding.postListView.setPosts(viewModel.items)
        }
    }

    override fun onItemClick(product: ProductItem) {
        val type = customPostType()
        val fragment: Fragment = when {
            // The web view setting wins only for posts with a link; others open in the post
            // detail.
            ApiData.isWebViewInterfaceEnabled(defaultData) && !product.link.isNullOrEmpty() ->
                ExternalUrlFragment().apply { arguments = bundleOf("url" to product.link, "title" to product.title) }
            type != null -> PostDetailFragment().apply {
                arguments = bundleOf(
                    "custom_api" to true, "post_type" to type, "rest_base" to type, "id" to product.id,
                    "customTitle" to product.title, "custom_api_page" to false
                )
            }
            else -> PostDetailFragment().apply {
                arguments = bundleOf("fromPost" to true, "postId" to product.id, "postTitle" to product.title)
            }
        }
        (requireActivity() as HomeActivity).addFragment(fragment, true)
    }

    override fun onRefresh() {
        binding.postListView.pagingAdapter?.refresh()
    }

    /** Asks for the page after the loaded posts: reading the last one makes the list load on. */
    override fun onLoadMore() {
        // Skipped when empty, since index -1 would throw.
        binding.postListView.pagingAdapter?.let { if (it.itemCount > 0) it[it.itemCount - 1] }
    }

    override fun onRetry() {
        if (checkNetworkAndNavigate(requireContext(), this)) binding.postListView.pagingAdapter?.retry()
    }

    /** The first page timed out: the screen says the network is down. */
    override fun showLoading() {
        (activity as? HomeActivity)?.onNetworkUnavailable()
    }

    // Posts have no wishlist and no cart: their cards never ask for these.
    override fun checkAvailability(alertMsg: String, callback: (Boolean) -> Unit) = callback(false)
    /**
     * Answers false at once, so nothing waits on a check.
     */
    override fun checkEligibility(alertMsg: String, callback: (Boolean) -> Unit) = callback(false)
    override fun onItemAction(product: ProductItem, quantity: Int) = Unit

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton?) {
        leftButton?.let { setTitleBarLeftButton(it, this) }
    }
}

/** The blog's posts (home's blog section), headed by "postTitle". */
class BlogPostFragment : PostListFragment() {
    override fun postsUrl() = defaultData.api_version_info?.api_ams_wc_get_blogs?.apiUrl ?: ""
}

/** The blog's posts of one category: "categories" (its id) and "category_title". */
class CategoryFragment : PostListFragment() {
    override fun postsUrl(): String {
        val title = android.net.Uri.encode(arguments?.getString("category_title") ?: "")
        // E.g. "5" and "News & Events" give
        // "<blogs>?categories=5&category_title=News%20%26%20Events".
        return "${defaultData.api_version_info?.api_ams_wc_get_blogs?.apiUrl}?categories=${arguments?.getString("categories")}&category_title=$title"
    }

    override fun heading() = arguments?.getString("category_title") ?: super.heading()
}

/** A custom post type's items with one term of a taxonomy, from "url" (…/custom-posts/<type>?<taxonomy>=<id>&taxonomy_title=…). */
class CustomPostFragment : PostListFragment() {
    override fun heading() =
        arguments?.getString("postTitle") ?: android.net.Uri.parse(postsUrl()).getQueryParameter("taxonomy_title") ?: super.heading()
}

/**
 * The blog: all posts, in the layout last chosen ([viewType] "list" or "grid", kept in the
 * preference "blogViewType").
 */
class BlogFragment : PostListFragment() {
    @JvmField
    var viewType: String = "list"

    override fun postsUrl() = defaultData.api_version_info?.api_ams_wc_get_blogs?.apiUrl ?: ""

    override fun heading() = arguments?.getString("postTitle") ?: getString(R.string.content_blog)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Mode 0 is private; a missing value reads as "list".
        viewType = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString("blogViewType", "list") ?: "list"
        // Runs after the base class has handed the posts to the list.
        updateLayout()
        // Saves each choice at once, so the next visit opens in it.
        binding.postListView.layoutListener = { grid ->
            viewType = if (grid) "grid" else "list"
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString("blogViewType", viewType).apply()
        }
    }

    /** Lays the posts out as [viewType] says. */
    fun updateLayout() {
        // Any value but "grid" lays the posts out as a list.
        binding.postListView.setGrid(viewType == "grid")
        binding.postListView.refreshLayout()
    }

    companion object {
        @JvmField
        val initMarker = 0
    }
}
