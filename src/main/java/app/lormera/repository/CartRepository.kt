package app.lormera.repository

import app.lormera.android.network.ApiInterface
import app.lormera.android.network.models.cart.VerifyCartItems
import app.lormera.android.network.models.cart.VerifyCartItemsResponse
import app.lormera.android.network.models.countries.CountryData
import app.lormera.android.network.models.rewards.RewardsData
import base.BaseRepository

/**
 * Cart calls reach the API through apiInterface and build headers via BaseRepository.
 */
class CartRepository(val apiInterface: ApiInterface) : BaseRepository() {
    /** The countries, with their states, at this URL. */
    suspend fun countryDataCall(url: String): CountryData = apiInterface.getCountryData(url, buildHeaders())

    /** The current prices and stock of the cart lines, from the cart check at this URL. */
    suspend fun verifyCartItems(items: VerifyCartItems, url: String): VerifyCartItemsResponse =
        verifyCartItemsContinuation(this, items, url) as VerifyCartItemsResponse

    /** The points of the user this authorization header names. */
    suspend fun cartPointsRewardsCall(authorization: String): RewardsData =
        apiInterface.getRewardsAndPoints(ShopUrls.pointsAndRewards, buildHeaders(authorization))
}
