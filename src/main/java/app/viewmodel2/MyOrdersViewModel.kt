package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.lormera.repository.MyOrdersRepository
import app.listener.FilterListener
import app.paging.MyOrdersPagingSource

class MyOrdersViewModel(private val repository: MyOrdersRepository) : ViewModel() {

    /**
     * Like token, this is read only when a paging source is created, so set it before collection
     * or invalidate afterwards.
     */
    var url = ""
    var sortOrder = ""
    val filters = HashMap<String, Any>()
    /**
     * Read when the first paging source is built, so it must be set before uiState is collected or
     * the access throws.
     */
    lateinit var listener: FilterListener
    /** The authorization header of the user whose orders are listed. */
    var token = ""

    /**
     * Each new source reads url, filters and sortOrder at creation. Changing them takes effect
     * only after the current source is invalidated.
     */
    val uiState = Pager(
        config = PagingConfig(pageSize = 5, prefetchDistance = 1, enablePlaceholders = false),
        pagingSourceFactory = {
            MyOrdersPagingSource(repository, url ,filters, token, listener)
        }
    ).flow.cachedIn(viewModelScope)

    init {
        // Created but never kept
        MutableLiveData<Any>()
    }

}
