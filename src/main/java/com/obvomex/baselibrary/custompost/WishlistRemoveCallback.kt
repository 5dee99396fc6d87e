package com.obvomex.baselibrary.custompost

import androidx.compose.runtime.MutableState
import app.productlist.ProductItem

/**
 * A wishlist removal finished: on success the heart shows the product as not wished.
 */
class WishlistRemoveCallback(
    private val wished: MutableState<Boolean>,
    private val item: ProductItem,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // On failure nothing changes: the heart and the item's isInWishlist both keep their
        // current state.
        if (success) {
            wished.value = false
            item.isInWishlist = false
        }
    }
}

/** The same result handler for a removal from the heart icon itself. */
typealias WishlistIconRemoveCallback = WishlistRemoveCallback
