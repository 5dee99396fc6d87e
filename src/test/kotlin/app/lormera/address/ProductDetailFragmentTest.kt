/*
 * Robolectric and Compose tests for ProductDetailFragment inside HomeActivity. The activity is
 * launched by a Compose rule, so attribute chips and related products can be tapped as semantic
 * nodes. Setup stores default data and settings from a ShopServer. open() stores a fetched product
 * as recently viewed, pushes a new detail screen and waits until its view and productDetails
 * exist. The tests cover prices and stock, variation choice, reviews and rewards, adding to the
 * cart, the wishlist and the billing query. settle drives the looper between steps.
 */
package app.lormera.address

import android.graphics.Paint
import android.view.View
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.asyncDashboard.Value
import app.lormera.android.ui.activities.HomeActivity
import app.lormera.android.network.ApiConfig
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import shop.ShopServer

@RunWith(RobolectricTestRunner::class)
class ProductDetailFragmentTest {
    @get:Rule val compose = createAndroidComposeRule<HomeActivity>()
    private val server = ShopServer(0).start()
    /**
     * A getter, so every use reads the rule's current activity.
     */
    private val home get() = compose.activity

    @Before
    fun saveShopData() {
        ApiConfig.baseUrl = server.baseUrl()
        // As the splash does: the shop's default data and store settings, kept in ApiData.
        ApiData.getInstance().saveDefaultData(home, get("/api/default"))
        ApiData.saveSettingsData(home, get("/api/settings"))
    }

    @After
    fun stop() = server.stop()

    private fun get(path: String) = URL(server.baseUrl() + path).readText()

    /** The shop's sign-in reply (the login data the app keeps). */
    private fun signIn(username: String, password: String): String {
        // doOutput allows writing a request body, and reading inputStream sends the POST and
        // returns the raw reply, which the wishlist test stores as login data.
        val post = URL(server.baseUrl() + "/api/user/login").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        post.outputStream.use { it.write("""{"username":"$username","password":"$password"}""".toByteArray()) }
        return post.inputStream.reader().readText()
    }

    /**
     * The do-while idles the looper at least once even when until already holds, and the last idle
     * runs whatever the final check let through.
     */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do { ShadowLooper.idleMainLooper(); Thread.sleep(10) } while (!until() && System.currentTimeMillis() < deadline)
        ShadowLooper.idleMainLooper()
    }

    /** Opens a product as a list tap does: it becomes the recently viewed one, then its screen shows. */
    private fun open(id: Int): ProductDetailFragment {
        ApiData.getInstance().addRecentlyViewedProduct(home, Gson().fromJson(get("/api/products/$id"), Value::class.java), "")
        val screen = ProductDetailFragment()
        home.addFragment(screen, true)
        // Returns only once the view exists and the view model has product details, or after the
        // ten-second deadline.
        settle { screen.view != null && screen.viewModel.productDetails.value != null }
        return screen
    }

    private fun top() = home.supportFragmentManager.findFragmentById(R.id.fragment_container)

    @Test
    fun simpleAndVariableProductsShowPricesAndStock() {
        val tee = open(12).binding
        assertEquals("Cotton T-Shirt", tee.tvName.text.toString())
        assertEquals("$15.00", tee.tvPrice.text.toString())
        assertEquals("$20.00", tee.tvOldPrice.text.toString())
        // The old price must be drawn with the strike-through paint flag.
        assertTrue(tee.tvOldPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        // Worked example: the old price is $20.00 and the price is $15.00, so (20 - 15) / 20 = 25
        // %.
        assertEquals("25 %", tee.tvDiscount.text.toString())
        assertEquals("30 in stock", tee.tvStockStatus.text.toString())

        val hoodie = open(11).binding
        assertEquals("$39.00", hoodie.tvPrice.text.toString())
        assertEquals("$45.00", hoodie.tvOldPrice.text.toString())
        assertEquals("In stock", hoodie.tvStockStatus.text.toString())
        // For the variable product 11, the add-to-cart button is GONE at this point.
        assertEquals(View.GONE, hoodie.btnAddCart.visibility)
    }

    @Test
    fun choosingAttributesPicksTheVariation() {
        val screen = open(11)
        settle { screen.viewModel.variations.value != null }
        screen.binding.btnAddCart.performClick()
        // Adding before an attribute is chosen shows the variation_data_empty text followed by the
        // name of the missing attribute.
        assertEquals(home.getString(R.string.variation_data_empty) + "Size", ShadowToast.getTextOfLatestToast())

        // Requiring a click action picks the selectable M chip rather than any other node with
        // that text.
        compose.onNode(hasText("M") and hasClickAction()).performClick()
        settle { screen.viewModel.selectedVariation != null }
        assertEquals(112, screen.viewModel.selectedVariation?.id)
        // Variation 112 shows its own $45.00 price with no old price and its own stock of 4.
        assertEquals("$45.00", screen.binding.tvPrice.text.toString())
        assertEquals(View.GONE, screen.binding.tvOldPrice.visibility)
        assertEquals("4 in stock", screen.binding.tvStockStatus.text.toString())
        screen.binding.btnAddCart.performClick()
        // The stored cart line records the chosen variation's id as a string.
        assertEquals("112", ApiData.getCartProducts(home).single().variationId)
    }

    @Test
    fun reviewsPointsAndRelatedProductsShowAndOpen() {
        val screen = open(12)
        settle { screen.binding.rvReviews.adapter != null && screen.binding.productsView.recyclerView?.adapter != null }
        // Five reviews are shown, with an average rating of 4.0 printed to one decimal place.
        assertEquals("Customer Reviews (5)", screen.binding.tvCustomerReviews.text.toString())
        assertEquals("4.0", screen.binding.tvAverageRating.text.toString())
        assertEquals(5, screen.binding.rvReviews.adapter?.itemCount)
        assertEquals(2, screen.binding.productsView.recyclerView?.adapter?.itemCount)
        // The rewards block appears only after its own request has finished.
        settle { screen.binding.llRewards.visibility == View.VISIBLE }
        assertTrue(screen.binding.tvRewardsMessage.text.contains("earn 15"))

        // Tapping a related product opens a new detail screen for product 13 and stores it in
        // productWithAttributes.
        compose.onNodeWithText("Striped T-Shirt").performClick()
        settle { (top() as ProductDetailFragment).view != null }
        assertEquals(13, (top() as ProductDetailFragment).viewModel.selectedProduct?.id)
        assertEquals(13, ApiData.getInstance().productWithAttributes?.first?.id)
    }

    @Test
    fun addToCartStoresTheItemAndRefusesPastTheStock() {
        val screen = open(13)
        screen.binding.btnAddCart.performClick()
        val stored = ApiData.getCartProducts(home).single()
        assertEquals(13, stored.id)
        assertEquals("1", stored.quantity)
        assertEquals(View.VISIBLE, screen.binding.bottomView.root.visibility)

        // Setting product 13's stored quantity to 5 brings it to its limit, so the next add leaves
        // the quantity at 5.
        ApiData.setCartQuantity(home, 13, "5")
        screen.binding.btnAddCart.performClick()
        assertEquals("5", ApiData.getCartProducts(home).single().quantity)

        screen.binding.bottomView.viewCartButton.performClick() // ViewActionClickListener 1
        settle { top() is CartFragment }
        (top() as CartFragment).binding.titleBar.getChildAt(0).performClick() // its BACK: ViewActionClickListener default
        // Identity check: going back from the cart must return to this exact detail instance.
        settle { top() === screen }
        assertTrue(top() === screen)
    }

    @Test
    fun wishlistHeartAddsAndRemovesWhenSignedInAndOpensLoginOtherwise() {
        // While signed out, the wishlist heart opens the login screen.
        open(11).binding.clWishlist.performClick()
        settle { top() is LoginFragment }
        assertTrue(top() is LoginFragment)

        ApiData.saveLoginData(home, signIn("jane", "jane-pass-1"))
        val screen = open(11)
        screen.binding.clWishlist.performClick()
        // Waits until hasPendingPurchase is set and a user profile has been loaded.
        settle { screen.hasPendingPurchase && screen.viewModel.userProfile.value != null }
        assertTrue(ApiData.getWishList(home).contains("11"))
        val profile = screen.viewModel.userProfile.value
        screen.binding.clWishlist.performClick()
        // The !== check waits for a new profile object, so the removal is checked against fresh
        // data rather than the profile captured above.
        settle { !screen.hasPendingPurchase && screen.viewModel.userProfile.value !== profile }
        assertFalse(ApiData.getWishList(home).contains("11"))
    }

    @Test
    fun purchaseQueryAnswersUnpaidAndGrantsNothing() {
        val screen = open(12)
        // The billing client is not ready here, so the query returns false and no entitlement is
        // granted or logged.
        assertFalse(screen.billingClient.isReady())
        assertFalse(runBlocking { QueryAvailableProductsCoroutine(screen, "12", null) })
        assertTrue(ShadowLog.getLogs().none { it.msg.contains("Granting entitlement") })
    }
}
