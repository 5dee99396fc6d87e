package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.lormera.repository.PagesRepository
import app.lormera.repository.CustomPageRepository
import app.lormera.repository.CustomPageBlogCategoriesCoroutine
import app.lormera.repository.CustomPagePaginatedCoroutine
import app.lormera.android.network.models.blogCategories.BlogCategories
import app.paging.CustomPagePagingSource
import app.pages.PageItem
import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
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

    val pagesLiveData = MutableLiveData<Resource<PagesData?>>()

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

    /**
     * The form for the custom posts and blog categories (TaxonomyListFragment): the same API behind
     * the custom pages' repository.
     */
    constructor(customPageRepository: CustomPageRepository) : this(PagesRepository(customPageRepository.apiInterface)) {
        this.customPageRepository = customPageRepository
    }

    var customPageRepository = CustomPageRepository(repository.api)
        private set

    /** Sends the first page of pageUrl with params (per_page 20) and publishes it on pagesLiveData. */
    fun getPages(scope: CoroutineScope) {
        val firstPage = HashMap(params).apply { put("per_page", 20); put("page", 1) }
        scope.launch { pagesLiveData.value = repository.getPages(pageUrl, firstPage) }
    }

    // TaxonomyListFragment: blog categories, or a custom post type's items page by page.

    val categories = MutableLiveData<Resource<BlogCategories>>()

    fun fetchCategories(url: String) {
        viewModelScope.launch {
            categories.value = customPageRepository.safeApiCall { CustomPageBlogCategoriesCoroutine(customPageRepository, url)() }
        }
    }

    /** Read by each new paging source of [pageState]; set both before the list is shown. */
    lateinit var pagesListener: PagesListener
    var url = ""

    val customPages = MutableLiveData<Resource<PagesData>>()

    val pageState: Flow<PagingData<PageItem>> = Pager(PagingConfig(pageSize = 20)) {
        CustomPagePagingSource(customPageRepository, url, HashMap(), pagesListener)
    }.flow.cachedIn(viewModelScope)

    /** Sends the first page of url and publishes it on customPages. */
    suspend fun loadPages() {
        val firstPage = hashMapOf<String, Any>("per_page" to 20, "page" to 1)
        customPages.value = customPageRepository.safeApiCall { CustomPagePaginatedCoroutine(customPageRepository, url, firstPage)() }
    }
}
