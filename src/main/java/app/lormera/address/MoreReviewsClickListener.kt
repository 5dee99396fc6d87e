package app.lormera.address

import android.view.View

/**
 * The arrow beside "Customer Reviews": the full reviews list comes with the reviews job; until then
 * the tap reloads the product's reviews.
 */
class MoreReviewsClickListener(private val fragment: ProductDetailFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.loadReviews(fragment.viewModel.requireProduct().id)
    }
}
