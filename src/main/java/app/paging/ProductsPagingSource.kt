package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.listener.ProductListListener
import app.lormera.android.network.models.asyncDashboard.Value
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.repository.ProductRepository
import app.lormera.repository.newProducts
import app.productlist.ProductItem
import java.io.IOException
import java.net.SocketTimeoutException
import resource.Resource

/**
 * Pages of the product list at [productUrl] (the screen's product_url, with its own query such as
 * ?category= or ?featured=1), 20 products a page, with the list's filters and order added to the
 * query. A page shorter than 20 is the last. Each product becomes a list cell as the shop's
 * listing settings in [defaultData] say; the cart, wishlist and price format are the screen's to
 * add. [forceRefresh] asks every cache on the way to the shop for a fresh answer.
 */
open class ProductsPagingSource(
    private val repository: ProductRepository,
    private val productUrl: String,
    private val filters: HashMap<String, Any>,
    private val defaultData: DefaultData,
    private val listener: ProductListListener,
    private val forceRefresh: Boolean
) : PagingSource<Int, ProductItem>() {

    /** A refresh starts again at the first page. */
    override fun getRefreshKey(state: PagingState<Int, ProductItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ProductItem> {
        // The key is null on the first load, which is page 1.
        val page = params.key ?: 1
        // This copies the filters, so the shared map never gets per_page or page.
        val query = HashMap(filters)
        query["per_page"] = PAGE_SIZE
        query["page"] = page
        val result = repository.safeApiCall {
            if (forceRefresh) {
                val headers = repository.buildHeaders()
                // This asks every cache between here and the shop to revalidate, not to serve a
                // stored answer.
                headers["Cache-Control"] = "no-cache"
                repository.api.getNewProducts(productUrl, headers, query)
            } else {
                // newProducts runs with an empty third argument.
                newProducts(repository, productUrl, "", query)
            }
        }
        return when (result) {
            is Resource.Success -> LoadResult.Page(
                data = result.value.map { toItem(it) },
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (result.value.size < PAGE_SIZE) null else page + 1
            )
            is Resource.Error -> {
                // The listener hears of the failure, with its page, before Paging does.
                listener.onProductsFailed(page, result.isNetworkError)
                val message = result.errorBody?.message ?: "The products could not be loaded"
                // A network failure comes back as SocketTimeoutException and any other as
                // IOException, so the UI can tell them apart.
                LoadResult.Error(if (result.isNetworkError) SocketTimeoutException(message) else IOException(message))
            }
        }
    }

    /** The cell of one product, after the shop's listing settings. */
    private fun toItem(value: Value): ProductItem {
        val settings = defaultData.theme?.app_settings?.product_settings
        val item = ProductItem()
        item.id = value.id.toString()
        item.value = value
        // A setting counts as on only when it is 1. A missing setting is off.
        item.enableWebView = settings?.enable_web_view_interface_bool == 1
        item.name = value.name
        item.type = value.type
        item.featured = value.featured
        item.images.addAll(value.images.orEmpty().mapNotNull { it.src })
        // With no setting the ratio is "1:1".
        item.imageRatio = settings?.image_ratio_on_listing_page ?: "1:1"
        item.imageShape = settings?.image_shape_on_listing_page.orEmpty()
        item.centerCropImages = settings?.show_center_crop_images_on_listing_page == 1
        // A wishlist needs a signed-in user, so it is off while sign-in is switched off.
        item.showWishlist = settings?.enable_wishlist_on_listing_page == 1 &&
            defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module != 1
        item.averageRating = value.average_rating.orEmpty()

        val price = value.price.orEmpty()
        item.onSale = value.on_sale
        // An empty regular price falls back to price. The sale price is set only when the product
        // is on sale, and is "" otherwise.
        item.regularPriceValue = value.regular_price.orEmpty().ifEmpty { price }
        item.salePriceValue = if (value.on_sale) value.sale_price.orEmpty().ifEmpty { price } else ""
        if (value.on_sale && settings?.enable_discount_badge == 1) {
            // The percentage is cut, not rounded: 33.9 shows as 33; without it the badge shows "%".
            item.discountPercentage = if (settings.show_discount_percentage_bool == 1) {
                value.ams_product_discount_percentage.toInt().toString()
            } else {
                ""
            }
            // The colour object's first hex wins over the plain colour string. "" means neither is
            // set.
            val background = settings.discount_badge_bg_colour_object?.app_data?.colors?.firstOrNull()?.hex
            val text = settings.discount_badge_text_colour_object?.app_data?.colors?.firstOrNull()?.hex
            item.discountBadgeBgColor = background ?: settings.discount_badge_bg_colour.orEmpty()
            item.discountBadgeTextColor = text ?: settings.discount_badge_text_colour.orEmpty()
        }

        val outOfStock = value.stock_status == "outofstock"
        item.inStock = !outOfStock
        // Only an out-of-stock product carries a label, and only when the shop shows it.
        item.showOutOfStock = if (outOfStock && settings?.show_out_of_stock_bool == 1) 1 else 0
        // -1 when the shop does not manage this product's stock or gives no quantity.
        item.maxQuantity = if (value.manage_stock == true && value.stock_quantity != null) value.stock_quantity else -1
        // Only a simple product in stock can go to the cart from the list; the others need options.
        item.showAddToCart = settings?.show_add_to_cart_on_listing_page == 1 && value.type == "simple" && !outOfStock
        return item
    }

    companion object {
        /**
         * The same number is the per_page sent and the full-page size that nextKey compares
         * against.
         */
        const val PAGE_SIZE = 20
    }
}
