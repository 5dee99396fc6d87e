/*
 * Robolectric tests check applying coupons to the cart against a local shop server. setUp puts two
 * of product 16 at $9.00 in the cart before each test, giving a total of 18.00. The cart opens the
 * coupon screen and passes it that total as the "total_price" argument. Codes are applied through
 * applyCode, and the server's answers come back as toasts or as coupons held by the coupon screen.
 */
package app.lormera.address

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.lormera.address.ShopTestSupport.addToCart
import app.lormera.address.ShopTestSupport.home
import app.lormera.address.ShopTestSupport.open
import app.lormera.address.ShopTestSupport.shown
import app.lormera.address.ShopTestSupport.startShop
import app.lormera.address.ShopTestSupport.waitFor
import app.lormera.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import shop.ShopServer

@RunWith(RobolectricTestRunner::class)
class CouponFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: ShopServer

    @Before
    fun setUp() {
        server = startShop(context)
        addToCart(context, server, 16, 2, "$9.00")
    }

    @After
    fun tearDown() = server.stop()

    private fun applyCode(coupon: CouponFragment, code: String) {
        // setText replaces any earlier code, so the same screen can be reused for several codes.
        coupon.binding.couponInput.setText(code)
        coupon.binding.btnApply.performClick()
    }

    @Test
    fun aValidCouponLowersTheCartTotalAndCanBeRemoved() {
        val activity = home()
        val cart = open(activity, CartFragment())
        // Two items at 9.00 each give the 18.00 the cart waits for.
        waitFor { cart.binding.totalPrice.text == "$18.00" }
        cart.binding.btnCoupon.performClick()
        val coupon = shown(activity) as CouponFragment
        // The cart hands its total to the coupon screen as a double.
        assertEquals(18.0, coupon.requireArguments().getDouble("total_price"), 0.001)

        applyCode(coupon, "welcome10")
        // The coupon is checked on the server, so the test waits for it to be held before going
        // back.
        waitFor { coupon.getCouponData().coupons.size == 1 }
        activity.onBackPressedDispatcher.onBackPressed()
        val back = shown(activity) as CartFragment
        // 18.00 less a 1.80 discount leaves 16.20; the discount is shown separately with a minus
        // sign.
        assertEquals("$16.20", back.binding.totalPrice.text.toString())
        assertEquals("-$1.80", back.binding.tvDiscount.text.toString())

        back.binding.ivDiscountCancel.performClick()
        // Removing the coupon brings the total back to 18.00.
        assertEquals("$18.00", back.binding.totalPrice.text.toString())
    }

    @Test
    fun emptyUnknownExpiredAndTooSmallCartsGetTheirMessages() {
        // Opened on its own, with the total passed in the same argument the cart uses.
        val coupon = open(home(), CouponFragment().apply { arguments = android.os.Bundle().apply { putDouble("total_price", 18.0) } })
        applyCode(coupon, "")
        // An empty code is rejected at once without a server call, which is why there is no wait
        // here.
        assertEquals(context.getString(R.string.add_coupon), ShadowToast.getTextOfLatestToast())

        applyCode(coupon, "nosuch")
        waitFor { ShadowToast.getTextOfLatestToast() == "Coupon \"nosuch\" does not exist!" }
        applyCode(coupon, "summer20")
        waitFor { ShadowToast.getTextOfLatestToast() == "This coupon has expired." }
        applyCode(coupon, "big50")
        // The minimum cart total in the message, 200.00, is well above this 18.00 cart.
        waitFor { ShadowToast.getTextOfLatestToast() == "This coupon needs a cart total of at least $200.00" }
        // None of the refused codes stays on the coupon screen.
        assertEquals(0, coupon.getCouponData().coupons.size)
    }
}
