/*
 * Fetches the products related to the one at url and stores the wrapped answer in relatedProducts.
 */
package app.viewmodel2

class ProductRelatedFetch(
    private val viewModel: ProductDetailViewModel,
    private val url: String,
) {

    suspend operator fun invoke() {
        viewModel.relatedProducts.value = viewModel.repository.safeApiCall {
            viewModel.repository.getProductRelatedProducts(url)
        }
    }
}
