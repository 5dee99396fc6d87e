package app.lormera.address

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.lormera.android.R

/**
 * Holds the cart list and the empty-cart layout and shows one of them.
 */
class CartStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Shows the cart list with visibility listVisibility (View.GONE shows the empty cart instead);
     * contents describes the cart for accessibility.
     */
    fun setState(listVisibility: Int, contents: String) {
        // Any value other than View.VISIBLE, INVISIBLE included, shows the empty layout. Both
        // child ids must exist in this layout.
        findViewById<View>(R.id.cart_list_layout).visibility = listVisibility
        findViewById<View>(R.id.empty_cart_layout).visibility =
            if (listVisibility == View.VISIBLE) View.GONE else View.VISIBLE
        contentDescription = contents
    }
}
