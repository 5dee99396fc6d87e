package app.dashboard.adapters

import android.view.View
import androidx.fragment.app.Fragment
import app.lormera.address.SwitchingClickListener
import app.lormera.android.network.models.asyncDashboard.Value

/**
 * The product screen's wishlist heart: removes the product when it is on the wishlist, adds it
 * otherwise, as SwitchingClickListener case 1 does.
 */
class WishlistClickListener(private val action: Int, private val fragment: Fragment, private val product: Value?) :
    View.OnClickListener {
    constructor(fragment: Fragment, action: Int) : this(action, fragment, null)

    override fun onClick(view: View) {
        // Each tap hands the view to a new SwitchingClickListener for this fragment, case 1, which
        // does the toggling.
        SwitchingClickListener(fragment, 1).onClick(view)
    }
}
