package com.obvomex.baselibrary.custompost

import app.productlist.ProductItem
import r0.i1_2

/**
 * A wishlist removal finished: on success the heart shows the product as not wished.
 */
class WishlistRemoveCallback(
    private val wished: i1_2<Boolean>,
    private val item: ProductItem,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            wished.value = false
            item.isInWishlist = false
        }
    }
}

/** The same result handler for a removal from the heart icon itself. */
typealias WishlistIconRemoveCallback = WishlistRemoveCallback
