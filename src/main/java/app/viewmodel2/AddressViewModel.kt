/*
 * Exposes a profile fetch as LiveData; loadProfile runs addressUserProfile in viewModelScope,
 * which is cancelled when the view model is cleared.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.lormera.android.network.models.userProfile.UserProfileData
import resource.Resource
import app.lormera.repository.AddressRepository

class AddressViewModel(
    val repository: AddressRepository
) :
    ViewModel() {
    /**
     * Gets the repository's result, then null right after, so observers must handle null.
     */
    val userProfile = MutableLiveData<Resource<UserProfileData>>()

    /** Fetches the profile at url of the user authorization names into userProfile. */
    fun loadProfile(url: String, authorization: String) {
        viewModelScope.launch { addressUserProfile(this@AddressViewModel, url, authorization) }
    }
}
