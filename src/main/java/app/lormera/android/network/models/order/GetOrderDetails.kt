package app.lormera.android.network.models.order

import androidx.annotation.Keep

/**
 * Which order to fetch: its id, and its key for an order placed without an account.
 */
@Keep
data class GetOrderDetails(val order_id: Int = 0, val order_key: String = "")
