/*
 * Fetches all blog categories with token through the view model's repository and stores the
 * wrapped answer in blogCategories.
 */
package app.viewmodel2

class BlogCategoriesFetch(
    private val viewModel: CategoryViewModel,
    private val token: String,
) {

    suspend operator fun invoke() {
        viewModel.blogCategories.value  = viewModel.repository.safeApiCall {
            viewModel.repository.getAllBlogCategories(token)
        }
    }
}
