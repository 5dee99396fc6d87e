package app.viewmodel2

import api.safeApiCall

/**
 * Posts the country data response for url to countries.
 */
suspend fun CartCheckoutViewModel.cartCountryDataCoroutine(url: String) {
    val response = safeApiCall { repository.countryDataCall(url) }
    countries.value = response
}
