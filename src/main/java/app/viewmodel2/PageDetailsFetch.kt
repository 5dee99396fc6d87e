/*
 * Fetches one page's details, identified by both id and slug, through the details repository into
 * pageDetail.
 */
package app.viewmodel2

class PageDetailsFetch(
    private val viewModel: DetailsViewModel,
    private val endPoint: String,
    private val pageId: String,
    private val pageSlug: String
) {
    suspend operator fun invoke() {
        val response = viewModel.repository.getPageDetails(endPoint,pageId,pageSlug)
        viewModel.pageDetail.value = response
    }
}
