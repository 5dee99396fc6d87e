package androidx.appcompat.widget

import android.view.View
import app.lormera.address.ProductDetailFragment

/**
 * The app's delayed steps under their short name, one per kind. Kind 4, posted two seconds after
 * the product screen opens, ends the loading placeholder once a product is on show (a best guess:
 * the step's body was lost).
 */
class r1_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 4) {
            val fragment = target as ProductDetailFragment
            if (fragment.view != null && fragment.viewModel.selectedProduct != null) {
                fragment.binding.shimmerComposeView.visibility = View.GONE
            }
        }
    }
}
