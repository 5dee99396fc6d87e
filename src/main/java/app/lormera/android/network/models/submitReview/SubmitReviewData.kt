package app.lormera.android.network.models.submitReview

import app.lormera.android.network.models.reviews.ReviewsDataItem

/** The shop's reply to a review sent: the review it created. */
typealias SubmitReviewData = ReviewsDataItem
