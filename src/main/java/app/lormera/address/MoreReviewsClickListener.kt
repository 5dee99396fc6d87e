package app.lormera.address

import android.view.View
import androidx.core.os.bundleOf

/**
 * The arrow beside "Customer Reviews": opens the product's reviews screen.
 */
class MoreReviewsClickListener(private val fragment: ProductDetailFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The product is read when the arrow is tapped, so it must be loaded by then.
        fragment.pushFragment(ReviewsFragment().apply { arguments = bundleOf("product_id" to fragment.viewModel.requireProduct().id) })
    }
}
