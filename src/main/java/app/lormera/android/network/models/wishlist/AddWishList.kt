package app.lormera.android.network.models.wishlist

import androidx.annotation.Keep

/**
 * The product that a wishlist call adds or removes.
 */
@Keep
data class AddWishList(val id: String)
