/*
 * Holds the wish list screen's state: a paged flow built by WishListLoader from the current
 * pageUrl, params, defaultData, listener and wishListId, plus LiveData for add, remove and profile
 * results. Set those fields before the flow is first collected.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.userProfile.UserProfileData
import app.lormera.repository.ProductRepository
import app.paging.WishListLoader
import listener.ProductListListener
import resource.Resource

class WishListViewModel(val repository: ProductRepository) : ViewModel() {

    var pageUrl = ""
    val params = HashMap<String, Any>()
    /**
     * Must be non-null whenever the pager builds a source, because the factory unwraps it with !!
     * and throws otherwise.
     */
    var defaultData: DefaultData? = null
    /**
     * Must be assigned before the first source is created, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: ProductListListener
    var wishListId = ""

    /**
     * The factory reads these fields each time it runs, so changed values only take effect when a
     * new source is created after invalidation.
     */
    private val pager = Pager(
        config = PagingConfig(
            pageSize = 10,
            enablePlaceholders = true,
           ),
        pagingSourceFactory = { WishListLoader(repository,pageUrl,params,defaultData!!,listener,wishListId) }
    )

    /**
     * cachedIn keeps loaded pages in viewModelScope, so collectors that return after a
     * configuration change reuse them instead of reloading.
     */
    val wishListFlow = pager.flow.cachedIn(viewModelScope)
    /**
     * WishListFetch sets this after an add, and WishListRemoveFetch sets removeLiveData after a
     * removal.
     */
    val wishListLiveData = MutableLiveData<Resource<ArrayList<String>?>>()
    val removeLiveData = MutableLiveData<Resource<ArrayList<String>?>>()
    val profileLiveData = MutableLiveData<Resource<UserProfileData?>>()

    /** The profile's result under the name UserProfileFetch sets. */
    val userProfileResult get() = profileLiveData
}
