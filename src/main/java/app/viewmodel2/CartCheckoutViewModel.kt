package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lormera.android.network.models.cart.CouponModelElement
import app.lormera.android.network.models.cart.VerifyCartItems
import app.lormera.android.network.models.cart.VerifyCartItemsResponse
import app.lormera.android.network.models.countries.CountryData
import app.lormera.android.network.models.rewards.RewardsData
import app.lormera.repository.CartRepository
import kotlinx.coroutines.launch
import resource.Resource

/**
 * Holds checkout state; each LiveData starts empty (null) until its fetch writes a Resource.
 */
class CartCheckoutViewModel(
    val repository: CartRepository
): ViewModel() {

    /**
     * Null until the fetch answers, so observers first see nothing, then a Success or an Error.
     */
    val countries: MutableLiveData<Resource<CountryData>> = MutableLiveData()
    val verifiedCartItems: MutableLiveData<Resource<VerifyCartItemsResponse>> = MutableLiveData()

    val rewards: MutableLiveData<Resource<RewardsData>> = MutableLiveData()

    /** The coupons applied to the cart (the cart screen shares SharedCartViewModel's list). */
    @JvmField
    var appliedCoupons: ArrayList<CouponModelElement> = ArrayList()

    /** What the coupons take off the subtotal. */
    @JvmField
    val discountAmount: MutableLiveData<Float> = MutableLiveData(0f)

    /** What the redeemed points take off, as text ("0" when none are redeemed). */
    @JvmField
    val rewardsAmount: MutableLiveData<String> = MutableLiveData("0")

    /** True once the cart has no items. */
    val cartEmpty: MutableLiveData<Boolean> = MutableLiveData()

    /** Checks the cart lines' prices and stock with the server at url. */
    fun verifyCart(items: VerifyCartItems, url: String) {
        // Runs in viewModelScope, so it is cancelled when the view model is cleared and a later
        // answer is never posted.
        viewModelScope.launch { CartItemsVerify(this@CartCheckoutViewModel, items, url)() }
    }

    /** Fetches the countries with their states into countries. */
    fun loadCountries(url: String) {
        viewModelScope.launch { cartCountryDataCoroutine(url) }
    }

    /** Fetches the points of the user this authorization header names into rewards. */
    fun loadRewards(authorization: String) {
        // Nothing is fetched until this is called, so rewards stays null until then.
        viewModelScope.launch { cartPointsRewardsCoroutine(authorization) }
    }
}
