/*
 * Binds the coupon layout's title bar, code input, apply button and applied-coupon list, finding
 * each one once in the constructor. Inflate inflates fragment_coupon and wraps the view it gets
 * back.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The coupon screen's layout, fragment_coupon.
 */
class CouponBinding(private val rootView: View) : ViewBinding {
    @JvmField val titleBar: AMSTitleBar = rootView.findViewById(R.id.title_bar)
    @JvmField val couponInput: EditText = rootView.findViewById(R.id.coupon_input)
    @JvmField val btnApply: AMSButtonView = rootView.findViewById(R.id.btn_apply)
    @JvmField val rvAppliedCoupons: RecyclerView = rootView.findViewById(R.id.rv_applied_coupons)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attach true and a non-null parent, LayoutInflater returns the parent itself, and
         * that parent then becomes getRoot().
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): CouponBinding =
            CouponBinding(inflater.inflate(R.layout.fragment_coupon, parent, attach))
    }
}
