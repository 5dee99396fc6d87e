package app.productlist

import com.obvomex.baselibrary.custompost.AMSPostListView

/**
 * A tap on a list card (the item, whether it came from a long press, its position): hands the
 * item to the list's listener.
 */
class PostListClickHandler(private val view: AMSPostListView) : (ProductItem, Boolean, Int) -> Unit {
    /**
     * A long press and the position change nothing here.
     */
    override fun invoke(item: ProductItem, longPress: Boolean, position: Int) {
        view.postListener?.onItemClick(item)
    }
}

/**
 * The (item, long press, position) shape PostListClickHandler has.
 */
typealias ProductClickAction = (ProductItem, Boolean, Int) -> Unit
