/*
 * Maps the theme part of DefaultData as a tree of nullable groups: per-area settings, ad
 * placements, base colours and subscription add-ons. Any group or field may be null when the shop
 * leaves it out. Yes/no settings are Int rather than Boolean, including those named _bool. Several
 * colours come twice, once as plain text and once as a ColorObject.
 */
package app.lormera.android.network.models.defaultData

import androidx.annotation.Keep
import app.lormera.android.network.models.asyncDashboard.AppData

/**
 * The app's look and its settings as the shop configures them.
 */
@Keep
data class Theme(
    val app_settings: AppSettings? = null,
    val app_monetization: AppMonetization? = null,
    val base_style: BaseStyle? = null,
    val subscription_add_ons: SubscriptionAddOns? = null
)

/**
 * Settings by area; each area may be missing on its own.
 */
@Keep
data class AppSettings(
    val general_settings: GeneralSettings? = null,
    val product_settings: ProductSettings? = null,
    val post_settings: PostSettings? = null,
    val cms_settings: CmsSettings? = null
)

/**
 * A single Int flag for the login and signup module.
 */
@Keep
data class GeneralSettings(val disable_login_signup_module: Int? = null)

/**
 * The CMS area's web-view flag, an Int like the other flags.
 */
@Keep
data class CmsSettings(val enable_web_view_interface_bool: Int? = null)

/**
 * Post listing display: the crop flag as an Int, and the image shape and ratio as text.
 */
@Keep
data class PostSettings(
    val enable_web_view_interface_bool: Int? = null,
    val showCenterCropImagesOnPostListingPage: Int? = null,
    val imageShapeOnPostListingPage: String? = null,
    val imageRatioOnPostListingPage: String? = null
)

/**
 * Switches for the product screens; each badge colour has a text form and a ColorObject form side
 * by side.
 */
@Keep
data class ProductSettings(
    val enable_web_view_interface_bool: Int? = null,
    val enable_wishlist_on_detail_page: Int? = null,
    val enable_wishlist_on_listing_page: Int? = null,
    val enable_discount_badge: Int? = null,
    val discount_badge_bg_colour: String? = null,
    val discount_badge_bg_colour_object: ColorObject? = null,
    val discount_badge_text_colour: String? = null,
    val discount_badge_text_colour_object: ColorObject? = null,
    val show_discount_percentage_bool: Int? = null,
    val show_out_of_stock_bool: Int? = null,
    val show_add_to_cart_on_listing_page: Int? = null,
    val show_center_crop_images_on_listing_page: Int? = null,
    val show_center_crop_images_on_detail_page: Int? = null,
    val image_shape_on_listing_page: String? = null,
    val image_ratio_on_listing_page: String? = null,
    val image_ratio_on_detail_page: String? = null,
    val show_images_in_gallery: Int? = null,
    val show_additional_information_as_list_on_detail_page: Int? = null,
    val show_additional_information_bool: Int? = null,
    val show_related_products_bool: Int? = null,
    val filter_related_products_by_on_detail_page: String? = null
)

/**
 * Ad settings: a version text plus the Android placements.
 */
@Keep
data class AppMonetization(
    val implementation_version: String? = null,
    val android: AndroidMonetization? = null
)

/**
 * Three screen areas, each with an Int toggle and its own placement list, whose ad_position is
 * numeric text.
 */
@Keep
data class AndroidMonetization(
    val page_lists_toggle: Int? = null,
    val page_lists_ads: List<AppMonetizationDataItem>? = null,
    val product_categories_page_toggle: Int? = null,
    val product_categories_page_ads: List<AppMonetizationDataItem>? = null,
    val product_detail_page_toggle: Int? = null,
    val product_detail_page_ads: List<AppMonetizationDataItem>? = null
)

/**
 * Button colours: the background as text and as a ColorObject, the text colour only as a
 * ColorObject.
 */
@Keep
data class BaseStyle(
    val button_color: String? = null,
    val button_color_object: ColorObject? = null,
    val button_text_color_object: ColorObject? = null
)

/**
 * Paid add-ons: the customer support chat and the white-label switch.
 */
@Keep
data class SubscriptionAddOns(
    val customer_support_modules: CustomerSupportModules? = null,
    val white_label_feature: WhiteLabelFeature? = null
)

/** The "powered by" logo shows only while status is 0. */
@Keep
data class WhiteLabelFeature(val status: Int? = null)

/**
 * Holds only the chat setting.
 */
@Keep
data class CustomerSupportModules(val chatSetting: ChatSetting? = null)

/** The chat link in the profile: its text. */
@Keep
data class ChatSetting(val chatLinkTextInProfile: String? = null)

/**
 * One colour in two forms, app_data as AppData and portal_data as text; either may be null.
 */
@Keep
data class ColorObject(val app_data: AppData? = null, val portal_data: String? = null)
