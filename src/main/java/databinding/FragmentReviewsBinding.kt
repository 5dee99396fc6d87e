/*
 * Binds a product's reviews layout: the title bar, the average rating text, a rating bar, a rating
 * counts text and the reviews RecyclerView. Each is found once when the binding is built from
 * fragment_reviews.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * A product's reviews screen's layout, fragment_reviews.
 */
class FragmentReviewsBinding(private val rootView: View) : ViewBinding {
    @JvmField val titleBar: AMSTitleBar = rootView.findViewById(R.id.title_bar)
    @JvmField val tvAverageRating: TextView = rootView.findViewById(R.id.tv_average_rating)
    /**
     * A RatingBar takes a float rating bounded by its number of stars.
     */
    @JvmField val ratingBar: RatingBar = rootView.findViewById(R.id.rating_bar)
    @JvmField val tvRatingCounts: TextView = rootView.findViewById(R.id.tv_rating_counts)
    @JvmField val rvReviews: RecyclerView = rootView.findViewById(R.id.rv_reviews)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentReviewsBinding =
            FragmentReviewsBinding(inflater.inflate(R.layout.fragment_reviews, parent, attach))
    }
}
