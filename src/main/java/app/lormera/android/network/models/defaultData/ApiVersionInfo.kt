/*
 * Maps the api_version_info part of DefaultData: one nullable field per server call, each an
 * object whose apiUrl holds that call's URL. Every field and every apiUrl may be null, so callers
 * reach a URL through a ?. chain, as HomeActivity does for api_ams_wc_get_all_categories and
 * SideMenuController does for api_ams_wc_get_menu. The named classes below have the same single
 * apiUrl field as ApiEndpoint and differ from it only by type.
 */
package app.lormera.android.network.models.defaultData

import androidx.annotation.Keep

/**
 * One entry a call: each holds the full URL of that call on the shop's server.
 */
@Keep
data class ApiVersionInfo(
    val api_ams_wc_get_all_blog_categories: ApiAmsWcGetAllBlogCategories? = null,
    val api_ams_wc_get_all_categories: ApiAmsWcGetAllCategories? = null,
    val api_ams_wc_get_blogs: ApiAmsWcGetBlogs? = null,
    val api_ams_wc_get_coupon: ApiAmsWcGetCoupon? = null,
    val api_ams_wc_get_custom_posts: ApiAmsWcGetCustomPosts? = null,
    val api_ams_wc_get_pages: ApiAmsWcGetPages? = null,
    val api_ams_wc_get_pr_settings: ApiAmsWcGetPrSettings? = null,
    val api_ams_wc_get_product_attributes_and_terms: ApiAmsWcGetProductAttributesAndTerms? = null,
    val api_ams_wc_get_products: ApiAmsWcGetProducts? = null,
    val api_ams_wc_get_search_products: ApiAmsWcGetSearchProducts? = null,
    val api_ams_wc_get_user_profile: ApiAmsWcGetUserProfile? = null,
    val api_ams_wc_post_user_profile_change_password: ApiAmsWcPostUserProfileChangePassword? = null,
    val api_ams_wc_post_wishlist_remove: ApiAmsWcPostWishlistRemove? = null,
    val api_ams_wc_post_wishlist_add: ApiAmsWcPostWishlistAdd? = null,
    val api_ams_wc_post_login: ApiEndpoint? = null,
    val api_ams_wc_post_verify_user: ApiEndpoint? = null,
    val api_ams_wc_post_register: ApiEndpoint? = null,
    val api_ams_wc_get_user_auth_cookies: ApiEndpoint? = null,
    val api_ams_wc_post_forgot_password: ApiEndpoint? = null,
    val api_ams_wc_post_delete_user: ApiEndpoint? = null,
    val api_ams_wc_get_user_points: ApiEndpoint? = null,
    val api_ams_wc_get_wishlist: ApiEndpoint? = null,
    val api_ams_wc_verify_cart_items: ApiEndpoint? = null,
    val api_ams_wc_get_effective_discount: ApiEndpoint? = null,
    val api_ams_wc_get_countries: ApiEndpoint? = null,
    val api_ams_wc_get_shipping_methods: ApiEndpoint? = null,
    val api_ams_wc_get_payment_methods: ApiEndpoint? = null,
    val api_ams_wc_get_checkout_fields: ApiEndpoint? = null,
    val api_ams_wc_orders: ApiEndpoint? = null,
    val api_ams_wc_get_post_details: ApiEndpoint? = null,
    val api_ams_wc_get_custom_api_data: ApiEndpoint? = null,
    val api_ams_wc_get_menu: ApiEndpoint? = null
)

/** The URL of a call that the app's own code names no class for. */
@Keep
data class ApiEndpoint(val apiUrl: String? = null)

/**
 * The type of api_ams_wc_get_all_blog_categories, shaped like ApiEndpoint.
 */
@Keep
data class ApiAmsWcGetAllBlogCategories(val apiUrl: String? = null)

/**
 * The type of api_ams_wc_get_all_categories; HomeActivity's categories item appends "?category="
 * to its apiUrl.
 */
@Keep
data class ApiAmsWcGetAllCategories(val apiUrl: String? = null)

/**
 * The type of api_ams_wc_get_blogs.
 */
@Keep
data class ApiAmsWcGetBlogs(val apiUrl: String? = null)

/**
 * The type of api_ams_wc_get_coupon.
 */
@Keep
data class ApiAmsWcGetCoupon(val apiUrl: String? = null)

/**
 * The type of api_ams_wc_get_custom_posts.
 */
@Keep
data class ApiAmsWcGetCustomPosts(val apiUrl: String? = null)

/**
 * The type of api_ams_wc_get_pages.
 */
@Keep
data class ApiAmsWcGetPages(val apiUrl: String? = null)

/**
 * The type of api_ams_wc_get_pr_settings.
 */
@Keep
data class ApiAmsWcGetPrSettings(val apiUrl: String? = null)

/**
 * The type of api_ams_wc_get_product_attributes_and_terms.
 */
@Keep
data class ApiAmsWcGetProductAttributesAndTerms(val apiUrl: String? = null)

/**
 * The type of api_ams_wc_get_products.
 */
@Keep
data class ApiAmsWcGetProducts(val apiUrl: String? = null)

/**
 * The type of api_ams_wc_get_search_products.
 */
@Keep
data class ApiAmsWcGetSearchProducts(val apiUrl: String? = null)

/**
 * The type of api_ams_wc_get_user_profile.
 */
@Keep
data class ApiAmsWcGetUserProfile(val apiUrl: String? = null)

/**
 * The type of api_ams_wc_post_user_profile_change_password.
 */
@Keep
data class ApiAmsWcPostUserProfileChangePassword(val apiUrl: String? = null)

/**
 * The type of api_ams_wc_post_wishlist_remove.
 */
@Keep
data class ApiAmsWcPostWishlistRemove(val apiUrl: String? = null)

/**
 * The type of api_ams_wc_post_wishlist_add.
 */
@Keep
data class ApiAmsWcPostWishlistAdd(val apiUrl: String? = null)
