/*
 * Holds LiveData results for default data and app settings, and exposes its repository so
 * DefaultDataV2Fetch and SettingsFetch can run their calls and write the results back here. This
 * class fills neither result itself, and observers get no value until one of those helpers runs.
 */
package app.viewmodel2

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.settings.SettingsData
import app.lormera.repository.DefaultErrorRepository
import resource.Resource

class DefaultErrorViewModel(
    val repository: DefaultErrorRepository,
    private val application: Application,
) : ViewModel() {

    val defaultDataResult: MutableLiveData<Resource<DefaultData>> = MutableLiveData()

    init {
        // Created but never kept
        MutableLiveData<Any>()
    }

    val settingsResult: MutableLiveData<Resource<SettingsData>> = MutableLiveData()

    init {
        // Created but never kept
        MutableLiveData<Any>()
    }

}
