package com.obvomex.baselibrary.custompost

import app.productlist.ProductItem
import r0.i1_2

/**
 * A wishlist add finished: on success the heart shows the product as wished.
 */
class WishlistAddCallback(
    private val wished: i1_2<Boolean>,
    private val item: ProductItem,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            wished.value = true
            item.isInWishlist = true
        }
    }
}

/** The same result handler for an add from the heart icon itself. */
typealias WishlistIconAddCallback = WishlistAddCallback
