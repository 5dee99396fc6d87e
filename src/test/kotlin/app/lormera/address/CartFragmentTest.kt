/*
 * Checks CartFragment's totals, quantity buttons, coupon, points and checkout routing under
 * Robolectric, with a fresh shop server for each test. Lines go into the stored cart through
 * ShopTestSupport.addToCart or ApiData, then HomeActivity opens the cart. The cart reprices its
 * lines from the server, so tests wait for the expected total before tapping anything. Rows are
 * reached through row, and results are read back from the bindings, ApiData, the view model and
 * the activity's cart count.
 */
package app.lormera.address

import android.app.Application
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.lormera.address.ShopTestSupport.addToCart
import app.lormera.address.ShopTestSupport.home
import app.lormera.address.ShopTestSupport.open
import app.lormera.address.ShopTestSupport.shown
import app.lormera.address.ShopTestSupport.signIn
import app.lormera.address.ShopTestSupport.startShop
import app.lormera.address.ShopTestSupport.waitFor
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.cart.CartProductItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import shop.ShopServer

@RunWith(RobolectricTestRunner::class)
class CartFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: ShopServer

    @Before
    fun setUp() {
        // startShop starts the server and readies the app against it; tearDown stops it after each
        // test.
        server = startShop(context)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Lays out the list by hand, since nothing draws it in the test, so that the holder at the
     * position exists; the !! fails if that row was not laid out.
     */
    private fun row(cart: CartFragment, position: Int, id: Int): View {
        val list = cart.binding.rvCartItems
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
    }

    @Test
    fun cartTakesServerPricesChangesQuantitiesAndEmptiesAfterConfirmedRemovals() {
        // Two at the server's 15.00 plus one at 9.00 gives the 39.00 waited for.
        addToCart(context, server, 12, 2, "$20.00") // the server's price is now 15.00
        addToCart(context, server, 16, 1, "$9.00")
        val activity = home()
        val cart = open(activity, CartFragment())
        waitFor { cart.binding.totalPrice.text == "$39.00" }
        assertEquals("$15.00", ApiData.getCartProducts(context)[0].price)

        // Row 1 is the 9.00 line: two of it make 30 + 18 = 48, and the badge counts 2 + 2 = 4
        // items.
        row(cart, 1, R.id.btn_plus).performClick()
        assertEquals("$48.00", cart.binding.totalPrice.text.toString())
        assertEquals("2", ApiData.getCartProducts(context)[1].quantity)
        assertEquals("4", activity.cartCount)

        row(cart, 0, R.id.btn_remove).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(2, ApiData.getCartProducts(context).size)
        // Each confirmed removal takes the new first row; idling lets the list and badge update
        // before the next row is found.
        repeat(2) {
            row(cart, 0, R.id.btn_remove).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
        }
        assertTrue(ApiData.getCartProducts(context).isEmpty())
        assertEquals(View.VISIBLE, cart.binding.emptyCartLayout.visibility)
        assertEquals(View.GONE, cart.binding.cartListLayout.visibility)
        assertEquals("0", activity.cartCount)
    }

    @Test
    fun plusOnOneOfTwoLinesOfAProductChangesThatLine() {
        for ((variation, size) in listOf(112 to "M", 111 to "S"))
            ApiData.addCartProduct(context, CartProductItem(id = 11, name = "Classic Hoodie", attributes = size, quantity = "1", price = "$45.00", variationId = "$variation"))
        val cart = open(home(), CartFragment())
        // Both lines are product 11 and differ only by variation; M was stored first, so row 1 is
        // S.
        waitFor { cart.binding.totalPrice.text == "$84.00" } // S is on sale at 39.00
        row(cart, 1, R.id.btn_plus).performClick()
        // Only the S line grows, giving 45 + 2 × 39 = 123.
        assertEquals(listOf("1", "2"), ApiData.getCartProducts(context).map { it.quantity })
        assertEquals("$123.00", cart.binding.totalPrice.text.toString())
    }

    @Test
    fun aMinimumSpendCouponComesOffWhenTheCartFallsBelowItsMinimum() {
        // Eight at 25.00 makes 200.00, exactly the coupon's minimum.
        addToCart(context, server, 14, 8, "$25.00")
        val activity = home()
        open(activity, CartFragment()).binding.btnCoupon.performClick()
        val coupon = shown(activity) as CouponFragment
        coupon.binding.couponInput.setText("big50") // at least 200.00
        coupon.binding.btnApply.performClick()
        // Waits until the server accepts the coupon before leaving the coupon screen.
        waitFor { coupon.getCouponData().coupons.size == 1 }
        activity.onBackPressedDispatcher.onBackPressed()
        val cart = shown(activity) as CartFragment
        // The coupon takes 50 off the 200.00 subtotal.
        assertEquals("$150.00", cart.binding.totalPrice.text.toString())

        // Seven left makes 175.00, below the minimum, so the coupon is dropped and its discount
        // row hidden.
        row(cart, 0, R.id.btn_minus).performClick()
        assertEquals("$175.00", cart.binding.totalPrice.text.toString())
        assertEquals(View.GONE, cart.binding.discountLayout.visibility)
    }

    @Test
    fun proceedAsksAGuestToSignInWhenTheStoreRequiresItAndOpensBillingOtherwise() {
        addToCart(context, server, 16, 1, "$9.00")
        // a store without the checkout-field-editor plugin, whose checkout starts with the addresses
        ApiData.getInstance().saveDefaultData(context, ShopTestSupport.get(server, "/api/default").replace(",{\"plugin\":\"woocommerce-checkout-field-editor/woocommerce-checkout-field-editor.php\"}", ""))
        val activity = home()
        val cart = open(activity, CartFragment())
        cart.binding.checkoutButton.performClick()
        // With guest checkout on and that plugin gone, a guest goes straight to the billing
        // address.
        assertTrue(shown(activity) is BillingAddressFragment)
        assertEquals(true, cart.cartViewModel.shippingRequired.value) // a mug is shipped
        // The view model holds the cart total as a Float.
        assertEquals(9.0f, cart.cartViewModel.cartTotal.value)

        // Turning guest checkout off in the stored settings makes checkout send a guest to sign
        // in.
        val settings = ShopTestSupport.get(server, "/api/settings").replace(
            "\"woocommerce_enable_guest_checkout\",\"value\":\"yes\"", "\"woocommerce_enable_guest_checkout\",\"value\":\"no\"")
        ApiData.saveSettingsData(context, settings)
        open(activity, CartFragment()).binding.checkoutButton.performClick()
        assertTrue(shown(activity) is LoginFragment)

        // Once signed in, checkout skips billing and opens shipping.
        signIn(context, server)
        open(activity, CartFragment()).binding.checkoutButton.performClick()
        assertTrue(shown(activity) is ShippingFragment)
        assertTrue(ApiData.getInstance().initialized) // the store ships to the billing address
    }

    @Test
    fun proceedShipsACartWithAnyLineNotKnownToBeVirtual() {
        addToCart(context, server, 16, 1, "$9.00")
        addToCart(context, server, 12, 1, "$20.00") // the server's price is now 15.00
        val cart = open(home(), CartFragment())
        waitFor { cart.binding.totalPrice.text == "$24.00" }
        // A line with no product counts as shipped, so a virtual line beside it does not stop
        // shipping.
        cart.cartItems[0].originalProduct = null // as a line added from home has none before the cart check
        cart.cartItems[1].originalProduct = cart.cartItems[1].originalProduct!!.copy(virtual = true)
        cart.binding.checkoutButton.performClick()
        assertEquals(true, cart.cartViewModel.shippingRequired.value)
    }

    @Test
    fun proceedWithAnEmptyCartOnlyAsksForProducts() {
        val activity = home()
        val cart = open(activity, CartFragment())
        cart.binding.checkoutButton.performClick()
        // Nothing is pushed; the cart stays on top.
        assertEquals(cart, shown(activity))
        assertEquals(context.getString(R.string.add_products_to_cart), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pointsAreRedeemedInTheTotalAndRemoved() {
        addToCart(context, server, 15, 1, "$120.00")
        signIn(context, server)
        val cart = open(home(), CartFragment())
        // The offer appears only once the signed-in user's points are fetched.
        waitFor { cart.binding.rewardsOfferLayout.visibility == View.VISIBLE }
        assertEquals("You have 250 points worth $2.50", cart.binding.tvRewardsPoints.text.toString())

        cart.binding.btnApplyRewards.performClick()
        // Redeeming takes 2.50 off 120.00 once the server has answered.
        waitFor { cart.binding.totalPrice.text == "$117.50" }
        assertEquals("-$2.50", cart.binding.tvRewardsAmount.text.toString())

        cart.binding.ivRewardsCancel.performClick()
        // Cancelling restores the total at once, with no wait, and hides the discount line.
        assertEquals("$120.00", cart.binding.totalPrice.text.toString())
        assertEquals(View.GONE, cart.binding.tvRewardsAmount.visibility)
    }
}
