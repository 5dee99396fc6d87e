/*
 * Fetches a product's variations from url and stores the wrapped answer in the view model's
 * productVariations.
 */
package app.viewmodel2

class ProductVariationsFetch(
    private val viewModel: ProductDetailViewModel,
    private val url: String,
) {

    suspend operator fun invoke() {
        viewModel.productVariations.value = viewModel.repository.safeApiCall {
            viewModel.repository.productVariations(url)
        }
    }
}
