/*
 * Keeps the app's locally cached data in one private SharedPreferences file, with each kind of
 * record stored as a Gson JSON string under its own key. ApiData holds in-memory state for the
 * running app, such as paging counters, loading flags, categories and the product picked for the
 * detail screen, and is reached through one lazily created shared instance whose methods mostly
 * forward to the companion. Each companion function opens the file, reads one key, decodes it, may
 * edit the decoded list, and writes the whole value back with apply(), so writes are asynchronous
 * and replace what was stored. In the cart and recently-viewed paths, a stored value that fails to
 * decode is handled as an empty list.
 */
package app.lormera.android.network

import android.content.Context
import android.widget.Toast
import android.util.Log
import app.lormera.android.R
import app.lormera.android.network.models.asyncDashboard.DashboardData
import app.lormera.android.network.models.asyncDashboard.Value
import app.lormera.android.network.models.authCookies.AuthCookiesData
import app.lormera.android.network.models.cart.CartProductItem
import app.lormera.android.network.models.checkoutFields.CheckoutFieldData
import app.lormera.android.network.models.countries.CountryDataItem
import app.lormera.android.network.models.defaultData.AppMonetizationData
import app.lormera.android.network.models.defaultData.AppMonetizationDataItem
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.login.LoginData
import app.lormera.android.network.models.settings.SettingsData
import app.lormera.android.network.models.shipping.ShippingMethodResponse
import app.lormera.android.network.models.userProfile.Billing
import app.lormera.android.network.models.userProfile.Shipping
import app.lormera.android.network.models.userProfile.UserProfileData
import app.pages.PageItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ApiData {
    /**
     * Paging state kept on the shared instance; currentPageMain and pageSizeMain read and write
     * these same two fields.
     */
    var pageSize: Int = 1
    var currentPage: Int = 1
    @JvmField
    var loading: Boolean = false
    /**
     * Set by saveDefaultData; the companion's getDefaultData decodes from preferences and does not
     * read this field.
     */
    var defaultData: DefaultData? = null
    /**
     * The product and its attributes string last given to addRecentlyViewedProduct or assigned
     * through selectedProductDetails; null until one of those runs.
     */
    var productWithAttributes: Pair<Value, String>? = null
    var categories: List<PageItem>? = null
    /**
     * Read through isInitialized(); no code in this class assigns it.
     */
    @JvmField
    var initialized: Boolean = false
    var searchHistory: ArrayList<String>? = null


    /**
     * Decodes the JSON into the in-memory field and also stores the raw string, so the companion's
     * getDefaultData can rebuild the same object in a later session. Mode 0 is
     * Context.MODE_PRIVATE, used by every preferences call here.
     */
    fun saveDefaultData(context: Context, defaultDataJson: String) {
        defaultData = Gson().fromJson(defaultDataJson, DefaultData::class.java)
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString(
            "default_data",
            defaultDataJson
        ).apply()
    }

    /**
     * Makes the product the current detail selection, then moves it to the front of the stored
     * recently-viewed list after dropping entries related to it by id or parent id. The list is
     * newest first and has no length cap.
     */
    fun addRecentlyViewedProduct(context: Context, product: Value, attributes: String) {
        productWithAttributes = Pair(product, attributes)
        val gson = Gson()
        //get recent products
        val products =
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                .getString("recently_viewed_products", "").toString()
        // Nothing stored yet, so the product becomes the only entry.
        if (products.isEmpty()) {
            val list = arrayListOf<Value>()
            list?.add(product)
            val recentProdJson = gson.toJson(list)
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString(
                "recently_viewed_products",
                recentProdJson
            ).apply()
        } else {
            var list: ArrayList<Value>
            val type = object : TypeToken<ArrayList<Value>>() {}.type
            // Malformed stored JSON is discarded and the list starts empty, so the write below
            // replaces it with just this product.
            try {
                list = gson.fromJson(products, type)
            } catch (e: Exception) {
                e.printStackTrace()
                list = arrayListOf()
            }
            val size = list.size

            // The loop runs from the end, so removing at i shifts only elements already examined.
            for (i in size - 1 downTo 0) {
                if (i < list.size) {
                    // An entry counts as the same product when ids match, when it is a child of
                    // the product, or when the product is its child. Example: stored [A id 5, B id
                    // 9 with parent_id 5, C id 3]; viewing id 5 removes B and A, and the insert
                    // below gives [product, C].
                    if (list[i].id == product.id || list[i].parent_id == product.id || list[i].id == product.parent_id) {
                        list.removeAt(i)
                    }
                }
            }

            // Index 0 keeps the newest view first, which getRecentlyViewedProducts returns as is.
            list.add(0, product)

            val recentProdJson = gson.toJson(list)
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().apply {
                putString(
                    "recently_viewed_products", recentProdJson
                )
                apply()
            }

        }

    }


    fun isInitialized(): Boolean {
        return initialized
    }

    /**
     * Aliases over currentPage and pageSize; both names change the same fields.
     */
    var currentPageMain: Int
        get() = currentPage
        set(value) { currentPage = value }
    var pageSizeMain: Int
        get() = pageSize
        set(value) { pageSize = value }
    /** The product a list handed to the detail screen; throws when there is none. */
    var selectedProductDetails: Pair<Value, String>
        get() = productWithAttributes!!
        set(value) { productWithAttributes = value }

    // The companion's store, called on the shared instance.
    @JvmName("defaultDataOf")
    fun getDefaultData(context: Context) = Companion.getDefaultData(context)
    @JvmName("settingsDataOf")
    fun getSettingsData(context: Context) = Companion.getSettingsData(context)
    fun getLoginData(context: Context) = Companion.getLoginData(context)
    fun saveAuthCookies(context: Context, json: String) = Companion.saveAuthCookies(context, json)
    /**
     * saveUserProfileData and saveUserProfile both write the user_profile_data key.
     */
    fun saveUserProfileData(context: Context, json: String) = Companion.saveUserProfileData(context, json)
    fun saveUserProfile(context: Context, json: String) = Companion.saveUserProfileData(context, json)
    /**
     * Lower-case "list" names that reach the companion's getWishList and saveWishList.
     */
    fun getWishlist(context: Context) = getWishList(context)
    fun saveWishlist(context: Context, list: ArrayList<*>) = saveWishList(context, list)
    /**
     * getCartProducts and getCartItems return the same de-duplicated cart list.
     */
    fun getCartProducts(context: Context) = Companion.getCartProducts(context)
    fun getCartItems(context: Context) = Companion.getCartProducts(context)
    fun addCartProduct(context: Context, item: CartProductItem) = Companion.addCartProduct(context, item)
    fun removeCartProduct(index: Int, context: Context) = Companion.removeCartProduct(index, context)
    /**
     * The type argument is not passed on, so this and updateCartQuantity both return the
     * companion's Boolean for the same update.
     */
    fun setCartQuantity(context: Context, productId: Int, quantity: String, type: String?) =
        Companion.setCartQuantity(context, productId, quantity)
    fun updateCartQuantity(context: Context, productId: Int, quantity: String) =
        Companion.setCartQuantity(context, productId, quantity)
    fun getAllCountries(context: Context) = Companion.getAllCountries(context)
    fun getShippingCountries(context: Context) = Companion.getShippingCountries(context)
    fun getBillingCountries(context: Context) = Companion.getBillingCountries(context)
    fun getCategoryChildList(context: Context) = Companion.getCategoryChildList(context)
    /**
     * Written here rather than in the companion; the companion's getCartegoryChildList
     * counterpart, getCategoryChildList, reads this key back as a list of PageItem.
     */
    fun saveCategoryChildList(context: Context, list: List<*>) {
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit()
            .putString("category_child_list", Gson().toJson(list)).apply()
    }

    /**
     * Each function opens the preferences file and creates a fresh Gson, so calls share no state
     * besides the stored strings and the instance field.
     */
    companion object {
        /**
         * The shared instance, created on first InstanceHolder.getInstance(); as a public var it
         * can also be assigned or cleared from outside.
         */
        @JvmField
        var instance: ApiData? = null

        fun getInstance(): ApiData = InstanceHolder.getInstance()

        /** The store's settings, from which the list order is read. */
        @JvmStatic
        fun getAppData(context: Context) = getSettingsData(context)

        /**
         * True only when the flag converts to exactly 1; a null anywhere along the safe-call chain
         * makes the comparison false.
         */
        fun isWebViewInterfaceEnabled(defaultData: DefaultData): Boolean {
            if (defaultData.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.toInt() == 1) {
                return true
            } else {
                return false
            }
        }

        fun saveCheckoutFieldsData(context: Context, checkoutFieldData: CheckoutFieldData) {
            val dataJson = Gson().toJson(checkoutFieldData)
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString(
                "checkout_fields_data",
                dataJson
            ).apply()

        }

        /**
         * Decodes the raw JSON stored by saveDefaultData, so it works even when the shared
         * instance's defaultData field was never filled.
         */
        @JvmStatic
        fun getDefaultData(context: Context): DefaultData {
            val spr = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
            val defaultDataJson =
                spr.getString("default_data", "").toString()
            return Gson().fromJson(defaultDataJson, DefaultData::class.java)
        }

        fun saveSettingsData(context: Context, settingsDataJson: String) {
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString(
                "settings_data",
                settingsDataJson
            ).apply()
        }

        @JvmStatic
        fun getSettingsData(context: Context): SettingsData? {
            val spr = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
            val settingsDataJson =
                spr.getString("settings_data", "").toString()
            if (settingsDataJson.isEmpty()) return null
            val settingsData: SettingsData? = Gson().fromJson(
                settingsDataJson,
                SettingsData::class.java
            )
            return settingsData
        }

        /**
         * Reads the list as stored by saveAppMonetizationData, which is already ordered by ad
         * position; null when nothing is saved.
         */
        fun getAppMonetizationData(context: Context): AppMonetizationData? {
            val appMonetizationDataJson =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .getString("app_monetization_data", "").toString()
            if (appMonetizationDataJson.isEmpty()) return null
            val appMonetizationData: AppMonetizationData? = Gson().fromJson(
                appMonetizationDataJson, AppMonetizationData::class.java
            )
            return appMonetizationData
        }

        /**
         * Stores entries sorted by numeric ad_position, e.g. positions 3, 1, 2 are stored as 1, 2,
         * 3. If any position fails to convert, the exception is caught and the list is stored in
         * the order received.
         */
        fun saveAppMonetizationData(context: Context, data: AppMonetizationData) {
            var sorted: List<AppMonetizationDataItem> = data
            try {
                sorted = data.sortedBy {
                    it.ad_position.toInt()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString(
                "app_monetization_data",
                Gson().toJson(sorted)
            ).apply()
        }


        /**
         * Replaces the whole custom-search history with the given list; getSearchHistory reads it
         * back through searchKey, which maps to this same key.
         */
        @JvmStatic
        fun saveCustomSearch(context: Context, arrayList: ArrayList<*>) {
            val customSearchJson = Gson().toJson(arrayList)
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString(
                "customSearch",
                customSearchJson
            ).apply()
        }

        /**
         * Replaces the product-search history; key shared with searchKey("product").
         */
        @JvmStatic
        fun saveProductSearch(context: Context, arrayList: ArrayList<*>) {
            val newProductSearchJson = Gson().toJson(arrayList)
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString(
                "productSearch",
                newProductSearchJson
            ).apply()
        }

        /**
         * Replaces the post-search history; key shared with searchKey("post").
         */
        @JvmStatic
        fun savePostSearch(context: Context, arrayList: ArrayList<*>) {
            val newPostSearchJson = Gson().toJson(arrayList)
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString(
                "postSearch",
                newPostSearchJson
            ).apply()
        }

        /**
         * Replaces the page-search history; key shared with searchKey("page").
         */
        @JvmStatic
        fun savePageSearch(context: Context, arrayList: ArrayList<*>) {
            val newPageSearchJson = Gson().toJson(arrayList)
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString(
                "pageSearch",
                newPageSearchJson
            ).apply()
        }

        /**
         * Empty list when nothing is stored; unlike the cart readers, a decoding error is not
         * caught here.
         */
        fun getMorePages(context: Context): ArrayList<Value> {
            val morePagesJson = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                .getString("more_pages", "").toString()
            var morePages: ArrayList<Value> = arrayListOf()
            if (morePagesJson.isNotEmpty()) {
                val pageType = object : TypeToken<ArrayList<Value>>() {}.type
                morePages = Gson().fromJson(morePagesJson, pageType)
            }
            return morePages
        }

        /**
         * Merges into an existing cart line when name, id and attributes all match, otherwise
         * appends. Example: a stored line with quantity "2" and an incoming item with quantity "3"
         * becomes one line with "5". Quantities are strings converted with toInt(), so both must
         * hold whole numbers.
         */
        fun addCartProduct(context: Context, cartProduct: CartProductItem) {
            val gson = Gson()
            val cartProducts =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .getString("cart_products", "").toString()
            if (cartProducts.isEmpty()) {
                val list = arrayListOf<CartProductItem>()
                list.add(cartProduct)
                val cartProductsJson = gson.toJson(list)
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString(
                    "cart_products",
                    cartProductsJson
                ).apply()
            } else {
                // A malformed stored cart is replaced by a list holding only the new item.
                var list: ArrayList<CartProductItem>
                val type = object : TypeToken<ArrayList<CartProductItem>>() {}.type
                try {
                    list = gson.fromJson(cartProducts, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    list = arrayListOf()
                }
                // -1 means no matching line; otherwise it holds the index of the first match.
                var productExists = -1
                for (i in list.indices) {
                    if (list[i].name == cartProduct.name && list[i].id == cartProduct.id && list[i].attributes == cartProduct.attributes) {
                        productExists = i
                        break
                    }
                }
                if (productExists >= 0) {
                    list[productExists].quantity = (list[productExists].quantity.toInt() + cartProduct.quantity.toInt()).toString()
                    // The merged line takes the incoming prices, so the latest add decides the
                    // price shown.
                    list[productExists].price = cartProduct.price
                    list[productExists].oldPrice = cartProduct.oldPrice
                } else {
                    list.add(cartProduct)
                }

                val cartProductsJson = gson.toJson(list)
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().apply {
                    putString(
                        "cart_products", cartProductsJson
                    )
                    apply()
                }
            }
        }

        /**
         * Sets the quantity on the first line with the given id; other lines sharing that id, such
         * as ones with different attributes, keep theirs. Returns false only when nothing is
         * stored; an id not in the cart still rewrites the list and returns true.
         */
        fun setCartQuantity(context: Context, productId: Int, quantity: String): Boolean {
            val gson = Gson()
            val cartProducts =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .getString("cart_products", "").toString()
            if (cartProducts.isEmpty()) {
                // Shows the error toast, so it must be called where a Toast can be shown.
                Toast.makeText(
                    context,
                    context.resources.getString(R.string.error_updating_quantity),
                    Toast.LENGTH_SHORT
                ).show()
                return false
            }

            var list: ArrayList<CartProductItem>
            val type = object : TypeToken<ArrayList<CartProductItem>>() {}.type
            try {
                list = gson.fromJson(cartProducts, type)
            } catch (e: Exception) {
                e.printStackTrace()
                // A malformed stored cart decodes to an empty list, and the write below then
                // stores that empty list.
                list = arrayListOf()
            }
            var productIndex = -1
            for (i in list.indices) {
                if (list[i].id == productId) {
                    productIndex = i
                    break
                }
            }
            if (productIndex >= 0) {
                list[productIndex].quantity = quantity
            }

            val cartProductsJson = gson.toJson(list)
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().apply {
                putString(
                    "cart_products", cartProductsJson
                )
                apply()
            }
            return true
        }

        /**
         * Removes the line at the index of the list getCartProducts returns; the list is written
         * back in de-duplicated form.
         */
        fun removeCartProduct(index: Int, context: Context) {
            val gson = Gson()
            val cartProducts =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .getString("cart_products", "").toString()
            var list: ArrayList<CartProductItem>
            val type = object : TypeToken<ArrayList<CartProductItem>>() {}.type
            try {
                list = gson.fromJson(cartProducts, type)
            } catch (e: Exception) {
                e.printStackTrace()
                list = arrayListOf()
            }
            // the index refers to the de-duplicated list shown by getCartProducts
            if (list.isNotEmpty() && list.size != 1) {
                list = list.distinct() as ArrayList<CartProductItem>
            }
            // An out-of-range index is caught, and the list is still written back unchanged apart
            // from de-duplication.
            try {
                list.removeAt(index)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val cartProductsJson = gson.toJson(list)
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().apply {
                putString(
                    "cart_products", cartProductsJson
                )
                apply()
            }
        }

        /**
         * Removing the key makes every cart reader see an empty string and return an empty result.
         */
        fun clearCart(context: Context) {
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().apply {
                remove("cart_products")
                apply()
            }
        }

        /**
         * Returns an empty list when nothing is stored or decoding fails. Lists of two or more
         * pass through distinct(), which keeps the first of equal items and their order.
         */
        fun getCartProducts(context: Context): ArrayList<CartProductItem> {
            val gson = Gson()
            val cartProducts =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .getString("cart_products", "").toString()
            var items = arrayListOf<CartProductItem>()
            if (cartProducts.isNotEmpty()) {
                try {
                    val pageType = object : TypeToken<ArrayList<CartProductItem>>() {}.type
                    items = gson.fromJson(cartProducts, pageType)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return arrayListOf()
                }
            }
            if (items.isNotEmpty() && items.size != 1) {
                items = items.distinct() as ArrayList<CartProductItem>
            }
            return items
        }

        /**
         * Returns the quantity of the first stored line with the product id, or 0 when there is
         * none. Example: lines (id 7, "2") and (id 7, "4") give 2.
         */
        fun getQuantityOfProductAddedInCart(productId: Int, context: Context): Int {
            val gson = Gson()
            val cartProducts =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .getString("cart_products", "").toString()
            var items = arrayListOf<CartProductItem>()
            if (cartProducts.isNotEmpty()) {
                try {
                    val pageType = object : TypeToken<ArrayList<CartProductItem>>() {}.type
                    items = gson.fromJson(cartProducts, pageType)
                } catch (e: Exception) {
                    e.printStackTrace()
                    items = arrayListOf()
                }
            }
            if (items.isNotEmpty()) {
                val singleProductList = arrayListOf<CartProductItem>()
                for (i in items) {
                    if (i.id == productId) {
                        singleProductList.add(i)
                    }
                }
                if (singleProductList.isNotEmpty()) {
                    return singleProductList.first().quantity.toInt()
                }
            }
            return 0
        }

        /**
         * Passing an empty string removes the key, so logging out can clear the cookies through
         * the same call that stores them.
         */
        fun saveAuthCookies(context: Context, auth_cookies_json: String) {
            if (auth_cookies_json.isEmpty()) {
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().apply {
                    remove(
                        "auth_cookies"
                    )
                    apply()
                }
            } else {
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString(
                    "auth_cookies",
                    auth_cookies_json
                ).apply()
            }
        }

        /**
         * When the key is absent, Gson decodes the empty string to null, hence the nullable
         * result.
         */
        fun getAuthCookies(context: Context): AuthCookiesData? {
            val authCookies =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .getString("auth_cookies", "").toString()
            return Gson().fromJson(authCookies, AuthCookiesData::class.java)
        }

        /**
         * Same null result as getAuthCookies when no login data has been saved.
         */
        fun getLoginData(context: Context): LoginData? {
            val loginData =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .getString("login_data", "").toString()
            return Gson().fromJson(loginData, LoginData::class.java)
        }

        /**
         * Stores the JSON exactly as given; getLoginData decodes it on each read.
         */
        fun saveLoginData(context: Context, loginDataJson: String) {
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit()
                .putString("login_data", loginDataJson).apply()
        }

        /**
         * Null when saveUserProfileData has not stored anything.
         */
        fun getUserProfileData(context: Context): UserProfileData? {
            val userProfileData =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .getString("user_profile_data", "").toString()
            return Gson().fromJson(userProfileData, UserProfileData::class.java)
        }

        fun saveUserProfileData(context: Context, userDataJson: String) {
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString(
                "user_profile_data",
                userDataJson
            ).apply()
        }

        /**
         * Empty list when nothing is stored; the instance's saveCategoryChildList is the writer.
         */
        fun getCategoryChildList(context: Context): List<PageItem> {
            val categoryChildListJson =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .getString("category_child_list", "").toString()
            var data: List<PageItem> = arrayListOf()
            if (categoryChildListJson.isNotEmpty()) {
                data =
                    Gson().fromJson(categoryChildListJson, object : TypeToken<ArrayList<PageItem>>() {}.type)
            }
            return data
        }

        /**
         * Accepts a list of any element type; Gson writes each element as JSON.
         */
        fun saveWishList(context: Context, arrayList: ArrayList<*>) {
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString(
                "wish_list",
                Gson().toJson(arrayList)
            ).apply()
        }

        /**
         * Decodes with the raw ArrayList class, so Gson builds elements from the JSON shape:
         * numbers become Double and objects become maps. Example: a stored [12,15] comes back as
         * [12.0, 15.0]. A stored "0" is handled like an empty value.
         */
        fun getWishList(context: Context): ArrayList<*> {
            val wishListJson = context.getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                0
            ).getString("wish_list", "").toString()
            var wishList: ArrayList<*> = arrayListOf<Any>()
            if (wishListJson != "0" && wishListJson.isNotEmpty()) {
                wishList = Gson().fromJson(wishListJson, ArrayList::class.java)
            }
            return wishList
        }

        /**
         * Billing details kept on the device, separate from the user profile; getLocalBillingData
         * reads them back.
         */
        fun saveLocalBillingData(context: Context, billing: Billing) {
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString(
                "local_billing_data",
                Gson().toJson(billing)
            ).apply()
        }

        /**
         * Null when no billing data has been saved.
         */
        fun getLocalBillingData(context: Context): Billing? {
            val billingDataJson = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString(
                "local_billing_data",
                ""
            ).toString()
            if (billingDataJson.isEmpty()) return null
            return Gson().fromJson(
                billingDataJson,
                Billing::class.java
            )
        }

        /**
         * Shipping details kept on the device, read back by getLocalShippingData.
         */
        fun saveLocalShippingData(context: Context, shipping: Shipping) {
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString(
                "local_shipping_data",
                Gson().toJson(shipping)
            ).apply()
        }

        /**
         * Null when no shipping data has been saved.
         */
        fun getLocalShippingData(context: Context): Shipping? {
            val shippingDataJson = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString(
                "local_shipping_data",
                ""
            ).toString()
            if (shippingDataJson.isEmpty()) return null
            return Gson().fromJson(
                shippingDataJson,
                Shipping::class.java
            )
        }

        /**
         * Replaces the stored dashboard as a whole; getDashboardData returns null until this has
         * run.
         */
        fun saveDashboardData(context: Context, dashboardData: DashboardData) {
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString(
                "dashboard_data",
                Gson().toJson(dashboardData)
            ).apply()
        }

        fun getDashboardData(context: Context): DashboardData? {
            val dashboardDataJson = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString(
                "dashboard_data",
                ""
            ).toString()
            if (dashboardDataJson.isEmpty()) return null
            return Gson().fromJson(
                dashboardDataJson,
                DashboardData::class.java
            )
        }

        /**
         * Shipping, billing and all-country lists each have their own key, so saving one never
         * changes the others.
         */
        fun saveShippingCountries(context: Context, countries: ArrayList<CountryDataItem>) {
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString(
                "shipping_countries",
                Gson().toJson(countries)
            ).apply()
        }

        /**
         * Empty list when no shipping countries are stored.
         */
        fun getShippingCountries(context: Context): List<CountryDataItem> {
            val shippingCountriesJson = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString(
                "shipping_countries",
                ""
            ).toString()
            var data: List<CountryDataItem> = arrayListOf()
            if (shippingCountriesJson.isNotEmpty()) {
                data = Gson().fromJson(shippingCountriesJson, object : TypeToken<ArrayList<CountryDataItem>>() {}.type)
            }
            return data
        }

        fun saveBillingCountries(context: Context, countries: ArrayList<CountryDataItem>) {
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString(
                "billing_countries",
                Gson().toJson(countries)
            ).apply()
        }

        /**
         * Empty list when no billing countries are stored.
         */
        fun getBillingCountries(context: Context): List<CountryDataItem> {
            val billingCountriesJson = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString(
                "billing_countries",
                ""
            ).toString()
            var data: List<CountryDataItem> = arrayListOf()
            if (billingCountriesJson.isNotEmpty()) {
                data = Gson().fromJson(billingCountriesJson, object : TypeToken<ArrayList<CountryDataItem>>() {}.type)
            }
            return data
        }

        fun saveAllCountries(context: Context, data: List<CountryDataItem>) {
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString(
                "all_countries",
                Gson().toJson(data)
            ).apply()
        }

        /**
         * Empty list when the full country list has not been stored.
         */
        fun getAllCountries(context: Context): List<CountryDataItem> {
            val allCountriesJson = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString(
                "all_countries",
                ""
            ).toString()
            var data: List<CountryDataItem> = arrayListOf()
            if (allCountriesJson.isNotEmpty()) {
                data = Gson().fromJson(allCountriesJson, object : TypeToken<ArrayList<CountryDataItem>>() {}.type)
            }
            return data
        }

        /**
         * Null when no shipping-method response is stored under this key.
         */
        fun getShippingMethodResponse(context: Context): ShippingMethodResponse? {
            val shippingMethodResponseJson = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString(
                "shipping_method_response",
                ""
            ).toString()
            if (shippingMethodResponseJson.isEmpty()) return null
            return Gson().fromJson(
                shippingMethodResponseJson,
                ShippingMethodResponse::class.java
            )
        }


        /**
         * Returns the list newest first, in the order addRecentlyViewedProduct writes it, and logs
         * the raw JSON under the tag PRODUCTS. An empty list is returned when nothing is stored or
         * decoding fails.
         */
        fun getRecentlyViewedProducts(context: Context): ArrayList<Value> {
            val gson = Gson()
            val products =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .getString("recently_viewed_products", "").toString()
            Log.d("PRODUCTS", products)
            var items: ArrayList<Value> = arrayListOf()
            if (products.isNotEmpty()) {
                try {
                    val pageType = object : TypeToken<ArrayList<Value>>() {}.type
                    items = gson.fromJson(products, pageType)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return arrayListOf()
                }
            }
            return items
        }


        /**
         * The search history of one kind of search ("product", "page", "post"; any other kind is
         * the custom search's), newest first; empty when nothing is stored.
         */
        @JvmStatic
        fun getSearchHistory(context: Context, kind: String): ArrayList<String> {
            // searchKey picks the same key that saveSearchHistory writes for this kind, so reads
            // and writes stay paired.
            val json = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                .getString(searchKey(kind), "").toString()
            if (json.isEmpty()) return arrayListOf()
            return Gson().fromJson(json, object : TypeToken<ArrayList<String>>() {}.type)
        }

        /** Stores the search history of one kind, under the key its save function uses. */
        @JvmStatic
        fun saveSearchHistory(context: Context, kind: String, history: ArrayList<String>) = when (kind) {
            "product" -> saveProductSearch(context, history)
            "page" -> savePageSearch(context, history)
            "post" -> savePostSearch(context, history)
            else -> saveCustomSearch(context, history)
        }

        /**
         * Must map each kind to the same key as the matching save function; any unknown kind falls
         * to customSearch in both places.
         */
        private fun searchKey(kind: String) = when (kind) {
            "product" -> "productSearch"
            "page" -> "pageSearch"
            "post" -> "postSearch"
            else -> "customSearch"
        }
    }

    /**
     * Reuses the companion's instance field, so an instance assigned there directly is returned
     * too, and a new one is built only while the field is null.
     */
    object InstanceHolder {
        fun getInstance(): ApiData {
            if (instance == null) {
                instance = ApiData()
            }
            return instance!!
        }
    }
}
