package app.lormera.repository

import app.lormera.android.network.ApiInterface
import app.lormera.android.network.models.asyncDashboard.Value
import app.lormera.android.network.models.reviews.ReviewsDataItem
import app.lormera.android.network.models.variations.VariationsData
import base.BaseRepository
import java.util.HashMap

/**
 * Product Details Repository
 */
class ProductDetailsRepository(val apiInterface: ApiInterface) : BaseRepository() {
    /**
     * Routes through safeApiCall instead of returning the raw response; method and body may be
     * null.
     */
    suspend fun callApi(
        method: String?,
        body: HashMap<String, Any>?
    ) = safeApiCall(
        apiCall = {
            apiInterface.newProducts(method, buildHeaders(), body)
        })

    // The product screen's and the reviews screen's calls, under the names their callers use; the
    // first argument is the call's full URL.
    suspend fun productDetailsCall(url: String) = productDetailsContinuation(this, url) as Value

    suspend fun productVariations(url: String) = productVariationsContinuation(this, url) as VariationsData

    @Suppress("UNCHECKED_CAST")
    suspend fun productReviewsCall(url: String, filters: HashMap<String, Any>) =
        productReviewsContinuation(this, url, filters) as List<ReviewsDataItem>

    suspend fun getProductRelatedProducts(url: String) = ProductRelatedProductsCoroutine(this, url)()

    suspend fun productUserProfile(token: String, url: String) = ProductUserProfileCoroutine(this, url, token)()

    suspend fun productRewardsPointsCall(url: String) = ProductRewardsPointsCoroutine(this, url)()

    /** The product's rating summary; ratingCounts go along as further query parameters. */
    suspend fun getRatingData(productId: String, ratingCounts: HashMap<String, Int>) =
        apiInterface.getRatingData(ShopUrls.reviews + "/ratings", productId, ratingCounts, buildHeaders())

    /** Sends the signed-in user's review (product_id, rating, review). */
    suspend fun submitReview(token: String, body: HashMap<String, Any>) =
        apiInterface.submitReview(ShopUrls.reviews, buildHeaders(token), body)
}
