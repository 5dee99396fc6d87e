package com.obvomex.baselibrary.custompost

import androidx.compose.runtime.MutableState
import app.productlist.ProductItem

/**
 * A wishlist add finished: on success the heart shows the product as wished.
 */
class WishlistAddCallback(
    private val wished: MutableState<Boolean>,
    private val item: ProductItem,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // On failure nothing changes: the heart and the item's isInWishlist both keep their
        // current state.
        if (success) {
            wished.value = true
            item.isInWishlist = true
        }
    }
}

/** The same result handler for an add from the heart icon itself. */
typealias WishlistIconAddCallback = WishlistAddCallback
