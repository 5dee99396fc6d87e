package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.lormera.android.R
import app.lormera.di.ServiceLocator
import app.lormera.repository.ReviewsRepository
import app.viewmodel2.ProductDetailsViewModel
import app.viewmodel2.ReviewsViewModel
import base.BaseFragment
import callbacks.BaseFragmentCallbacks
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentWriteReviewBinding
import resource.Resource
import utils.StringFormatter

/**
 * The review form ("Write a review" on a product's screen, argument product_id): stars and a
 * comment, sent as the signed-in user's review (ReviewsViewModel.comment and reviewFields, reply in
 * submitResult). The shop's refusal, such as of an empty comment or no stars, shows as its message;
 * a review taken reloads the product screen's reviews (reviewsProductId) and closes the form.
 */
class WriteReviewFragment : BaseFragment<ReviewsViewModel, FragmentWriteReviewBinding, ReviewsRepository>(),
    BaseFragmentCallbacks {

    private val detailsViewModel: ProductDetailsViewModel by activityViewModels()

    override fun getViewModelClass() = ReviewsViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentWriteReviewBinding.inflate(inflater, container, false)
    override fun createRepository() = ReviewsRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when there are no arguments, and a missing product_id reads as
        // 0.
        val productId = requireArguments().getInt("product_id")
        binding.titleBar.setTitleBarHeading(getString(R.string.write_review))
        binding.titleBar.setTitleBarListener(this)
        binding.btnSend.setOnClickListener {
            // Trimmed, so a blank comment goes as empty and the shop decides whether to refuse it.
            viewModel.comment = binding.etComment.text.toString().trim()
            // Stars are truncated: 3.5 sends 3, and 0.5 sends 0.
            viewModel.reviewFields = hashMapOf("product_id" to productId, "rating" to binding.rbRating.rating.toInt())
            viewModel.submitReview(CheckoutSupport.authorization(requireContext()))
        }
        // Bound to the view's lifecycle, so no reply reaches a destroyed view. States other than
        // Success and Error show nothing.
        viewModel.submitResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success -> {
                    StringFormatter.showToast(this, getString(R.string.review_sent))
                    // Set on the activity-scoped model before leaving, so the product screen can
                    // reload this product's reviews.
                    detailsViewModel.reviewsProductId.value = productId
                    navigateBack()
                }
                is Resource.Error -> StringFormatter.showToast(this, result.errorBody?.message ?: getString(R.string.try_again_later))
            }
        }
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        // A null type falls back to BACK, so the button always leaves the form.
        setTitleBarLeftButton(buttonType ?: AMSTitleBar.LeftButtonType.BACK, this)
    }
}
