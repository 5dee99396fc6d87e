/*
 * Invoking an instance asks url for blog categories, with headers built without an authorization
 * value.
 */
package app.lormera.repository

class CustomPageBlogCategoriesCoroutine(private val repository: CustomPageRepository, private val url: String) {
    suspend operator fun invoke() =
        repository.apiInterface.blogCategories(url, repository.buildHeaders())
}
