/*
 * Holds the shipping screen's profile and shipping-method results as LiveData and fills them
 * through single-use fetch and update helpers. Each public call starts a coroutine in
 * viewModelScope, and its helper writes the outcome back to this view model's fields.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lormera.android.network.models.shipping.ShippingMethodModel
import app.lormera.android.network.models.shipping.ShippingMethodResponse
import app.lormera.android.network.models.userProfile.UserProfileData
import app.lormera.repository.ShippingRepository
import resource.Resource
import kotlinx.coroutines.launch

class ShippingViewModel(
    val repository: ShippingRepository
): ViewModel() {

    val userProfile: MutableLiveData<Resource<UserProfileData>> = MutableLiveData()
    val shippingMethods: MutableLiveData<Resource<List<ShippingMethodResponse>>> = MutableLiveData()

    fun fetchShippingMethods(url: String, model: ShippingMethodModel) {
        // Each call launches its own coroutine, so overlapping calls race and whichever finishes
        // last sets shippingMethods; clearing the view model cancels any still pending.
        viewModelScope.launch {
            ShippingMethodsFetch(this@ShippingViewModel, url, model).invoke()
        }
    }

    /** Saves address fields to the profile at url of the user authorization names; the answer goes to userProfile. */
    fun updateAddress(url: String, authorization: String, fields: HashMap<String, Any>) {
        viewModelScope.launch { ShippingDetailsUpdate(this@ShippingViewModel, url, authorization, fields)() }
    }
}
