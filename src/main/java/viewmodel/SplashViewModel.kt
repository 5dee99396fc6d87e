package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.repository.SplashRepository
import resource.Resource

/**
 * The splash's state: the shop's default data once fetched.
 */
class SplashViewModel(val repository: SplashRepository) : ViewModel() {
    @JvmField
    val defaultData: MutableLiveData<Resource<DefaultData>> = MutableLiveData()
}
