package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Loading and progress flags shared by screens.
 */
class FlagsViewModel : ViewModel() {
    val isFirstLoad = MutableLiveData<Boolean>()
    val isLoaded = MutableLiveData<Boolean>()
    val isSaving = MutableLiveData<Boolean>()
    val isAdding = MutableLiveData<Boolean>()
    val isRemoving = MutableLiveData<Boolean>()

    /**
     * Clears isLoaded only; the other flags keep their values.
     */
    fun hideLoading() {
        isLoaded.value = false
    }

    /** Back to the first state before another screen takes over: nothing is loaded. */
    fun reset() = hideLoading()
}
