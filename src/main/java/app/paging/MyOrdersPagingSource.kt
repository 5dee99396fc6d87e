/*
 * Loads the order list page by page from apiUrl through getOrderDetails, passing the token and
 * going through safeApiCall. Before each call it writes per_page 20 and the page number into the
 * caller's queryMap. Besides returning pages, it drives the listener's empty state. That state
 * becomes true after an error on the first page or after an empty or null success payload, and
 * false after a success with items. Refresh always starts at page 1.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import base.safeApiCall
import exceptions.RetryException
import listener.FilterListener
import app.lormera.repository.MyOrdersRepository
import resource.Resource

class MyOrdersPagingSource(
    val repository: MyOrdersRepository,
    val apiUrl: String,
    val queryMap: HashMap<String, Any>,
    val token: String,
    val listener: FilterListener
) : PagingSource<Int, Any>() {

    override fun getRefreshKey(state: PagingState<Int, Any>) = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        try {
            val currentPage = params.key ?: 1
            queryMap["per_page"] = 20
            queryMap["page"] = currentPage
            val result = safeApiCall {
                repository.getOrderDetails(apiUrl, token, queryMap)
            }
            return when (result) {
                is Resource.Error -> {
                    // An Error result on the first page marks the list empty before returning its
                    // error; later pages keep the orders already shown.
                    if (currentPage == 1) listener.setEmpty(true)
                    if (result.isNetworkError) {
                        if (currentPage == 1) {
                            // Only a timeout failure on page 1 yields RetryException; other
                            // failures get the generic error.
                            LoadResult.Error(RetryException())
                        } else {
                            LoadResult.Error(Exception("Please try again later"))
                        }
                    } else {
                        LoadResult.Error(Exception("Please try again later"))
                    }
                }
                is Resource.Success -> {
                    // The payload is read as a nullable list with any element type.
                    val data = result.data as List<*>?

                    if (data.isNullOrEmpty()) listener.setEmpty(true)
                    else listener.setEmpty(false)

                    // If the payload was null, the cast on the next line throws after
                    // setEmpty(true) has already run, and the catch returns that exception as an
                    // error.
                    val newItems = mutableListOf<Any>()
                    newItems.addAll(data as List<Any>)

                    // For example, 5 orders on page 1 give prevKey null and nextKey null, so no
                    // further page is requested.
                    LoadResult.Page(
                        data = newItems,
                        prevKey = if (currentPage == 1) null else currentPage - 1,
                        nextKey = if (data.isEmpty() || data.size < 20) null else currentPage + 1
                    )
                }
                else -> {
                    // Other Resource subtypes throw here and come back through the catch as an
                    // error result.
                    throw NoWhenBranchMatchedException()
                }
            }
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
    }

}
