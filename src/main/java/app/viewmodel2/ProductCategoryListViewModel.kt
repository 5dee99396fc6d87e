package app.viewmodel2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lormera.android.network.models.productCategory.Children
import app.lormera.repository.ProductCategoryRepository
import kotlinx.coroutines.launch
import resource.Resource

/**
 * The product category screen's state: the category tree, loaded from the screen's category_url.
 */
class ProductCategoryListViewModel(private val repository: ProductCategoryRepository) : ViewModel() {
    /**
     * Kept private so that only this view model writes it.
     */
    private val categories = MutableLiveData<Resource<List<Children>>>()

    /** The last loaded tree, or the error of the last load. */
    val categoriesLiveData: LiveData<Resource<List<Children>>> get() = categories

    fun loadCategories(url: String) {
        viewModelScope.launch {
            // Each call starts its own load. When two loads overlap, observers see whichever
            // finishes last.
            categories.value = repository.getCategories(url)
        }
    }
}
