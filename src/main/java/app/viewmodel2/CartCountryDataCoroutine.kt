package app.viewmodel2

import api.safeApiCall

/**
 * Posts the country data response for countryCode to countries.
 */
suspend fun CheckoutViewModel2.cartCountryDataCoroutine(countryCode: String) {
    val response = safeApiCall { repository.countryDataCall(countryCode) }
    countries.value = response
}
