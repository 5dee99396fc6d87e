/*
 * Holds LiveData for profile, password, edit, country and delete results; its methods launch
 * requests in viewModelScope, while top-level suspend functions such as countryData and deleteUser
 * write country and deleteResult through the public repository.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lormera.android.network.models.changePassword.ChangePasswordData
import app.lormera.android.network.models.countries.CountryData
import app.lormera.android.network.models.userProfile.UserProfileData
import resource.Resource
import app.lormera.repository.ProfileRepository
import base.BaseRepository
import kotlinx.coroutines.launch

class ProfileViewModel(val repository: ProfileRepository) : ViewModel() {

    val userProfile = MutableLiveData<Resource<UserProfileData>>()
    val changePassword = MutableLiveData<Resource<ChangePasswordData>>()
    val profileEdit = MutableLiveData<Resource<UserProfileData>>()
    val country = MutableLiveData<Resource<CountryData>>()
    val deleteResult = MutableLiveData<Resource<UserProfileData>>()

    /**
     * Builds a ChangePasswordFetch for this view model and invokes it at once inside the launched
     * coroutine.
     */
    fun changePassword(url: String, authorization: String, params: HashMap<String, String>) {
        viewModelScope.launch {
            ChangePasswordFetch(this@ProfileViewModel, url, authorization, params)()
        }

    }

    /**
     * Returns the launched Job, so a caller can wait for or cancel the edit; profileEdit receives
     * the repository's result.
     */
    fun editProfile(url: String, authorization: String, user: Map<String, Any?>) = viewModelScope.launch {
        profileEdit.value = repository.editProfile(
            url,
            authorization,
            user
        )
    }

}

/**
 * Publishes the safeApiCall result to userProfile, then resets it to null in the same coroutine.
 */
private fun ProfileViewModel.getUserProfile(token: String, userId: String) {

    viewModelScope.launch {

        userProfile.value = BaseRepository
            .safeApiCall {
                repository.getUserProfile(token, userId)
            }

        userProfile.value = null

    }

}
