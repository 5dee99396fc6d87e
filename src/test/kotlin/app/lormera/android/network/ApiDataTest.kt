/*
 * Exercises ApiData's locally stored cart and recently viewed list on Robolectric's application
 * context, with no server involved. Each test calls ApiData's static or instance methods and then
 * checks the outcome by reading the same stored lists back.
 */
package app.lormera.android.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.lormera.android.network.models.asyncDashboard.Value
import app.lormera.android.network.models.cart.CartProductItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ApiDataTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun localCartAddsChangesRemovesAndCounts() {
        // Two adds for id 1 merge into one line: the quantities 2 and 3 sum to 5, and the later
        // price "4.00" replaces "5.00". With the Cap line added, the cart holds 2 lines.
        ApiData.addCartProduct(context, CartProductItem(1, "Mug", "", "2", "5.00", ""))
        ApiData.addCartProduct(context, CartProductItem(1, "Mug", "", "3", "4.00", "5.00"))
        ApiData.addCartProduct(context, CartProductItem(2, "Cap", "Size: L", "1", "9.00", ""))
        assertEquals(2, ApiData.getCartProducts(context).size)
        assertEquals(5, ApiData.getQuantityOfProductAddedInCart(1, context))
        assertEquals("4.00", ApiData.getCartProducts(context)[0].price)

        // The instance setCartQuantity sets the quantity rather than adding to it, so id 2 goes
        // from 1 to 4, and it returns true.
        assertTrue(ApiData.getInstance().setCartQuantity(context, 2, "4", "simple"))
        assertEquals(4, ApiData.getQuantityOfProductAddedInCart(2, context))

        // removeCartProduct takes a list index, not a product id; index 0 is the merged Mug line
        // because it was added first.
        ApiData.removeCartProduct(0, context)
        assertEquals(listOf(2), ApiData.getCartProducts(context).map { it.id })
        assertEquals(0, ApiData.getQuantityOfProductAddedInCart(1, context))
    }

    @Test
    fun quantityOfAnEmptyCartIsRefusedWithAToast() {
        // On an empty cart the static setCartQuantity returns false and shows a toast, and it
        // doesn't create a line for id 1.
        assertFalse(ApiData.setCartQuantity(context, 1, "3"))
        assertEquals("Could not update the quantity", ShadowToast.getTextOfLatestToast())
        assertTrue(ApiData.getCartProducts(context).isEmpty())
    }

    @Test
    fun recentlyViewedIsNewestFirstAndKeepsAProductOrItsVariationsOnce() {
        val apiData = ApiData.getInstance()
        // The adds run in the order 20, 11 (parent 10), 12 (parent 10), 10, 20. The result [20,
        // 10] shows that the repeated 20 moves to the front and that both variations and their
        // parent collapse into a single entry for 10.
        apiData.addRecentlyViewedProduct(context, Value(id = 20, name = "Mug"), "")
        apiData.addRecentlyViewedProduct(context, Value(id = 11, parent_id = 10, name = "Hoodie - red"), "")
        apiData.addRecentlyViewedProduct(context, Value(id = 12, parent_id = 10, name = "Hoodie - blue"), "")
        apiData.addRecentlyViewedProduct(context, Value(id = 10, name = "Hoodie"), "")
        apiData.addRecentlyViewedProduct(context, Value(id = 20, name = "Mug"), "")
        assertEquals(listOf(20, 10), ApiData.getRecentlyViewedProducts(context).map { it.id })
    }
}
