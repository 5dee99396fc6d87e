package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.lormera.android.listeners.PostListLoadingListener
import app.lormera.repository.CartRepository
import app.paging.PostComposePagingSource
import app.paging.PostPagingSource

class PostListViewModel(private val repository: CartRepository) : ViewModel() {

    /**
     * The lambda reads url and filters when a paging source is built, so changes apply only on
     * the next invalidation.
     */
    private val posts = Pager(PagingConfig(20)) {
        // url and filters are declared below, but this lambda runs only when paging starts, after
        // construction, so they are initialised by then.
        PostPagingSource(repository, url, filters)
    }.flow.cachedIn(viewModelScope)

    var url = ""

    var filters = hashMapOf<String, Any>()

    /**
     * Must be set before [items] starts loading.
     */
    lateinit var listener: PostListLoadingListener

    /**
     * Read only when a new PostComposePagingSource is created.
     */
    var useExcerpt = true

    /**
     * Built at construction, but the source that reads listener is created when collection starts.
     */
    val items = Pager(PagingConfig(20)) {
        // Reading listener here throws if it is still unset when the first source is made.
        PostComposePagingSource(repository, url, filters, listener, useExcerpt)
    }.flow.cachedIn(viewModelScope)

}
