package app.lormera.repository

/**
 * Only the token and headers are sent; there is no request body.
 */
suspend fun rewardsAndPointsContinuation(repository: RewardsRepository, token: String): Any? =
    repository.api.getRewardsAndPoints(token, repository.buildHeaders())
