/*
 * Picks one of two loads from its arguments. A term page of the custom API is fetched from the
 * custom API data endpoint and shown in a separate web view. A post is fetched from the
 * post-details endpoint and turned into page blocks for the custom page view. The fragment is that
 * view's PageHost, so block, tag and page taps come back to openLink. Both answers hide the shared
 * progress bar, and errors are shown as toasts.
 */
package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.postDetailResponse.PostDetailResponseItem
import app.lormera.android.ui.activities.HomeActivity
import app.lormera.di.ServiceLocator
import app.lormera.repository.WebRepository
import app.pages.PageHost
import app.pages.PageItem
import app.pages.PageModel
import app.productlist.ProductItem
import app.tags.TagItem
import app.viewmodel2.CustomApiDataFetch
import app.viewmodel2.WebViewModel
import base.BaseFragment
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentPostDetailBinding
import formatters.formatHtml
import kotlinx.coroutines.launch
import resource.Resource
import utils.DateFormatter

/**
 * One post, as a custom page (picture, heading, date, text and its tags; pulled down it loads
 * again): a blog post ("fromPost", "postId", "postTitle") or a custom post type's item
 * ("custom_api", "post_type", "rest_base", "id", "customTitle"). With "custom_api_page" the item
 * is a term page of the custom API (tags, menus), shown in a web view from the custom API data.
 */
class PostDetailFragment : BaseFragment<WebViewModel, FragmentPostDetailBinding, WebRepository>(), PageHost {

    /**
     * Missing arguments read as an empty bundle, so every flag is false and every string is null.
     */
    private val args: Bundle get() = arguments ?: Bundle()
    /**
     * Both flags must be set. custom_api alone loads a custom post type's item through the
     * post-details endpoint instead.
     */
    private val customApiPage: Boolean get() = args.getBoolean("custom_api") && args.getBoolean("custom_api_page")

    override fun getViewModelClass() = WebViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPostDetailBinding.inflate(inflater, container, false)

    override fun createRepository() = WebRepository(ServiceLocator.createApi(helper))

    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val page = binding.customPageView
        page.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        // The heading uses postTitle first and falls back to customTitle.
        page.setTitleHeading(formatHtml(args.getString("postTitle") ?: args.getString("customTitle")))
        page.setPageListener(this)
        // A success with an empty list shows the timeout state, as an error does, but without a
        // toast.
        viewModel.postDetailData().observe(viewLifecycleOwner) { result ->
            hideProgress()
            when (result) {
                is Resource.Success -> result.value.firstOrNull()?.let { showPost(it) } ?: page.showTimeout()
                is Resource.Error -> {
                    page.showTimeout()
                    showMessage(result.errorBody?.message ?: getString(R.string.content_error))
                }
            }
        }
        viewModel.customApiResult.observe(viewLifecycleOwner) { result ->
            hideProgress()
            when (result) {
                is Resource.Success -> {
                    binding.customApiWebView.visibility = View.VISIBLE
                    val html = result.value.html
                    // HTML is loaded with the url as its base. Without HTML, the url itself is
                    // loaded, and with neither the web view stays blank.
                    if (!html.isNullOrEmpty()) binding.customApiWebView.loadHtml(html, result.value.url)
                    else result.value.url?.let { binding.customApiWebView.loadUrl(it) }
                }
                is Resource.Error -> showMessage(result.errorBody?.message ?: getString(R.string.content_error))
            }
        }
        // The first load starts once both observers are in place.
        refreshPage()
    }

    private fun showPost(post: PostDetailResponseItem) {
        // Blocks are added in display order: picture if any, heading, date if any, text, then
        // tags.
        val blocks = arrayListOf<PageModel>()
        // An empty image source counts as none, so no picture block is made.
        post.featured_image_src?.takeIf { it.isNotEmpty() }?.let {
            blocks += PageModel().apply { type = PageModel.BlockType.FEATURE_IMAGE; imageUrl = it; link = post.link }
        }
        blocks += PageModel().apply { type = PageModel.BlockType.POST_HEADING; title = post.title?.rendered ?: "" }
        // The pattern "d MMM yyyy" gives the day, the short month name and the four-digit year.
        post.date?.let { blocks += PageModel().apply { type = PageModel.BlockType.DATE; text = DateFormatter.formatDate(it, "d MMM yyyy") } }
        blocks += PageModel().apply { type = PageModel.BlockType.TEXT; text = post.content?.rendered ?: "" }
        val blogs = ApiData.getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_blogs?.apiUrl
        // Embedded term groups are flattened and only post_tag terms are kept, so categories and
        // other taxonomies are dropped.
        val tags = post._embedded?.wp_term.orEmpty().flatten().filter { it.taxonomy == "post_tag" }
        // Tags are shown only when the blogs endpoint is known, because their links are built from
        // it.
        if (tags.isNotEmpty() && blogs != null) {
            blocks += PageModel().apply {
                type = PageModel.BlockType.TAG_LIST
                items = ArrayList(tags.map { tag ->
                    TagItem().apply {
                        title = tag.name
                        // Each tag links to the blogs endpoint with its id and URL-encoded name.
                        // For example, tag 12 named "Red Shoes" gives
                        // "<blogs>?tags=12&tag_title=Red%20Shoes". openLink later recognises this
                        // prefix.
                        link = "$blogs?tags=${tag.id}&tag_title=${android.net.Uri.encode(tag.name)}"
                    }
                })
            }
        }
        binding.customPageView.setPageModels(blocks)
    }

    /** Loads the post (or the custom API's page) again. */
    override fun refreshPage() {
        // With no network, checkNetworkAndNavigate handles the screen and nothing loads.
        if (!checkNetworkAndNavigate(requireContext(), this)) return
        // Without api_version_info nothing loads and the progress bar is not shown.
        val info = ApiData.getDefaultData(requireContext()).api_version_info ?: return
        showProgress()
        if (customApiPage) {
            // The URL is the endpoint, then rest_base, then id, separated by slashes. For example,
            // rest_base "menus" and id "7" give "<endpoint>/menus/7".
            val url = "${info.api_ams_wc_get_custom_api_data?.apiUrl}/${args.getString("rest_base")}/${args.getString("id")}"
            // Runs in the fragment's lifecycle scope, so leaving the screen cancels it. The answer
            // arrives through customApiResult.
            lifecycleScope.launch { CustomApiDataFetch(viewModel, url).fetch() }
        } else {
            val custom = args.getBoolean("custom_api")
            // A custom post type's item sends its id and post_type. A blog post sends postId with
            // the post type "post".
            val body = hashMapOf<String, Any?>(
                "post_id" to (if (custom) args.getString("id") else args.getString("postId")),
                "post_type" to (if (custom) args.getString("post_type") else "post")
            )
            viewModel.fetchPostDetails(info.api_ams_wc_get_post_details?.apiUrl ?: return, body)
        }
    }

    /**
     * A tag or block link: a list of the blog's posts (the blog endpoint with a filter) opens as a
     * post list, anything else as a web page.
     */
    override fun openLink(link: String, title: String, isMap: Boolean) {
        // Links are matched by prefix, so only links built from the blogs endpoint, such as the
        // tag links, open a post list.
        val blogs = ApiData.getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_blogs?.apiUrl
        val fragment = if (blogs != null && link.startsWith(blogs)) {
            PostListFragment().apply { arguments = bundleOf("url" to link, "postTitle" to title) }
        } else {
            ExternalUrlFragment().apply { arguments = bundleOf("url" to link, "title" to title) }
        }
        (requireActivity() as HomeActivity).addFragment(fragment, true)
    }

    override fun openPage(pageItem: PageItem) {
        // A page without a link does nothing. A missing title becomes empty.
        pageItem.link?.let { openLink(it, pageItem.title ?: "", false) }
    }

    /** A tapped block: its link, when it has one (the picture links to the post's page). */
    override fun showPageModel(pageModel: PageModel) {
        pageModel.link?.let { openLink(it, pageModel.title ?: "", false) }
    }

    override fun showContent(productItem: ProductItem) {
        // A product item opens through openLink like any other link, or does nothing without one.
        productItem.link?.let { openLink(it, productItem.title ?: "", false) }
    }

    /**
     * Title bar buttons are handled by the base fragment, with this fragment as host.
     */
    override fun setTitleBarListener(listener: AMSTitleBar.LeftButtonType) = setTitleBarLeftButton(listener, this)

    /** The post detail's title bar has no right buttons. */
    override fun setTitleBarMenu(menu: AMSTitleBar.RightButtonType) = Unit

    /** A post has no picture grid. */
    override fun showGrid(type: Int, view: View, items: List<String?>) = Unit

    override fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    override fun showMessage(message: String) {
        // Messages appear only as toasts; the page view itself shows nothing for them.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
