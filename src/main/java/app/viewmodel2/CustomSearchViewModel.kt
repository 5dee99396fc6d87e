package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.lormera.repository.ApiBackedRepository
import app.paging.CustomSearchPagingSource
import kotlinx.coroutines.flow.Flow

/**
 * The search screen's results for searches other than products: posts, pages or custom posts.
 */
class CustomSearchViewModel(private val repository: ApiBackedRepository) : ViewModel() {
    /** The results for [query] at [url], 20 a page. */
    fun search(url: String, query: String): Flow<PagingData<Any>> = Pager(
        config = PagingConfig(pageSize = 20, enablePlaceholders = false),
        pagingSourceFactory = { CustomSearchPagingSource(repository, url, hashMapOf("search" to query)) }
    ).flow.cachedIn(viewModelScope)
}
