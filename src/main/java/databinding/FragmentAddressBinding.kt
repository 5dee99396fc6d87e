/*
 * Binds the order review layout: the ship-to text, the shipping and payment radio groups, the
 * order total, a result text and the place-order button. Each is found once in the constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.button.AMSButtonView

/**
 * The order review's layout, fragment_address.
 */
class FragmentAddressBinding(private val rootView: View) : ViewBinding {
    @JvmField val tvShipTo: TextView = rootView.findViewById(R.id.tv_ship_to)
    /**
     * A RadioGroup keeps at most one child checked, so each group yields one chosen method or
     * none; with none checked, getCheckedRadioButtonId returns -1.
     */
    @JvmField val rgShippingMethods: RadioGroup = rootView.findViewById(R.id.rg_shipping_methods)
    @JvmField val rgPaymentMethods: RadioGroup = rootView.findViewById(R.id.rg_payment_methods)
    @JvmField val tvOrderTotal: TextView = rootView.findViewById(R.id.tv_order_total)
    @JvmField val tvOrderResult: TextView = rootView.findViewById(R.id.tv_order_result)
    @JvmField val btnPlaceOrder: AMSButtonView = rootView.findViewById(R.id.btn_place_order)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentAddressBinding =
            FragmentAddressBinding(inflater.inflate(R.layout.fragment_address, parent, attach))
    }
}
