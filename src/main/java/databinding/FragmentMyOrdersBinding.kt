/*
 * Binds the orders list layout: the title bar, a message text, a retry control and the orders
 * RecyclerView. Each is found once when the binding is built from fragment_my_orders.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The orders list's layout, fragment_my_orders.
 */
class FragmentMyOrdersBinding(private val rootView: View) : ViewBinding {
    @JvmField val titleBar: AMSTitleBar = rootView.findViewById(R.id.title_bar)
    @JvmField val tvOrdersMessage: TextView = rootView.findViewById(R.id.tv_orders_message)
    /**
     * Typed as TextView, so the retry view may be any TextView, a Button included, since Button
     * extends TextView.
     */
    @JvmField val btnRetry: TextView = rootView.findViewById(R.id.btn_retry)
    @JvmField val rvOrders: RecyclerView = rootView.findViewById(R.id.rv_orders)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentMyOrdersBinding =
            FragmentMyOrdersBinding(inflater.inflate(R.layout.fragment_my_orders, parent, attach))
    }
}
