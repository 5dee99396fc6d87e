package app.productlist

import androidx.compose.runtime.MutableState

/** After an add to the wishlist: on success the card's heart and the item show it as a favourite. */
class FavoriteAddedHandler(private val state: MutableState<Boolean>, private val item: ProductItem) : (Boolean) -> Unit {
    /**
     * A failed add (false) leaves both the heart and the item as they were.
     */
    override fun invoke(added: Boolean) {
        if (added) {
            // Both are set: the state redraws the heart now, and the item keeps the flag for a
            // card built from it again.
            state.value = true
            item.isFavorite = true
        }
    }
}

/** After a removal from the wishlist: on success the card's heart and the item show it as not one. */
class FavoriteRemovedHandler(private val state: MutableState<Boolean>, private val item: ProductItem) : (Boolean) -> Unit {
    /**
     * A failed removal leaves both unchanged.
     */
    override fun invoke(removed: Boolean) {
        if (removed) {
            state.value = false
            item.isFavorite = false
        }
    }
}

/** The heart icon's own add handler; it does what FavoriteAddedHandler does. */
class IconFavoriteAddedHandler(state: MutableState<Boolean>, item: ProductItem) :
    (Boolean) -> Unit by FavoriteAddedHandler(state, item)

/** The heart icon's own removal handler; it does what FavoriteRemovedHandler does. */
class IconFavoriteRemovedHandler(state: MutableState<Boolean>, item: ProductItem) :
    (Boolean) -> Unit by FavoriteRemovedHandler(state, item)

/** Hands the wishlist add result to the card's handler. */
class FavoriteAddCallback(private val handler: (Boolean) -> Unit) : (Boolean) -> Unit {
    /**
     * Passes the result on unchanged. The handler decides what false means.
     */
    override fun invoke(result: Boolean) = handler(result)
}

/** Hands the wishlist removal result to the card's handler. */
class FavoriteRemoveCallback(private val handler: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) = handler(result)
}
