package app.viewmodel2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lormera.android.network.models.asyncDashboard.Attribute
import app.lormera.android.network.models.asyncDashboard.Value
import app.lormera.android.network.models.reviews.ReviewsDataItem
import app.lormera.android.network.models.rewards.PointsRewardsSettings
import app.lormera.android.network.models.userProfile.UserProfileData
import app.lormera.android.network.models.variations.VariationsData
import app.lormera.android.network.models.wishlist.AddWishList
import app.lormera.repository.ProductDetailsRepository
import app.lormera.repository.ProductRemoveWishListCoroutine
import kotlinx.coroutines.launch
import resource.Resource

/**
 * The product detail screen's state and server calls: the product and its variations, the chosen
 * attributes and variation, reviews, related products, the points settings, the user's profile
 * and the wishlist.
 */
class ProductDetailViewModel(val repository: ProductDetailsRepository) : ViewModel() {
    /** The product on show: handed over from a list or loaded by id. */
    var selectedProduct: Value? = null

    /** Where the product was opened from. */
    var selectedFrom: String = ""

    /** The variation that the chosen attributes match, if any. */
    var selectedVariation: Value? = null

    val productDetails = MutableLiveData<Resource<Value>>()
    val variations = MutableLiveData<Resource<VariationsData>>()
    val relatedProducts = MutableLiveData<Resource<List<Value>>>()
    val reviews = MutableLiveData<Resource<List<ReviewsDataItem>>>()
    val rewards = MutableLiveData<Resource<PointsRewardsSettings>>()
    val userProfile = MutableLiveData<Resource<UserProfileData>>()
    val wishlistAdd = MutableLiveData<Resource<ArrayList<String>>>()
    val wishlistRemove = MutableLiveData<Resource<ArrayList<String>>>()

    /** The LiveData above under the names the fetch helpers write. */
    val productVariations get() = variations
    val productReviews get() = reviews
    val pointsAndRewards get() = rewards

    /** The chosen option of each variation attribute, by attribute name. */
    val variationAttributeSelectionMap: MutableMap<String, String> = LinkedHashMap()

    /** The attributes of each variation, name to option. */
    var variationOptions: List<HashMap<String, String>> = emptyList()
        /**
         * Written only by matchVariations.
         */
        private set

    /**
     * In the same order as variationOptions, so an index into one is an index into the other.
     */
    private var variationList: List<Value> = emptyList()
    private var onVariation: ((Value) -> Unit)? = null

    /**
     * Throws NullPointerException while no product is set, so call it only after selectedProduct
     * or matchVariations has set one.
     */
    fun requireProduct(): Value = selectedProduct!!

    /** The product being bought: the matched variation, else the product on show. */
    @get:JvmName("currentProduct")
    val product: Value get() = selectedVariation ?: requireProduct()

    fun product(): Value = product

    /**
     * The JvmName on product keeps that property's JVM getter from clashing with this function's
     * signature.
     */
    fun getProduct(): Value = product

    // The fetches run through the helpers beside this class; each lands in its LiveData.
    fun getProductDetails(url: String) {
        viewModelScope.launch { productDetailsFetchCoroutine(url) }
    }

    fun getVariations(url: String) {
        viewModelScope.launch { ProductVariationsFetch(this@ProductDetailViewModel, url)() }
    }

    fun getReviews(url: String, params: HashMap<String, Any>) {
        viewModelScope.launch { productReviewsCoroutine(url, params) }
    }

    fun getRelatedProducts(url: String) {
        viewModelScope.launch { ProductRelatedFetch(this@ProductDetailViewModel, url)() }
    }

    fun getPointsRewardsSettings(url: String) {
        viewModelScope.launch { productDetailsPointsRewardsCoroutine(url) }
    }

    fun getUserProfile(url: String, token: String) {
        viewModelScope.launch { ProductUserProfileFetch(this@ProductDetailViewModel, token, url)() }
    }

    /** Adds the product to the user's wishlist; the callback hears whether the server took it. */
    fun addToWishlist(url: String, body: AddWishList, token: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            val result = repository.safeApiCall {
                repository.apiInterface.addWishList(url, repository.buildHeaders(token), body)
            }
            // The callback runs before wishlistAdd is set, so a callback that reads wishlistAdd
            // still sees the previous result.
            callback(result is Resource.Success)
            wishlistAdd.value = result
        }
    }

    /** Removes the product from the user's wishlist; the callback hears whether the server took it. */
    fun removeFromWishlist(url: String, body: AddWishList, token: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            val result = repository.safeApiCall { ProductRemoveWishListCoroutine(repository, token, url, body)() }
            callback(result is Resource.Success)
            wishlistRemove.value = result
        }
    }

    /**
     * Keeps the variations of product and the attribute options each one has, and hands every
     * later match of the chosen attributes to onMatch.
     */
    fun matchVariations(product: Value, variations: VariationsData, onMatch: (Value) -> Unit) {
        selectedProduct = product
        variationList = variations
        // Replaces any earlier callback, so only the latest caller hears matches.
        onVariation = onMatch
        // Built from variations in order; setProductVariation finds an index here and takes the
        // variation at the same index in variationList.
        variationOptions = variations.map { variation ->
            HashMap<String, String>().apply {
                // Missing names or options become empty strings, and a later attribute with the
                // same name replaces an earlier one.
                variation.attributes?.forEach { attribute -> put(attribute.name.orEmpty(), attribute.option.orEmpty()) }
            }
        }
    }

    /** The attributes to choose before buying: the product's variation attributes. */
    fun variationAttributes(): List<Attribute> = selectedProduct?.attributes.orEmpty().filter { it.variation != false }

    /** The chosen variation's attributes, as the cart lists them. */
    fun getAttributes(): List<Attribute> = selectedVariation?.attributes.orEmpty()

    /** Picks the variation whose attributes equal the chosen options, once every one is chosen. */
    fun setProductVariation() {
        // Only counts entries: it returns until the map holds as many entries as there are
        // variation attributes.
        if (variationAttributeSelectionMap.size < variationAttributes().size) return
        // A variation matches when every chosen name maps to the same option in it. The first
        // match wins. For example, chosen {Color: Red, Size: M} matches {Color: Red, Size: M} but
        // not {Color: Red}, because Size is missing there.
        val index = variationOptions.indexOfFirst { options -> variationAttributeSelectionMap.all { (name, option) -> options[name] == option } }
        // No match leaves selectedVariation as it was, so an earlier match stays chosen.
        if (index >= 0) {
            selectedVariation = variationList[index]
            onVariation?.invoke(variationList[index])
        }
    }

    /**
     * Whether every variation attribute has a chosen option and a variation matches them; the
     * second value names the attributes still to choose, or is empty when all are chosen.
     */
    fun validateVariations(context: Context): Pair<Any, Any> {
        // Variation attributes not yet in the selection map, by name. For example, Color and Size
        // with only Color chosen give "Size".
        val missing = variationAttributes().map { it.name.orEmpty() }.filter { it !in variationAttributeSelectionMap }
        if (missing.isNotEmpty()) return Pair(false, missing.joinToString(", "))
        // Every attribute is chosen, so the result is valid only if setProductVariation found a
        // match.
        return Pair(selectedVariation != null, "")
    }
}
