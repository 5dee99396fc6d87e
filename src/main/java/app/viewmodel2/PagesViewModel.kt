package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.lormera.repository.PagesRepository
import app.lormera.android.network.models.pagesData.PagesData
import app.paging.PagesPagingSource
import listener.PagesListener
import resource.Resource

/**
 * Set pageUrl, params and listener before pagesFlow is first collected.
 */
class PagesViewModel(private val repository: PagesRepository) : ViewModel() {

    var pageUrl = ""
    lateinit var listener:PagesListener
    var params = HashMap<String, Any>()

    private val pagesLiveData = MutableLiveData<Resource<PagesData?>>()

    /**
     * Each refresh builds a new source from the current pageUrl, params and listener; an
     * uninitialised listener throws.
     */
    private val pager = Pager(
        config = PagingConfig(
            pageSize = 10,
            enablePlaceholders = true,
           ),
        pagingSourceFactory = { PagesPagingSource(repository,pageUrl,params,listener) }
    )

    /**
     * Shares loaded pages across collectors and configuration changes until the view model is
     * cleared.
     */
    val pagesFlow = pager.flow.cachedIn(viewModelScope)
}
