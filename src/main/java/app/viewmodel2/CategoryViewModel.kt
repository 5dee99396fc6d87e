package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lormera.android.network.models.blogCategories.BlogCategories
import app.lormera.android.network.models.customApi.pages.CustomPageList
import app.lormera.repository.CategoryRepository
import app.lormera.repository.allBlogCategoriesContinuation
import app.lormera.repository.customPageListContinuation
import kotlinx.coroutines.launch
import resource.Resource

/**
 * The blog categories (as a tree) or a custom post type's items, for the nested category list.
 */
class CategoryViewModel(val repository: CategoryRepository) : ViewModel() {
    /**
     * Starts null, so observers must handle null before the first answer arrives.
     */
    val blogCategories = MutableLiveData<Resource<BlogCategories>?>()

    /** The name CategoryTreeFragment observes the categories under. */
    val categoriesResult: MutableLiveData<Resource<BlogCategories>?> get() = blogCategories

    val customPagesResult = MutableLiveData<Resource<CustomPageList>?>()

    fun getBlogCategories(url: String) {
        // Runs in viewModelScope, so leaving for good cancels it before blogCategories is written.
        viewModelScope.launch { BlogCategoriesFetch(this@CategoryViewModel, url)() }
    }

    fun getCustomPages(url: String) {
        viewModelScope.launch {
            // viewModelScope resumes on the main dispatcher, so the result can be assigned to
            // value directly.
            customPagesResult.value = repository.safeApiCall { customPageListContinuation(repository, url) as CustomPageList }
        }
    }
}

/** The blog categories at [url]. */
suspend fun CategoryRepository.getAllBlogCategories(url: String): BlogCategories =
    allBlogCategoriesContinuation(this, url) as BlogCategories
