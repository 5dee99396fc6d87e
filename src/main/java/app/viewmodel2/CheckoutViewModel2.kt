package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lormera.android.network.models.cart.VerifyCartItemsResponse
import app.lormera.android.network.models.countries.CountryData
import app.lormera.android.network.models.rewards.RewardsData
import app.lormera.repository.CartRepository2
import resource.Resource

/**
 * Holds checkout state; each LiveData starts empty (null) until its fetch writes a Resource.
 */
class CheckoutViewModel2(
    val repository: CartRepository2
): ViewModel() {

    val countries: MutableLiveData<Resource<CountryData>> = MutableLiveData()
    val verifiedCartItems: MutableLiveData<Resource<VerifyCartItemsResponse>> = MutableLiveData()

    val rewards: MutableLiveData<Resource<RewardsData>> = MutableLiveData()



}
