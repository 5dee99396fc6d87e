/*
 * Loads the app settings for the given key via safeApiCall and stores the Resource in
 * DefaultErrorViewModel.settingsResult.
 */
package app.viewmodel2

import app.lormera.repository.DefaultErrorAppSettingsCoroutine

class SettingsFetch(
    private val viewModel: DefaultErrorViewModel,
    private val key: String
) {
    suspend fun fetch() {
        viewModel.settingsResult.value = viewModel.repository.safeApiCall(DefaultErrorAppSettingsCoroutine(viewModel.repository, key))
    }
}
