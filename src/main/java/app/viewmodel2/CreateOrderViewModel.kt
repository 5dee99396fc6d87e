/*
 * Holds the created order's response in a LiveData for screens to observe; nothing in this class
 * writes it.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lormera.android.network.models.order.CreateOrderResponse

class CreateOrderViewModel : ViewModel() {
    val orderResponseLiveData = MutableLiveData<CreateOrderResponse>()
}
