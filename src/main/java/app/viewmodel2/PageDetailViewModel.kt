/*
 * Serves paged detail data as a cached PagingData flow from PageDetailPagingSource, beside
 * LiveData slots for page and post results; set the public request fields before collecting state.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.lormera.android.network.models.pageDetailResponse.PageDetailResponse
import app.lormera.android.network.models.postDetailResponse.PostDetailResponse
import app.lormera.android.network.models.postDetailResponse.PostDetailResponseItem
import resource.Resource
import app.lormera.repository.DetailsRepository
import app.paging.PageDetailPagingSource

class PageDetailViewModel(
    private val repository: DetailsRepository
) :
    ViewModel() {

    val pageDetail = MutableLiveData<Resource<PageDetailResponse>>()
    val postDetail = MutableLiveData<Resource<PostDetailResponse>>()
    val postDetailItem = MutableLiveData<Resource<PostDetailResponseItem>>()

    var url: String = ""
    var params = HashMap<String, Any>()
    var page = 0
    var firstLoad = true

    /**
     * The factory runs on each new paging generation, reading the current url, params, page and
     * firstLoad, so changing them takes effect only after the source is invalidated.
     */
    private val pager = Pager(
        config = PagingConfig(
            pageSize = 10,
            enablePlaceholders = false,
            prefetchDistance = 0,
            initialLoadSize = 10
        )
    ) { PageDetailPagingSource(repository, url, params, page, firstLoad) }

    /**
     * cachedIn keeps loaded pages in viewModelScope so collectors share them.
     */
    val state = pager.flow.cachedIn(this.viewModelScope)

}
