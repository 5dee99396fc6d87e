/*
 * Invoking an instance asks url for rewards and points, with headers built without an
 * authorization value.
 */
package app.lormera.repository

class ProductRewardsPointsCoroutine(private val repository: ProductDetailsRepository, private val url: String) {
    suspend operator fun invoke() = repository.apiInterface.rewardsAndPoints(url, repository.buildHeaders())
}
