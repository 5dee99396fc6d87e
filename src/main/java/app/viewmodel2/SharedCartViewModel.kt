package app.viewmodel2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.cart.CartProductItem
import app.lormera.android.network.models.cart.CouponData
import app.lormera.android.network.models.cart.CouponModelElement
import app.lormera.android.network.models.shipping.Coupons

class SharedCartViewModel : ViewModel() {

    // MutableLiveData observable to which the view can observe
    val discount: MutableLiveData<Float> = MutableLiveData()
    @JvmField
    val coupons: MutableLiveData<List<Coupons>> = MutableLiveData()
    val appliedCoupons: MutableLiveData<ArrayList<CouponModelElement>> = MutableLiveData()
    /**
     * Must be declared before couponData, which is built from it. Placed after couponData, it
     * would still be null there.
     */
    val couponList = ArrayList<CouponModelElement>()
    @JvmField
    val cartItems: MutableLiveData<ArrayList<CartProductItem>> = MutableLiveData()
    val isEnabled: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Only showLoading sets this here, and always to true.
     */
    val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    val countryName: MutableLiveData<String> = MutableLiveData()
    //LiveData to keep updated Total price of all cart products
    val totalPrice: MutableLiveData<Float> = MutableLiveData()
    //LiveData to display loading or errorMessage
    val message: MutableLiveData<Pair<Boolean, String>> = MutableLiveData()
    val isSuccess: MutableLiveData<Boolean>? = MutableLiveData()
    /**
     * Defaults to null until something sets it.
     */
    val isValid: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * Total quantity across stored cart products; stays null until loadCartCount runs.
     */
    val cartCount: MutableLiveData<Int?> = MutableLiveData<Int?>()

    /** Asks the product screen to load its related products again (their cart counts changed). */
    val reloadRelated: MutableLiveData<Boolean> = MutableLiveData()
    /** Asks the product screen to read the stored wishlist again. */
    val reloadWishlist: MutableLiveData<Boolean> = MutableLiveData()
    /** A wishlist change and the screen that made it, so that screen can ignore its own. */
    val wishlistUpdate: MutableLiveData<Pair<Any, String>> = MutableLiveData()

    /** Tells the other screens that the wishlist changed on the screen named. */
    fun notifyUpdate(screen: String) {
        // Observers hear every call, even a repeat for the same screen, because setting value
        // always notifies.
        wishlistUpdate.value = Pair(true, screen)
    }

    fun showLoading() {
        // Set through value, so these helpers must be called on the main thread.
        isLoading.value = true
    }

    fun showMessage(error: String) {
        // The first value is always true here.
        message.value = Pair(true, error)
    }

    /**
     * Sums item quantities, so two products with quantities 2 and 3 give 5. An empty cart gives 0.
     */
    fun loadCartCount(context: Context) {
        // Creates the shared ApiData instance on first use, before the cart products are read
        // through ApiData.
        if (ApiData.instance == null) ApiData.instance = ApiData()
        val cartList = ApiData.getCartProducts(context)
        var qty = 0
        // Adds quantities rather than counting products, so the badge reflects units.
        cartList.map { qty += it.quantity.toInt() }
        // Set through value, so loadCartCount must run on the main thread.
        cartCount.value = qty
    }

    /** Whether the cart's goods are to be shipped; set when checkout starts. */
    @JvmField
    val shippingRequired: MutableLiveData<Boolean> = MutableLiveData()

    /** The cart's total when checkout starts. */
    @JvmField
    val cartTotal: MutableLiveData<Float> = MutableLiveData()

    /** The coupons applied to the cart, kept in couponList. */
    @JvmField
    val couponData: MutableLiveData<CouponData> = MutableLiveData(CouponData(couponList))
}
