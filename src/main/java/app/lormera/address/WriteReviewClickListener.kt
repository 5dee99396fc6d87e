package app.lormera.address

import android.view.View

/**
 * "Write a review" on the product screen. The review form comes with the reviews job; until then
 * the tap only reloads the product's reviews.
 */
class WriteReviewClickListener(private val fragment: ProductDetailFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.loadReviews(fragment.viewModel.requireProduct().id)
    }
}
