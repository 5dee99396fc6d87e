/*
 * Runs the named custom API call through the web repository and stores its Resource in
 * WebViewModel.customApiResult.
 */
package app.viewmodel2

import app.lormera.repository.WebviewCustomApiCoroutine

class CustomApiDataFetch(
    private val viewModel: WebViewModel,
    private val apiName: String
) {
    suspend fun fetch() {
        viewModel.customApiResult.value = viewModel.repository.safeApiCall(WebviewCustomApiCoroutine(viewModel.repository, apiName))
    }
}
