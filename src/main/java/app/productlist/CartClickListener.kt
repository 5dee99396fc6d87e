package app.productlist

import android.view.View

/** The post row's cart area (ProductListAdapter): its taps stop there and do not open the row. */
class CartClickListener : View.OnClickListener {
    /**
     * Does nothing. Taking the click here is what keeps it from opening the row.
     */
    override fun onClick(view: View?) {}
}
