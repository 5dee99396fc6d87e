package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.map
import app.listener.ProductListListener
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.wishlist.AddWishList
import app.lormera.android.ui.activities.HomeActivity
import app.lormera.di.ServiceLocator
import app.lormera.repository.ProductListRepository
import app.lormera.repository.ProductRepository
import app.productlist.ProductItem
import app.viewmodel2.ProductDetailsViewModel
import app.viewmodel2.UserProfileFetch
import app.viewmodel2.WishListFetch
import app.viewmodel2.WishListRemoveFetch
import app.viewmodel2.WishListViewModel
import base.BaseFragment
import callbacks.BaseFragmentCallbacks
import com.google.gson.Gson
import com.obvomex.baselibrary.custompost.AMSProductListComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentProductListBinding
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import resource.Resource
import utils.DateFormatter

/**
 * The signed-in user's wishlist (the account screen's Wishlist row): the profile's wishlist ids are
 * loaded from the shop, then those products a page at a time. A cell's heart takes the product off
 * the wishlist, and the list shows the rest; a tap opens the product. Signed out there are no ids,
 * and the list shows its empty state.
 */
class WishListFragment :
    BaseFragment<WishListViewModel, FragmentProductListBinding, ProductRepository>(),
    AMSProductListComposeView.Listener, ProductListListener, BaseFragmentCallbacks {

    /**
     * Scoped to the activity, so this is the same instance that other screens get from
     * activityViewModels.
     */
    private val productDetailsViewModel: ProductDetailsViewModel by activityViewModels()
    private lateinit var defaultData: DefaultData

    override fun getViewModelClass() = WishListViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProductListBinding.inflate(inflater, container, false)
    override fun createRepository(): ProductRepository = ProductListRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The in-memory default data is used first, and the stored copy only when none is loaded.
        defaultData = ApiData.getInstance().defaultData ?: ApiData.getDefaultData(requireContext())
        binding.titleBar.setTitleBarHeading(getString(R.string.home_wishlist))
        binding.titleBar.setTitleBarListener(this)

        viewModel.listener = this
        viewModel.defaultData = defaultData
        // Empty when the default data names no search URL, never null.
        viewModel.pageUrl = defaultData.api_version_info?.api_ams_wc_get_search_products?.apiUrl.orEmpty()
        binding.productListView.setFilterBarVisible(false)
        binding.productListView.listener = this

        // The list starts at once from the stored ids. Signed out these are empty, so the list
        // shows its empty state.
        viewModel.wishListId = storedIds()
        onRefresh()
        // Signed out, the profile is never fetched and the list keeps the ids just set.
        val token = authorization() ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            UserProfileFetch(viewModel, defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl.orEmpty(), token).fetch()
            val profile = viewModel.profileLiveData.value
            // Only a successful profile with a body is saved. Otherwise the stored data stays as
            // it was.
            if (profile is Resource.Success && profile.value != null) {
                ApiData.saveUserProfileData(requireContext(), Gson().toJson(profile.value))
                // A profile without ams_wishlist leaves the stored ids untouched.
                profile.value.ams_wishlist?.let { ApiData.saveWishList(requireContext(), it) }
            }
            // Reloads even after a failed fetch, with whichever ids are now stored.
            showWishList()
        }
    }

    /** The stored wishlist's ids ("12,34"); none when signed out. */
    private fun storedIds() = if (authorization() == null) "" else ApiData.getWishList(requireContext()).joinToString(",")

    /** The list loads the stored wishlist's products again from its first page. */
    private fun showWishList() {
        // Set before the refresh, so the reload can see the new ids.
        viewModel.wishListId = storedIds()
        binding.productListView.pagingAdapter?.refresh()
    }

    /** The list shows the wishlist's pages (again after a pull, which emptied it); each heart is its remove. */
    override fun onRefresh() {
        // Each call hands the list a new flow. Every item is marked as on the wishlist, since each
        // came from it.
        binding.productListView.setProducts(viewModel.wishListFlow.map { page ->
            page.map { item ->
                item.showWishlist = true
                item.isInWishlist = true
                // With no context, an item passes on without cart and prices rather than failing.
                context?.let { withCartAndPrices(it, item, defaultData) } ?: item
            }
        })
    }

    /** "<token_type> <access_token>" of the signed-in user; null when signed out. */
    private fun authorization(): String? = CheckoutSupport.authorization(requireContext()).ifEmpty { null }

    // ---- the list's cells ----

    /** A tap on a product opens its detail screen, as in the product lists. */
    override fun onProductClick(product: ProductItem) {
        // A cell without a product value opens nothing.
        val value = product.value ?: return
        ApiData.getInstance().addRecentlyViewedProduct(requireContext(), value, "")
        pushFragment(ProductDetailFragment().apply { arguments = Bundle().apply { putInt("product_id", value.id) } })
    }

    override fun onCartQuantityChanged(product: ProductItem, quantity: Int) {
        changeCartQuantity(product, quantity)
        productDetailsViewModel.showLoading()
    }

    /** The heart taken off: the shop drops the product, and the list shows the wishlist without it. */
    override fun onWishlistRemove(productId: String, done: (Boolean) -> Unit) {
        // Signed out, the heart gets false at once and nothing is sent.
        val token = authorization() ?: return done(false)
        val url = defaultData.api_version_info?.api_ams_wc_post_wishlist_remove?.apiUrl.orEmpty()
        viewLifecycleOwner.lifecycleScope.launch {
            WishListRemoveFetch(viewModel, url, AddWishList(productId), token, answer(R.string.wishlist_remove_error, done))()
            // Read after the call returns. Only a Success stores the reply and reloads.
            showWishList(viewModel.removeLiveData.value)
        }
    }

    /** The heart set again: the shop keeps the product on the wishlist. */
    override fun onWishlistAdd(productId: String, done: (Boolean) -> Unit) {
        val token = authorization() ?: return done(false)
        val url = defaultData.api_version_info?.api_ams_wc_post_wishlist_add?.apiUrl.orEmpty()
        viewLifecycleOwner.lifecycleScope.launch {
            WishListFetch(viewModel, url, AddWishList(productId), token, answer(R.string.wishlist_add_error, done))()
            showWishList(viewModel.wishListLiveData.value)
        }
    }

    /** A failed change says so; the heart follows the answer. */
    private fun answer(error: Int, done: (Boolean) -> Unit): (Boolean) -> Unit = { ok ->
        if (!ok) Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
        done(ok)
    }

    /** The shop's answer to a change is the user's wishlist ids: they are stored and listed. */
    private fun showWishList(result: Resource<ArrayList<String>?>?) {
        // Errors and other states leave the stored ids and the list as they were.
        if (result !is Resource.Success) return
        // A Success with no body stores an empty wishlist.
        ApiData.saveWishList(requireContext(), result.value ?: arrayListOf<String>())
        showWishList()
    }

    override fun onLoadMore() {
        val items = binding.productListView.pagingAdapter ?: return
        // The read is the point and its value is dropped. The count check keeps an empty list from
        // reading index -1.
        if (items.itemCount > 0) items[items.itemCount - 1]
    }

    override fun onRetry() {
        binding.productListView.pagingAdapter?.retry()
    }

    /** A failed page: without a network the activity says so; the list itself offers a retry. */
    override fun onProductsFailed(page: Int, isTimeout: Boolean) {
        val context = context ?: return
        // Other failures are left to the list's own retry.
        if (!DateFormatter.isNetworkAvailable(context)) (activity as? HomeActivity)?.onNetworkUnavailable()
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        // A null button type does nothing.
        setTitleBarLeftButton(buttonType ?: return, this)
    }
}
