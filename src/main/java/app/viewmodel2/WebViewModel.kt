/*
 * Holds the results for a web view screen: custom API results written by CustomApiDataFetch, and
 * post details loaded here. fetchPostDetails launches in viewModelScope and stores whatever
 * safeApiCall returns. If calls overlap, each writes its result when it finishes, so the last one
 * to finish wins.
 */
package app.viewmodel2

import app.lormera.android.network.models.customApi.webview.CustomApiWebview
import app.lormera.android.network.models.postDetailResponse.PostDetailResponse
import app.lormera.repository.PostDetailsCoroutine
import app.lormera.repository.WebRepository
import resource.Resource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class WebViewModel(val repository: WebRepository) : ViewModel() {

    val customApiResult: MutableLiveData<Resource<CustomApiWebview>> = MutableLiveData()
    val postDetailResult: MutableLiveData<Resource<PostDetailResponse>> = MutableLiveData()

    /**
     * Returns the same object, typed as read-only LiveData.
     */
    fun postDetailData(): LiveData<Resource<PostDetailResponse>> = postDetailResult

    fun fetchPostDetails(slug: String, formData: HashMap<String, Any?>) {
        viewModelScope.launch {
            postDetailResult.value = repository.safeApiCall(PostDetailsCoroutine(repository, slug, formData))
        }
    }
}
