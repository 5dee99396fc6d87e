package app.lormera.repository

/**
 * Only the url and headers are sent; there is no request body.
 */
suspend fun rewardsAndPointsContinuation(repository: RewardsRepository, url: String): Any? =
    repository.api.getRewardsAndPoints(url, repository.buildHeaders())
