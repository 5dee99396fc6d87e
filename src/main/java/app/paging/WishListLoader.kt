package app.paging

import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.repository.ProductRepository
import app.productlist.ProductItem
import listener.ProductListListener

/**
 * The signed-in user's wishlist products, a page at a time: the product list at [url] (with
 * [params] added to its query) narrowed to the ids in [wishListId] ("12,34"). No ids, no products.
 */
class WishListLoader(
    repository: ProductRepository,
    url: String,
    params: HashMap<String, Any>,
    defaultData: DefaultData,
    listener: ProductListListener,
    private val wishListId: String
) : ProductsPagingSource(repository, url, HashMap(params).apply { put("include", wishListId) }, defaultData, listener, false) {

    // With no ids there is nothing to narrow to, so one empty page with no keys ends the list
    // without any request.
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProductItem> =
        if (wishListId.isEmpty()) LoadResult.Page(emptyList(), null, null) else super.load(params)
}
