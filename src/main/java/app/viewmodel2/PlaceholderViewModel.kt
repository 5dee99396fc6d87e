/*
 * A view model whose single LiveData holds a Resource of any type.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import repository.PlaceholderRepository
import resource.Resource

class PlaceholderViewModel(repository: PlaceholderRepository) : ViewModel() {
    val data: MutableLiveData<Resource<Any>> = MutableLiveData()
}
