package app.lormera.address

import android.view.View

/**
 * The product screen's delayed step, posted two seconds after the screen opens: it ends the
 * loading placeholder once a product is on show (a best guess from when it runs).
 */
class HideProductShimmer(private val fragment: ProductDetailFragment) : Runnable {
    override fun run() {
        // Nothing happens if the view has closed or no product is selected yet, and the
        // placeholder then stays.
        if (fragment.view != null && fragment.viewModel.selectedProduct != null) {
            fragment.binding.shimmerComposeView.visibility = View.GONE
        }
    }
}
