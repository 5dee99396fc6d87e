package app.lormera.address

import android.text.Html
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.lormera.android.R
import app.lormera.android.network.models.reviews.ReviewsDataItem

/**
 * Fills one review row (layout_item_review) of the product screen or the reviews screen: who
 * wrote it, when, the stars and the text.
 */
class ReviewAdapterListener(private val fragment: Fragment) :
    (Int, ReviewsDataItem, List<ReviewsDataItem>, View) -> Unit {
    override fun invoke(position: Int, review: ReviewsDataItem, reviews: List<ReviewsDataItem>, row: View) {
        row.findViewById<TextView>(R.id.tv_reviewer).text = review.reviewer
        // Only the part before 'T' is kept, so "yyyy-MM-ddTHH:mm:ss" shows as "yyyy-MM-dd".
        row.findViewById<TextView>(R.id.tv_review_date).text = review.date_created.substringBefore('T')
        row.findViewById<RatingBar>(R.id.rb_review).rating = review.rating.toFloat()
        // Review text arrives as HTML; tags are dropped and surrounding whitespace trimmed.
        row.findViewById<TextView>(R.id.tv_review).text = Html.fromHtml(review.review, Html.FROM_HTML_MODE_COMPACT).toString().trim()
    }
}
