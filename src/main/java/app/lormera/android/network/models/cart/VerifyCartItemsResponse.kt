package app.lormera.android.network.models.cart

import androidx.annotation.Keep
import app.lormera.android.network.models.asyncDashboard.Value

/**
 * The server's answer on the cart lines it was sent.
 */
@Keep
data class VerifyCartItemsResponse(val line_items: List<Value>? = null, val message: String? = null)
