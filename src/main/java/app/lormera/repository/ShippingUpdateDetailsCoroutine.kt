package app.lormera.repository

import java.util.HashMap

/**
 * Sends shipping updates; headers are built with the store id, so the store scope travels in the
 * headers.
 */
class ShippingUpdateDetailsCoroutine(
    private val repository: ShippingRepository,
    private val url: String,
    private val storeId: String,
    private val body: HashMap<String, Any>
) {
    suspend operator fun invoke() = repository.apiInterface.updateShippingDetails(url, repository.buildHeaders(storeId), body)
}
