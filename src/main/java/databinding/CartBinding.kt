/*
 * Inflates fragment_cart and looks up each of the cart screen's views by id once, in the
 * constructor, in declaration order. These are the title bar, state view, cart list and empty-cart
 * layouts, subtotal, coupon button, discount and rewards rows, total and checkout button. The
 * binding only holds references and does not show, hide or fill anything itself.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.lormera.address.CartStateView
import app.lormera.android.R
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The cart's layout, fragment_cart.
 */
class CartBinding(private val rootView: View) : ViewBinding {
    /**
     * Each property is non-null, so if fragment_cart lacks one of these ids, construction throws
     * at that line instead of leaving a null field.
     */
    @JvmField val titleBar: AMSTitleBar = rootView.findViewById(R.id.title_bar)
    @JvmField val cartStateView: CartStateView = rootView.findViewById(R.id.cart_state_view)
    @JvmField val cartListLayout: LinearLayout = rootView.findViewById(R.id.cart_list_layout)
    @JvmField val emptyCartLayout: LinearLayout = rootView.findViewById(R.id.empty_cart_layout)
    @JvmField val rvCartItems: RecyclerView = rootView.findViewById(R.id.rv_cart_items)
    @JvmField val tvSubtotal: TextView = rootView.findViewById(R.id.tv_subtotal)
    @JvmField val btnCoupon: AMSButtonView = rootView.findViewById(R.id.btn_coupon)
    @JvmField val discountLayout: LinearLayout = rootView.findViewById(R.id.discount_layout)
    @JvmField val tvDiscount: TextView = rootView.findViewById(R.id.tv_discount)
    /**
     * This cancel control and the rewards one are typed TextView, so the views at those ids must
     * be TextViews or subclasses, or the cast fails.
     */
    @JvmField val ivDiscountCancel: TextView = rootView.findViewById(R.id.iv_discount_cancel)
    @JvmField val rewardsOfferLayout: LinearLayout = rootView.findViewById(R.id.rewards_offer_layout)
    @JvmField val tvRewardsPoints: TextView = rootView.findViewById(R.id.tv_rewards_points)
    @JvmField val btnApplyRewards: TextView = rootView.findViewById(R.id.btn_apply_rewards)
    @JvmField val tvRewardsHeading: TextView = rootView.findViewById(R.id.tv_rewards_heading)
    @JvmField val tvRewardsAmount: TextView = rootView.findViewById(R.id.tv_rewards_amount)
    @JvmField val ivRewardsCancel: TextView = rootView.findViewById(R.id.iv_rewards_cancel)
    @JvmField val totalPrice: TextView = rootView.findViewById(R.id.total_price)
    @JvmField val checkoutButton: AMSButtonView = rootView.findViewById(R.id.checkout_button)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attach true and a non-null parent, LayoutInflater.inflate returns the parent rather
         * than the new root, so the lookups and getRoot use the parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): CartBinding =
            CartBinding(inflater.inflate(R.layout.fragment_cart, parent, attach))
    }
}
