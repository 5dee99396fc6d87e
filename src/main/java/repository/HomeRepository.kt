package repository

import app.lormera.android.network.ApiInterface
import app.lormera.android.network.models.asyncDashboard.DashboardData
import app.lormera.android.network.models.wishlist.AddWishList
import base.BaseRepository

/**
 * The home screen's server calls: the dashboard and the signed-in user's wishlist. A token is the
 * whole Authorization value ("Bearer <access token>").
 */
class HomeRepository(val api: ApiInterface) : BaseRepository() {
    /**
     * The dashboard sends no token: buildHeaders() is called without one.
     */
    suspend fun getDashboard(url: String): DashboardData = api.getAsyncDashboard(url, buildHeaders())

    suspend fun addToWishListCall(url: String, token: String, body: AddWishList): ArrayList<String> =
        api.addWishList(url, buildHeaders(token), body)

    /**
     * Takes token before url, unlike addToWishListCall; callers must pass them in this order.
     */
    suspend fun removeFromWishListCall(token: String, url: String, body: AddWishList): ArrayList<String> =
        api.removeFromWishList(url, buildHeaders(token), body)
}
