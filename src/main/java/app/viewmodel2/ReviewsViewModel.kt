/*
 * Pages through a product's reviews, and loads and submits ratings through ReviewsRepository. The
 * paging source is built from comment and reviewFields, and the two one-shot calls publish their
 * Resource results in ratingResult and submitResult.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import base.BaseRepository
import resource.Resource
import app.lormera.android.network.models.reviewRating.ReviewRatingData
import app.lormera.android.network.models.submitReview.SubmitReviewData
import app.lormera.repository.ReviewsRepository
import app.paging.ReviewsPagingSource
import kotlinx.coroutines.launch

class ReviewsViewModel(private val repository: ReviewsRepository) : ViewModel() {

    /**
     * The lambda reads comment and reviewFields each time a paging source is built, so changes to
     * them apply only on the next invalidation.
     */
    val ratingState = Pager(PagingConfig(20)) {
        ReviewsPagingSource(repository, comment, reviewFields)
    }.flow.cachedIn(viewModelScope)

    var comment = ""

    var reviewFields = hashMapOf<String, Any>()

    val ratingResult = MutableLiveData<Resource<ReviewRatingData>>()
    val submitResult = MutableLiveData<Resource<SubmitReviewData>>()

    /**
     * ratingCounts is passed through unchanged; the request only starts when the coroutine runs.
     */
    fun getRatingData(productId: String, ratingCounts : HashMap<String, Int>){
        viewModelScope.launch {

            ratingResult.value = BaseRepository.safeApiCall {
                repository.getRatingData(productId, ratingCounts)
            }

        }
    }

    /**
     * Sends the review written in the form, comment with reviewFields (product_id, rating), as the
     * user whom token signs in; the reply lands in submitResult.
     */
    fun submitReview(token: String) {
        viewModelScope.launch {
            submitResult.value = BaseRepository.safeApiCall {
                // A copy is made, so adding "review" leaves reviewFields itself unchanged for the
                // pager and for later submits.
                repository.submitReview(token, HashMap(reviewFields).apply { put("review", comment) })
            }
        }
    }
}
