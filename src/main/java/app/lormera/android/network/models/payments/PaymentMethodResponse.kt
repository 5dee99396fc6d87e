package app.lormera.android.network.models.payments

import androidx.annotation.Keep

/**
 * A payment method the store takes.
 */
@Keep
data class PaymentMethodResponse(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val enabled: Boolean = true
)
