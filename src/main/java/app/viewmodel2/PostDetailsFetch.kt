/*
 * Requests a single post's details with a map of request fields and stores the response in
 * postDetail.
 */
package app.viewmodel2

class PostDetailsFetch(
    private val viewModel: DetailsViewModel,
    private val endPoint: String,
    private val singlePostApiModel: HashMap<String, Any>
) {
    suspend operator fun invoke() {
        val response = viewModel.repository.getPostDetails(endPoint,singlePostApiModel)
        viewModel.postDetail.value = response
    }
}
