/*
 * Holds the paging state and the one-shot request results for a product list screen. The Pager
 * builds a new ProductsPagingSource from the current categorySlug, filterParams, defaultData,
 * listener and forceRefresh each time the list is invalidated, so callers must set those fields
 * before they trigger a refresh. Filter loading and wishlist changes run in viewModelScope.
 * Wishlist changes go to WishListAction and RemoveFromWishListAction, which first answer through a
 * Boolean callback and then store the Resource in the matching LiveData.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.filterSort.FilterResponse
import app.lormera.android.network.models.userProfile.UserProfileData
import app.lormera.repository.ProductRepository
import app.listener.ProductListListener
import resource.Resource
import app.paging.ProductsPagingSource
import app.lormera.android.network.models.wishlist.AddWishList
import app.lormera.repository.productFilterList
import kotlinx.coroutines.launch

class ProductListViewModel(
    val repository: ProductRepository,
) : ViewModel() {

    lateinit var listener: ProductListListener
    /**
     * This flag is read only when a paging source is created, so changing it affects the next
     * source and not the one already loading.
     */
    var forceRefresh: Boolean = false

    var searchQuery = ""
    var categorySlug = ""
    var filterParams = HashMap<String, Any>()
    var defaultData: DefaultData? = null

    /**
     * With pageSize 5 and prefetchDistance 1, the next page is requested once the user is within
     * one item of the loaded end, and cachedIn keeps the loaded pages for the ViewModel's
     * lifetime. The factory throws if listener is unset or defaultData is still null when the
     * first source is built.
     */
    val productsState = Pager(
        config = PagingConfig(pageSize = 5, prefetchDistance = 1, enablePlaceholders = false),
        pagingSourceFactory = {
            ProductsPagingSource(repository, categorySlug, filterParams, defaultData!!, listener, forceRefresh)
        }
    ).flow.cachedIn(viewModelScope)

    val filtersResult: MutableLiveData<Resource<List<FilterResponse>>> = MutableLiveData()
    val wishListResult: MutableLiveData<Resource<ArrayList<String>>> = MutableLiveData()
    val removeFromWishListResult: MutableLiveData<Resource<ArrayList<String>>> = MutableLiveData()

    init {
        // Created but never kept
        MutableLiveData<Any>()
    }

    val userProfileResult: MutableLiveData<Resource<UserProfileData>> = MutableLiveData()

    /** Loads the list's filters (attributes with their terms) from the screen's filter_url. */
    fun loadFilters(url: String) {
        viewModelScope.launch {
            // Each call overwrites filtersResult when it finishes, so if two loads overlap, the
            // one that finishes last wins.
            filtersResult.value = repository.safeApiCall { productFilterList(repository, url) }
        }
    }

    /** Adds the product to the signed-in user's wishlist; callback(true) when it is in it. */
    fun addToWishlist(url: String, authorization: String, productId: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            WishListAction(this@ProductListViewModel, url, AddWishList(productId), authorization, callback).run()
        }
    }

    /** Removes the product from the signed-in user's wishlist; callback(true) when it is out of it. */
    fun removeFromWishlist(url: String, authorization: String, productId: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            // The remove request reuses the AddWishList body type, which carries only the product
            // id.
            RemoveFromWishListAction(this@ProductListViewModel, url, AddWishList(productId), authorization, callback).run()
        }
    }
}
