package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lormera.android.network.models.userProfile.UserProfileData
import resource.Resource
import app.lormera.repository.AddressRepository

/**
 * Profile holder filled by addressUserProfile and reset to null after delivery.
 */
class AddressViewModel(
    val repository: AddressRepository
) :
    ViewModel() {
    val userProfile = MutableLiveData<Resource<UserProfileData>>()

}
