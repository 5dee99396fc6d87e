/*
 * Each URL is read from ApiData's default data every time it is asked for, so it follows the data
 * once that is loaded. Until then, or when an entry is missing, the URL is empty.
 */
package app.lormera.repository

import app.lormera.android.network.ApiData
import app.lormera.android.network.models.defaultData.ApiVersionInfo

/**
 * The URLs of the calls whose callers pass no URL, from the shop's default data (api_version_info).
 */
object ShopUrls {
    private val info: ApiVersionInfo?
        get() = ApiData.getInstance().defaultData?.api_version_info

    val pointsAndRewards: String get() = info?.api_ams_wc_get_user_points?.apiUrl.orEmpty()
    val effectiveDiscount: String get() = info?.api_ams_wc_get_effective_discount?.apiUrl.orEmpty()
    val shippingMethods: String get() = info?.api_ams_wc_get_shipping_methods?.apiUrl.orEmpty()
    val paymentMethods: String get() = info?.api_ams_wc_get_payment_methods?.apiUrl.orEmpty()
    val checkoutFields: String get() = info?.api_ams_wc_get_checkout_fields?.apiUrl.orEmpty()
    val orders: String get() = info?.api_ams_wc_orders?.apiUrl.orEmpty()
    val userProfile: String get() = info?.api_ams_wc_get_user_profile?.apiUrl.orEmpty()
    /**
     * Unlike the others, this is never empty: with no products URL it is just "/reviews".
     */
    val reviews: String get() = info?.api_ams_wc_get_products?.apiUrl.orEmpty() + "/reviews"
}
