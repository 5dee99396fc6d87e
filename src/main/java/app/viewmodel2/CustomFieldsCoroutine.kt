/*
 * Fetches checkout fields from shopUrl into FieldEditorViewModel's checkoutFields LiveData.
 */
package app.viewmodel2

suspend fun customFields(viewModel: FieldEditorViewModel, shopUrl: String) {
    viewModel.checkoutFields.value = viewModel.repository.getCheckoutFields(shopUrl)
}
