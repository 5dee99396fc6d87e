/*
 * Checks a coupon code through CouponRepository on the view model's coroutine scope, and publishes
 * the Resource-wrapped list of coupons in couponResult for observers.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.BaseRepository
import resource.Resource
import app.lormera.android.network.models.cart.CouponModelElement
import app.lormera.repository.CouponRepository
import kotlinx.coroutines.launch

class ApplyCouponViewModel(private val repository: CouponRepository) : ViewModel() {

    val couponResult = MutableLiveData<Resource<List<CouponModelElement>>>()

    fun checkCoupon(couponCode: String){

        viewModelScope.launch {

            // The value is set only when the call completes, so if checks overlap, the one that
            // finishes last wins.
            couponResult.value = BaseRepository.safeApiCall {
                repository.checkCoupon(couponCode)
            }

        }

    }

}
