/*
 * Fetches country data from url into ProfileViewModel's country LiveData.
 */
package app.viewmodel2

suspend fun countryData(viewModel: ProfileViewModel, url: String) {
    viewModel.country.value = viewModel.repository.getCountryData(url)
}
