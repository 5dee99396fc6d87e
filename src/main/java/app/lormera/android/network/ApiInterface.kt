/*
 * Declares the shop server's HTTP calls as Retrofit suspend functions, which Retrofit turns into
 * an implementation. Nearly every call takes its full address through @Url, so the base URL only
 * matters for fetchApps, logout and deviceLogin, whose relative paths are resolved against it.
 * Headers travel per call as a map, query values as @Query or @QueryMap entries, and bodies as
 * objects the converter serialises. Calls returning a model type throw Retrofit's HttpException on
 * a non-2xx status, while fetchApps and deviceLogin return Response so the caller reads the status
 * itself.
 */
package app.lormera.android.network

import app.lormera.android.network.models.adminLogout.EmptyClass
import app.lormera.android.network.models.asyncDashboard.DashboardData
import app.lormera.android.network.models.asyncDashboard.Value
import app.lormera.android.network.models.authCookies.AuthCookiesData
import app.lormera.android.network.models.blogCategories.BlogCategories
import app.lormera.android.network.models.cart.CouponModelElement
import app.lormera.android.network.models.cart.VerifyCartItems
import app.lormera.android.network.models.changePassword.ChangePasswordData
import app.lormera.android.network.models.forgotPassword.ForgotPasswordData
import app.lormera.android.network.models.cart.VerifyCartItemsResponse
import app.lormera.android.network.models.checkoutFields.CheckoutFieldData
import app.lormera.android.network.models.countries.CountryData
import app.lormera.android.network.models.order.CreateOrderResponse
import app.lormera.android.network.models.payments.PaymentMethodResponse
import app.lormera.android.network.models.customApi.pages.CustomPageList
import app.lormera.android.network.models.customApi.webview.CustomApiWebview
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.android.network.models.filterSort.FilterResponse
import app.lormera.android.network.models.initData.InitData
import app.lormera.android.network.models.login.LoginData
import app.lormera.android.network.models.login.VerifyUserData
import app.lormera.android.network.models.myApps.AllAppsResponse
import app.lormera.android.network.models.pageDetailResponse.PageDetailResponse
import app.lormera.android.network.models.pagesData.PagesData
import app.lormera.android.network.models.postDetailResponse.PostDetailResponse
import app.lormera.android.network.models.postsData.PostsData
import app.lormera.android.network.models.reviewRating.ReviewRatingData
import app.lormera.android.network.models.reviews.ReviewsDataItem
import app.lormera.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.lormera.android.network.models.rewards.PointsRewardsSettings
import app.lormera.android.network.models.rewards.RewardDiscountModel
import app.lormera.android.network.models.rewards.RewardsData
import app.lormera.android.network.models.settings.SettingsData
import app.lormera.android.network.models.shipping.ShippingMethodModel
import app.lormera.android.network.models.shipping.ShippingMethodResponse
import app.lormera.android.network.models.submitReview.SubmitReviewData
import app.lormera.android.network.models.userProfile.UserProfileData
import app.lormera.android.network.models.variations.VariationsData
import app.lormera.android.network.models.wishlist.AddWishList
import com.google.gson.JsonElement
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The shop server's API. The first URL argument of a call is the full URL that the default data
 * names for it; the headers come from BaseRepository.buildHeaders.
 */
interface ApiInterface {
    /**
     * The reply body is parsed straight into DefaultData; a parse failure or a non-2xx status
     * comes out as an exception from the suspend call.
     */
    @GET
    suspend fun getDefaultData(@Url url: String, @HeaderMap headers: HashMap<String, String>): DefaultData

    @GET
    suspend fun getInitData(@Url url: String, @HeaderMap headers: HashMap<String, String>): InitData

    /**
     * appSettings and getAppSettings have the same request and reply; both parse SettingsData.
     */
    @GET
    suspend fun appSettings(@Url url: String, @HeaderMap headers: HashMap<String, String>): SettingsData

    @GET
    suspend fun getAppSettings(@Url url: String, @HeaderMap headers: HashMap<String, String>): SettingsData

    /**
     * asyncDashboard and getAsyncDashboard likewise share one shape; DashboardData is a list type,
     * so the reply is read as an array of sections.
     */
    @GET
    suspend fun asyncDashboard(@Url url: String, @HeaderMap headers: HashMap<String, String>): DashboardData

    @GET
    suspend fun getAsyncDashboard(@Url url: String, @HeaderMap headers: HashMap<String, String>): DashboardData

    /**
     * store_id is added to the query of url, after any query url already carries; the reply stays
     * raw JSON for the caller to pick apart.
     */
    @GET
    suspend fun menuData(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Query("store_id") storeId: String
    ): JsonElement

    /**
     * The map becomes the request body as given; its keys are whatever the caller puts in, none
     * are fixed here.
     */
    @POST
    suspend fun userLogin(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Body body: HashMap<String, String>
    ): LoginData

    @POST
    suspend fun verifyUser(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Body body: HashMap<String, String>
    ): VerifyUserData

    /**
     * Any values let the registration body mix text with numbers or nested values, unlike
     * userLogin's string-only map.
     */
    @POST
    suspend fun registerUser(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Body body: HashMap<String, Any>
    ): LoginData

    @GET
    suspend fun getUserAuthCookies(@Url url: String, @HeaderMap headers: HashMap<String, String>): AuthCookiesData

    /**
     * getUserProfile and userProfile are the same GET, both parsed into UserProfileData.
     */
    @GET
    suspend fun getUserProfile(@Url url: String, @HeaderMap headers: HashMap<String, String>): UserProfileData

    @GET
    suspend fun userProfile(@Url url: String, @HeaderMap headers: HashMap<String, String>): UserProfileData

    /**
     * getAllBlogCategories and blogCategories are the same GET, both returning the category tree.
     */
    @GET
    suspend fun getAllBlogCategories(@Url url: String, @HeaderMap headers: HashMap<String, String>): BlogCategories

    @GET
    suspend fun blogCategories(@Url url: String, @HeaderMap headers: HashMap<String, String>): BlogCategories

    @GET
    suspend fun getCustomPageList(@Url url: String, @HeaderMap headers: HashMap<String, String>): CustomPageList

    /**
     * Each map entry becomes key=value in the query through toString; Retrofit rejects a null key
     * or value when the call is made.
     */
    @GET
    suspend fun paginatedPages(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap params: HashMap<String, Any>
    ): PagesData

    /**
     * Search results come back as PostsData, the same type as a posts listing.
     */
    @GET
    suspend fun customSearch(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap params: HashMap<String, Any>
    ): PostsData

    @GET
    suspend fun getNewProducts(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap params: HashMap<String, Any>
    ): List<Value>

    /**
     * Retrofit rejects a null url or a null body when the call is made, so the nullable types do
     * not make either optional; the reply is raw JSON.
     */
    @POST
    suspend fun newProducts(
        @Url url: String?,
        @HeaderMap headers: HashMap<String, String>,
        @Body body: HashMap<String, Any>?
    ): JsonElement

    /**
     * One product, picked by the id the caller builds into url; the reply is the same Value type
     * used in lists.
     */
    @GET
    suspend fun getProductDetails(@Url url: String, @HeaderMap headers: HashMap<String, String>): Value

    @GET
    suspend fun getProductVariations(@Url url: String, @HeaderMap headers: HashMap<String, String>): VariationsData

    /**
     * Here the query map comes before the headers; Retrofit binds by annotation, so only callers
     * need to keep the order right.
     */
    @GET
    suspend fun getProductReviews(
        @Url url: String,
        @QueryMap params: HashMap<String, Any>,
        @HeaderMap headers: HashMap<String, String>
    ): List<ReviewsDataItem>

    /**
     * The product query and the map's entries merge into one query string: productId "42" with the
     * map {a=1} sends ?product=42&a=1.
     */
    @GET
    suspend fun getRatingData(
        @Url url: String,
        @Query("product") productId: String,
        @QueryMap ratingCounts: HashMap<String, Int>,
        @HeaderMap headers: HashMap<String, String>
    ): ReviewRatingData

    @POST
    suspend fun submitReview(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Body body: HashMap<String, Any>
    ): SubmitReviewData

    @GET
    suspend fun productRelatedProducts(@Url url: String, @HeaderMap headers: HashMap<String, String>): List<Value>

    /**
     * rewardsAndPoints and getRewardsAndPoints parse different replies: the points settings versus
     * RewardsData.
     */
    @GET
    suspend fun rewardsAndPoints(@Url url: String, @HeaderMap headers: HashMap<String, String>): PointsRewardsSettings

    @GET
    suspend fun getRewardsAndPoints(@Url url: String, @HeaderMap headers: HashMap<String, String>): RewardsData

    /**
     * The typed model is serialised whole as the body; the reply lists the discounts it yields.
     */
    @POST
    suspend fun getEffectiveDiscount(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Body body: EffectiveRewardsDiscountModel
    ): List<RewardDiscountModel>

    /**
     * addWishList and removeFromWishList send the same AddWishList body and both reply with a list
     * of strings.
     */
    @POST
    suspend fun addWishList(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Body body: AddWishList
    ): ArrayList<String>

    @POST
    suspend fun removeFromWishList(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Body body: AddWishList
    ): ArrayList<String>

    /**
     * The body is the first parameter here; order is free because each parameter is bound by its
     * annotation.
     */
    @POST
    suspend fun verifyCartItems(
        @Body body: VerifyCartItems,
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>
    ): VerifyCartItemsResponse

    @POST
    suspend fun getShippingMethods(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Body body: ShippingMethodModel
    ): List<ShippingMethodResponse>

    /**
     * Posts the shipping fields and parses the reply as the updated profile.
     */
    @POST
    suspend fun updateShippingDetails(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Body body: HashMap<String, Any>
    ): UserProfileData

    /**
     * Elements come back untyped, so callers must convert each one themselves.
     */
    @GET
    suspend fun getOrderDetails(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap params: HashMap<String, Any>
    ): List<Any>

    @GET
    suspend fun getFilterList(@Url url: String, @HeaderMap headers: HashMap<String, String>): List<FilterResponse>

    @POST
    suspend fun getPostDetails(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Body body: HashMap<String, Any>
    ): PostDetailResponse

    @GET
    suspend fun getCustomApiData(@Url url: String, @HeaderMap headers: HashMap<String, String>): CustomApiWebview

    /**
     * Relative path, resolved against Retrofit's base URL; Response keeps the status so a refusal
     * does not throw, and body() is null then.
     */
    @GET("api/admin/apps")
    suspend fun fetchApps(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap params: HashMap<String, Any>
    ): Response<AllAppsResponse>

    /**
     * Relative path with no request body; the reply type holds no fields.
     */
    @POST("api/admin/logout")
    suspend fun logout(@HeaderMap headers: HashMap<String, String>): EmptyClass

    @GET
    suspend fun getPageDetails(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap params: HashMap<String, Any>
    ): PageDetailResponse

    @POST
    suspend fun editProfile(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Body body: HashMap<String, Any>
    ): UserProfileData

    @POST
    suspend fun changePassword(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Body body: HashMap<String, String>
    ): ChangePasswordData

    @POST
    suspend fun forgotPassword(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Body body: HashMap<String, String>
    ): ForgotPasswordData

    /**
     * A string map is posted and the reply is parsed as a profile.
     */
    @POST
    suspend fun deleteUser(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Body body: HashMap<String, String>
    ): UserProfileData

    @GET
    suspend fun getWishList(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap params: HashMap<String, Any>
    ): List<Value>
    /** The admin token for a device signed in on the web sign-in page (LoginWorkerClass); refused (401) until then. */
    @GET("api/admin/device-login")
    suspend fun deviceLogin(@Query("deviceid") deviceId: String): Response<app.lormera.android.network.models.myApps.DeviceLoginResponse>
    /** The product category tree under the category in the URL's query (every node with its children). */
    @GET
    suspend fun getAllCategories(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>
    ): List<app.lormera.android.network.models.productCategory.Children>

    @GET
    suspend fun getCoupon(@Url url: String, @HeaderMap headers: HashMap<String, String>): List<CouponModelElement>

    @GET
    suspend fun getCountryData(@Url url: String, @HeaderMap headers: HashMap<String, String>): CountryData

    @GET
    suspend fun getPaymentMethods(@Url url: String, @HeaderMap headers: HashMap<String, String>): List<PaymentMethodResponse>

    @POST
    suspend fun createOrder(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>,
        @Body body: HashMap<String, Any>
    ): CreateOrderResponse

    /**
     * Left as raw JSON; the caller decodes the order fields itself.
     */
    @GET
    suspend fun getCheckoutOrderDetails(@Url url: String, @HeaderMap headers: HashMap<String, String>): JsonElement

    @GET
    suspend fun getCheckoutFields(@Url url: String, @HeaderMap headers: HashMap<String, String>): CheckoutFieldData
}
