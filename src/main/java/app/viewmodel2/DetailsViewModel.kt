/*
 * Starts the fetch of a page's, a post's or a custom API item's detail in viewModelScope, so any
 * fetch still running is cancelled when the view model is cleared. Each fetch helper gets this
 * view model along with the call's arguments.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lormera.android.network.models.customApi.webview.CustomApiWebview
import app.lormera.android.network.models.pageDetailResponse.PageDetailResponse
import app.lormera.android.network.models.postDetailResponse.PostDetailResponse
import app.lormera.repository.DetailsRepository
import kotlinx.coroutines.launch
import resource.Resource

/**
 * A page's, a post's or a custom API item's detail, as its fetches publish them.
 */
class DetailsViewModel(val repository: DetailsRepository) : ViewModel() {
    /**
     * These have no value at first, so observers hear nothing until a fetch has set one.
     */
    val pageDetail = MutableLiveData<Resource<PageDetailResponse>>()
    val postDetail = MutableLiveData<Resource<PostDetailResponse>>()
    val resultLiveData = MutableLiveData<Resource<CustomApiWebview>>()

    /**
     * Each call launches a new coroutine without cancelling an earlier one, so when fetches
     * overlap, the one that finishes last sets the value.
     */
    fun fetchPageDetails(endPoint: String, pageId: String, pageSlug: String) {
        viewModelScope.launch { PageDetailsFetch(this@DetailsViewModel, endPoint, pageId, pageSlug)() }
    }

    fun fetchPostDetails(endPoint: String, body: HashMap<String, Any>) {
        viewModelScope.launch { PostDetailsFetch(this@DetailsViewModel, endPoint, body)() }
    }

    fun fetchCustomApiDetails(endPoint: String) {
        viewModelScope.launch { CustomApiDetailsFetch(this@DetailsViewModel, endPoint)() }
    }
}
