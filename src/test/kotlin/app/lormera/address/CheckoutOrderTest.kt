/*
 * Robolectric tests cover the store's custom checkout fields, placing an order, and the orders
 * list, all against a local shop server made fresh in setUp. The field and order screens are
 * classic views reached through their bindings, while the checkout summary's Continue is a Compose
 * node found by text. Before CheckoutFragment opens, the tests set customFieldsDone on the shared
 * checkout view model, so Continue skips the custom fields step and shows the order part held in
 * addressFragment. Server calls finish on other threads, so every result is awaited with waitFor.
 */
package app.lormera.address

import android.app.Application
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.lormera.address.ShopTestSupport.addToCart
import app.lormera.address.ShopTestSupport.get
import app.lormera.address.ShopTestSupport.home
import app.lormera.address.ShopTestSupport.open
import app.lormera.address.ShopTestSupport.saveCountries
import app.lormera.address.ShopTestSupport.signIn
import app.lormera.address.ShopTestSupport.startShop
import app.lormera.address.ShopTestSupport.waitFor
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.userProfile.Billing
import app.lormera.android.network.models.userProfile.Shipping
import com.google.android.material.textfield.TextInputEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import shop.ShopServer

@RunWith(RobolectricTestRunner::class)
class CheckoutOrderTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: ShopServer

    @Before
    fun setUp() {
        server = startShop(context)
        // Countries are saved before any screen opens, so address screens can resolve codes.
        saveCountries(context, server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun customFieldInputsReachTheirFieldsAndRequiredOnesAreAskedFor() {
        val fields = open(home(), CheckoutFieldsFragment())
        // The fields arrive from the server, so their views exist only after this list fills.
        waitFor { fields.fields().isNotEmpty() }
        val container = fields.binding.fieldsContainer
        val vat = container.findViewWithTag<TextInputEditText>("billing_vat")
        vat.requestFocus()
        vat.setText("GB123")
        container.findViewWithTag<CheckBox>("gift_wrap").isChecked = true
        // Continue stops at the first required field still empty and names it in the toast.
        fields.binding.btnContinue.performClick()
        assertEquals("Fill in Delivery time", ShadowToast.getTextOfLatestToast())

        val slots = container.findViewWithTag<RadioGroup>("delivery_slot")
        // The second option of the slot group is the one the assertion expects to read back as
        // "Evening".
        slots.check(slots.getChildAt(1).id)
        val byName = fields.fields().associateBy { it.name }
        // Each field keeps its input as text: typed text as typed, a ticked box as "true", and a
        // radio choice as the option's label.
        assertEquals(listOf("GB123", "true", "Evening"), listOf("billing_vat", "gift_wrap", "delivery_slot").map { byName[it]!!.userInput })
    }

    @Test
    fun orderIsPlacedWithTheMethodsOfTheAddressEmptiesTheCartAndIsListed() {
        signIn(context, server)
        // Per the assertions below, this puts two of product 12 at $15.00 in the cart, a subtotal
        // of 30.00.
        addToCart(context, server, 12, 2, "$15.00")
        val activity = home()
        open(activity, CartFragment())
        CheckoutSupport.checkoutViewModel(activity).customFieldsDone = true // the store's fields are filled in
        val checkout = open(activity, CheckoutFragment())
        compose.onNodeWithText("Continue").performClick()
        // Continue has created the order part, so it is not null here.
        val order = checkout.addressFragment!!
        // The shipping and payment methods load separately, so the test waits until both groups
        // have their two options.
        waitFor { order.binding.rgShippingMethods.childCount == 2 && order.binding.rgPaymentMethods.childCount == 2 }
        val methods = order.binding.rgShippingMethods
        assertEquals("Flat rate ($5.00)", (methods.getChildAt(0) as RadioButton).text)
        assertEquals("Direct bank transfer", (order.binding.rgPaymentMethods.getChildAt(1) as RadioButton).text)

        methods.check(methods.getChildAt(1).id) // free shipping needs 100.00
        order.binding.rgPaymentMethods.check(order.binding.rgPaymentMethods.getChildAt(0).id)
        order.binding.btnPlaceOrder.performClick()
        // With a 30.00 subtotal, the server refuses free shipping, and its message reaches the
        // toast unchanged.
        waitFor { ShadowToast.getTextOfLatestToast() == "Free shipping needs an order of at least 100.00." }
        methods.check(methods.getChildAt(0).id)
        order.binding.btnPlaceOrder.performClick()
        waitFor { order.binding.tvOrderResult.text.contains("Status: processing") }
        // 30.00 for the goods plus the 5.00 flat rate gives the 35.00 total.
        assertTrue(order.binding.tvOrderResult.text.startsWith("Order #1001 placed: $35.00"))
        // A placed order empties the local cart, resets the cart badge to "0", and lowers the
        // product's stock on the server.
        assertTrue(ApiData.getCartProducts(context).isEmpty())
        assertEquals("0", activity.cartCount)
        assertTrue(get(server, "/api/products/12").contains("\"stock_quantity\":28"))

        val orders = open(activity, MyOrdersFragment())
        waitFor { orders.binding.rvOrders.adapter!!.itemCount == 1 }
        // The list is measured and laid out by hand so that its first row is created and bound
        // before it is read.
        orders.binding.rvOrders.measure(0, 0)
        orders.binding.rvOrders.layout(0, 0, 1000, 1000)
        val row = orders.binding.rvOrders.findViewHolderForAdapterPosition(0)!!.itemView as android.widget.TextView
        // Each row shows the order number, status and total, joined by middle dots.
        assertEquals("Order #1001 · processing · 35.00", row.text.toString())
        // Retry stays hidden when the list loads.
        assertEquals(View.GONE, orders.binding.btnRetry.visibility)
    }

    @Test
    fun aGuestsOrderWithCreateAccountTickedMakesAnAccountThatSignsIn() {
        // One of product 16 at $9.00, for a guest with saved addresses.
        addToCart(context, server, 16, 1, "$9.00")
        ApiData.saveLocalBillingData(context, Billing("Ann", "Lee", "", "5 Elm Street", "", "Austin", "TX", "73301", "US", "ann@example.com", "5550101"))
        ApiData.saveLocalShippingData(context, Shipping("Ann", "Lee", "", "5 Elm Street", "", "Austin", "TX", "73301", "US", ""))
        val activity = home()
        CheckoutSupport.checkoutViewModel(activity).customFieldsDone = true
        val checkout = open(activity, CheckoutFragment())
        // Ticking the box shows the password field that the next line fills in.
        compose.onNodeWithText("Create an account with these details").performClick()
        compose.onNodeWithTag("account_password").performTextInput("ann-pass-1")
        compose.onNodeWithText("Continue").performClick()
        val order = checkout.addressFragment!!
        // Only the payment group is awaited here, since the order is placed with its default
        // shipping choice.
        waitFor { order.binding.rgPaymentMethods.childCount == 2 }
        order.binding.rgPaymentMethods.check(order.binding.rgPaymentMethods.getChildAt(0).id)
        order.binding.btnPlaceOrder.performClick()
        waitFor { order.binding.tvOrderResult.text.contains("Status: processing") }

        // Signing in with the new password shows the account exists, and its orders carry the
        // guest's billing email.
        signIn(context, server, "ann@example.com", "ann-pass-1")
        assertTrue(get(server, "/api/orders", ApiData.getLoginData(context)!!.access_token).contains("\"email\":\"ann@example.com\""))
    }

    @Test
    fun ordersOfNobodySignedInShowTheFirstPagesError() {
        // With no one signed in, the first page request fails, so the screen shows the retry
        // button and a generic message.
        val orders = open(home(), MyOrdersFragment())
        waitFor { orders.binding.btnRetry.visibility == View.VISIBLE }
        assertEquals("Please try again later", orders.binding.tvOrdersMessage.text.toString())
    }
}
