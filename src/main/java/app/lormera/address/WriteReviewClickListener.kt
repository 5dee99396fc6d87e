package app.lormera.address

import android.view.View
import androidx.core.os.bundleOf

/**
 * "Write a review" on the product screen: opens the review form, or sign-in first for a guest.
 */
class WriteReviewClickListener(private val fragment: ProductDetailFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // An empty authorization means signed out, and the form is never opened then.
        if (CheckoutSupport.authorization(fragment.requireContext()).isEmpty()) {
            fragment.pushFragment(LoginFragment())
        } else {
            // The form reads its product from product_id.
            fragment.pushFragment(WriteReviewFragment().apply { arguments = bundleOf("product_id" to fragment.viewModel.requireProduct().id) })
        }
    }
}
