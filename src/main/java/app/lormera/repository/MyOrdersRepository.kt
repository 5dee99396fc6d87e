package app.lormera.repository

import app.lormera.android.network.ApiInterface
import base.BaseRepository

/**
 * The signed-in user's orders.
 */
class MyOrdersRepository(val api: ApiInterface) : BaseRepository() {
    /** A page ({per_page, page}) of the orders at url of the user authorization names. */
    suspend fun getOrderDetails(url: String, authorization: String, params: HashMap<String, Any>) =
        orderDetails(this, url, authorization, params)
}
