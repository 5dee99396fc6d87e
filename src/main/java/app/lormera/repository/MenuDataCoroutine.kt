/*
 * Invoking an instance asks url for the menu of storeId, with headers built without an
 * authorization value.
 */
package app.lormera.repository

class MenuDataCoroutine(private val repository: MenuRepository, private val url: String, private val storeId: String) {
    suspend operator fun invoke() =
        repository.api.menuData(url, repository.buildHeaders(), storeId)
}
