package app.lormera.repository

/** The reviews screen's repository under the name its view model takes: the product screen's, which holds the reviews calls. */
typealias ReviewsRepository = ProductDetailsRepository
