/*
 * Fetches the user profile with token and url, in that argument order, into the product view
 * model's userProfile.
 */
package app.viewmodel2

class ProductUserProfileFetch(
    private val viewModel: ProductDetailViewModel,
    private val token: String,
    private val url: String,
) {

    suspend operator fun invoke() {
        viewModel.userProfile.value = viewModel.repository.safeApiCall {
            viewModel.repository.productUserProfile(token, url)
        }
    }
}
