/*
 * Shows a list of coupons in a RecyclerView, one row per element, each inflated from the
 * applied_coupon_list_background layout. Each row shows the coupon code and, when the coupon
 * grants free shipping, a free-shipping label. Taps go back to the caller through one callback
 * that takes the coupon and a flag: true from the next icon or the row layout, false from the
 * cross icon.
 */
package app.dashboard.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lormera.android.R
import app.lormera.android.network.models.cart.CouponModelElement

class AppliedCouponAdapter(
    context: Context,
    list: ArrayList<CouponModelElement>,
    listener: (CouponModelElement, Boolean) -> Unit
) : RecyclerView.Adapter<CouponViewHolder>() {
    /**
     * This is the same ArrayList object passed to the constructor, not a copy.
     */
    val coupons: List<CouponModelElement> = list
    @JvmField
    val onCouponAction = listener

    override fun getItemCount(): Int = coupons.size

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        val coupon = coupons[position]
        // Listeners set here replace the ones from the holder's previous bind, so each tap reports
        // the coupon now shown.
        holder.nextIcon.setOnClickListener {
            onCouponAction(coupon, true)
        }
        // The !! throws a NullPointerException if free_shipping is null. Both branches set
        // visibility so a recycled holder never keeps the label from another coupon.
        if (coupon.free_shipping!!) {
            holder.freeShippingText.visibility = View.VISIBLE
        } else {
            holder.freeShippingText.visibility = View.GONE
        }
        holder.crossIcon.setOnClickListener {
            onCouponAction(coupon, false)
        }
        holder.codeText.text = coupon.code
        holder.applyCouponLayout.setOnClickListener {
            onCouponAction(coupon, true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.applied_coupon_list_background, parent, false)
        return CouponViewHolder(view)
    }

}

/**
 * Looks up the five child views once, when the holder is created, so binding does not search the
 * layout again.
 */
class CouponViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val freeShippingText: TextView = itemView.findViewById(R.id.tv_free_shipping)
    val crossIcon: ImageView = itemView.findViewById(R.id.iv_cross)
    val applyCouponLayout: RelativeLayout = itemView.findViewById(R.id.rv_apply_coupon)
    val nextIcon: ImageView = itemView.findViewById(R.id.iv_ic_next)
    val codeText: TextView = itemView.findViewById(R.id.tv_coupon_code)
}
