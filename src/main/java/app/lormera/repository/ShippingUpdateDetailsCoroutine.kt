package app.lormera.repository

import java.util.HashMap

/**
 * Sends shipping updates; headers are built with the authorization value, so the user scope travels in the
 * headers.
 */
class ShippingUpdateDetailsCoroutine(
    private val repository: ShippingRepository,
    private val url: String,
    private val authorization: String,
    private val body: HashMap<String, Any>
) {
    suspend operator fun invoke() = repository.apiInterface.updateShippingDetails(url, repository.buildHeaders(authorization), body)
}
