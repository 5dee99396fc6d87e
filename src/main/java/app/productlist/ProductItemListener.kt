package app.productlist

/**
 * What a screen hears from one product card: a tap and a focus.
 */
interface ProductItemListener {
    fun onItemClick2(itemId: ProductItem)

    fun onItemFocus(itemId: ProductItem)
}
