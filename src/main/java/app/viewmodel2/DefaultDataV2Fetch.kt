/*
 * Loads default data for the given key through the repository's safeApiCall and stores the
 * Resource in DefaultErrorViewModel.defaultDataResult.
 */
package app.viewmodel2

import app.lormera.repository.DefaultErrorDefaultDataCoroutine

class DefaultDataV2Fetch(
    private val viewModel: DefaultErrorViewModel,
    private val key: String
) {
    suspend fun fetch() {
        viewModel.defaultDataResult.value = viewModel.repository.safeApiCall(DefaultErrorDefaultDataCoroutine(viewModel.repository, key))
    }
}
