package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.launch
import app.lormera.android.network.models.adminLogout.EmptyClass
import app.lormera.repository.MyAppsRepository
import app.listener.MyAppsListener
import resource.Resource
import app.paging.AllAppsPagingSource

class MyAppsViewModel(val repository: MyAppsRepository) : ViewModel() {

    private var currentQuery = ""
    lateinit var listener: MyAppsListener
    /**
     * The factory reads currentQuery and listener every time a new paging source is built. The
     * listener must be assigned before the first collection, or the lateinit access throws.
     */
    val uiState = Pager(
        config = PagingConfig(pageSize = 5, prefetchDistance = 1, enablePlaceholders = false),
        pagingSourceFactory = {
            AllAppsPagingSource(repository, currentQuery, listener)
        }
    ).flow.cachedIn(viewModelScope)

    val logoutResult: MutableLiveData<Resource<EmptyClass>> = MutableLiveData()

    /** The search the next paging source loads with; the list's refresh loads it from page 1. */
    fun search(query: String) {
        currentQuery = query
    }

    /** Signs the admin out (LogoutAction); the result comes in logoutResult. */
    fun logout() = viewModelScope.launch { LogoutAction(this@MyAppsViewModel).run() }
}
