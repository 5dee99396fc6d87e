/*
 * Binds one home-screen product tile: its image, wishlist icon, name, price, an add-to-cart icon,
 * and a quantity stepper with plus, minus and count views. The constructor resolves every child
 * once from the given root, so code that keeps the binding reads its fields without repeated
 * lookups. Inflate inflates layout_item_dashboard_product into it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.lormera.android.R

/**
 * A product tile of the home screen, layout_item_dashboard_product.
 */
class DashboardProductItemBinding(private val rootView: View) : ViewBinding {
    @JvmField
    val rlProduct: RelativeLayout = rootView.findViewById(R.id.rl_product)

    @JvmField
    val ivProduct: ImageView = rootView.findViewById(R.id.iv_product)

    @JvmField
    val ivWishlist: ImageView = rootView.findViewById(R.id.iv_wishlist)

    @JvmField
    val tvProductName: TextView = rootView.findViewById(R.id.tv_product_name)

    @JvmField
    val tvProductPrice: TextView = rootView.findViewById(R.id.tv_product_price)

    /** The stepper's row; it shakes when the quantity can go no higher. */
    @JvmField
    val rlQuantity: RelativeLayout = rootView.findViewById(R.id.rl_quantity)

    @JvmField
    val ivAddToCart: ImageView = rootView.findViewById(R.id.iv_add_to_cart)

    @JvmField
    val ivAddQuantity: ImageView = rootView.findViewById(R.id.iv_add_quantity)

    @JvmField
    val ivDeleteQuantity: ImageView = rootView.findViewById(R.id.iv_delete_quantity)

    @JvmField
    val tvQuantity: TextView = rootView.findViewById(R.id.tv_quantity)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * For a tile in a container, pass the container as parent with attach false: the tile gets
         * its layout params but comes back unattached. With attach true, the parent would become
         * getRoot().
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): DashboardProductItemBinding =
            DashboardProductItemBinding(inflater.inflate(R.layout.layout_item_dashboard_product, parent, attach))
    }
}
