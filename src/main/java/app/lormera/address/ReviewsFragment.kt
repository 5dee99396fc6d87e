/*
 * Shows one product's reviews. On view creation it reads the product id, watches for the rating
 * summary and asks for it, then sets the view model's reviews address and product field and
 * collects the paged reviews into a paging adapter. The summary fills the heading's count, the
 * average as a number and as stars, and one count row per star level. ReviewAdapterListener binds
 * each review row, and DiffUtil matches rows by review id.
 */
package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lormera.android.R
import app.lormera.android.network.models.reviews.ReviewsDataItem
import app.lormera.di.ServiceLocator
import app.lormera.repository.ReviewsRepository
import app.lormera.repository.ShopUrls
import app.viewmodel2.ReviewsViewModel
import base.BaseFragment
import callbacks.BaseFragmentCallbacks
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentReviewsBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resource.Resource
import utils.formatDouble
import utils.parseFloatOrZero

/**
 * A product's reviews (the arrow beside "Customer Reviews" on its screen, argument product_id):
 * the rating summary (ReviewsViewModel.getRatingData) over all its reviews, page by page
 * (ratingState, whose source reads the reviews address from comment and the product from
 * reviewFields).
 */
class ReviewsFragment : BaseFragment<ReviewsViewModel, FragmentReviewsBinding, ReviewsRepository>(),
    BaseFragmentCallbacks {

    /**
     * One adapter per fragment instance; it passes the fragment on to ReviewAdapterListener for
     * each bind.
     */
    private val adapter = ReviewsAdapter(this)

    override fun getViewModelClass() = ReviewsViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentReviewsBinding.inflate(inflater, container, false)
    override fun createRepository() = ReviewsRepository(ServiceLocator.createApi(helper))
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws without arguments; a missing product_id reads as 0.
        val productId = requireArguments().getInt("product_id")
        binding.titleBar.setTitleBarHeading(getString(R.string.customer_reviews))
        binding.titleBar.setTitleBarListener(this)
        // Only a Success result updates the summary; errors leave the plain heading and empty
        // summary views.
        viewModel.ratingResult.observe(viewLifecycleOwner) { result ->
            val rating = (result as? Resource.Success)?.value ?: return@observe
            // With a rating_count of 12 the heading becomes the reviews title followed by " (12)".
            binding.titleBar.setTitleBarHeading(getString(R.string.customer_reviews) + " (" + rating.rating_count + ")")
            binding.tvAverageRating.text = formatDouble(rating.average_rating, "%.1f").toString()
            binding.ratingBar.rating = parseFloatOrZero(rating.average_rating)
            // Rows run from 5 stars down to 1, each looking up rating_counts by the star digit as
            // a string key; with counts {"5": 3} the first row shows 3 and the other four show 0.
            binding.tvRatingCounts.text = (5 downTo 1).joinToString("\n") {
                getString(R.string.rating_count_row, it, rating.rating_counts[it.toString()] ?: 0)
            }
        }
        viewModel.getRatingData(productId.toString(), hashMapOf())
        // Both fields are set before ratingState is collected, so the first page loaded is already
        // for this product.
        viewModel.comment = ShopUrls.reviews
        viewModel.reviewFields["product"] = productId
        binding.rvReviews.layoutManager = LinearLayoutManager(requireContext())
        binding.rvReviews.adapter = adapter
        // collectLatest drops an unfinished submit when newer paging data arrives, and collection
        // ends with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.ratingState.collectLatest { adapter.submitData(it) } }
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        // A null button is treated as back.
        setTitleBarLeftButton(buttonType ?: AMSTitleBar.LeftButtonType.BACK, this)
    }

    /** One row per review (layout_item_review), filled as the product screen fills its rows. */
    private class ReviewsAdapter(private val fragment: ReviewsFragment) :
        PagingDataAdapter<ReviewsDataItem, RecyclerView.ViewHolder>(Same) {
        /**
         * The holder keeps no view references, so each bind looks its views up again.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_review, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // getItem returns null for a placeholder, and that row is left unbound.
            ReviewAdapterListener(fragment)(position, getItem(position) ?: return, snapshot().items, holder.itemView)
        }
    }

    private object Same : DiffUtil.ItemCallback<ReviewsDataItem>() {
        /**
         * Rows with the same id count as one review; full equality decides whether a row is bound
         * again.
         */
        override fun areItemsTheSame(oldItem: ReviewsDataItem, newItem: ReviewsDataItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ReviewsDataItem, newItem: ReviewsDataItem) = oldItem == newItem
    }
}
