package app.productlist

/**
 * What a screen hears from one product card: a tap and a focus.
 */
interface ProductItemListener {
    fun onProductCardClick(item: ProductItem)

    /**
     * Called when a card gains focus. A tap comes through onProductCardClick instead.
     */
    fun onItemFocus(item: ProductItem)
}
