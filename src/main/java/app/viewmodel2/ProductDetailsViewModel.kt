package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lormera.android.network.models.productDetail.ProductDetailsImageModel

/**
 * Shared state for the product details screen and its purchase tab.
 */
class ProductDetailsViewModel : ViewModel() {
    val imageModelLiveData = MutableLiveData<ProductDetailsImageModel>()
    val imageIndexLiveData = MutableLiveData<Int>()
    val purchaseImageIndexLiveData = MutableLiveData<Int>()
    val purchaseModelLiveData = MutableLiveData<DetailTabPurchaseDetail>()
    val inWishListLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()
    /** The gallery's photos and the one tapped, under the name the product screen uses. */
    val imageDetails: MutableLiveData<ProductDetailsImageModel> get() = imageModelLiveData
    /** Set to a product id to have the product screen load that product's reviews again. */
    val reviewsProductId = MutableLiveData<Int>()

    /**
     * Only sets loading to true; nothing in this class clears it.
     */
    fun showLoading() {
        loadingLiveData.value = true
    }
}
