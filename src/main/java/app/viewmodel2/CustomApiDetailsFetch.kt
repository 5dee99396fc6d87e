/*
 * Loads details from a given endpoint through the details view model's repository into
 * resultLiveData.
 */
package app.viewmodel2

class CustomApiDetailsFetch(
    private val viewModel: DetailsViewModel,
    private val endPoint: String
) {
    suspend operator fun invoke() {
        val response = viewModel.repository.getCustomApiDetails(endPoint)
        viewModel.resultLiveData.value = response
    }
}
