/*
 * Checks the account screen's wishlist row end to end, using an AccountHost, an empty Compose rule
 * and direct HTTP calls. The test saves settings and sees the row is GONE while signed out. It
 * then signs in, seeds two wishlist entries at the server with wish(), opens the list, removes the
 * first card with its heart and opens the remaining product.
 */
package app.lormera.address

import android.view.View
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.lormera.android.network.ApiData
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WishListTest {
    /**
     * The empty rule sets no content itself; it finds Compose nodes inside the screens the host
     * shows.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val host = AccountHost()
    /**
     * A custom getter, so each use reads host.top afresh and throws ClassCastException if some
     * other screen is on top.
     */
    private val account get() = host.top as AccountFragment

    @After
    fun stop() = host.server.stop()

    /** Adds the product to the signed-in user's wishlist straight at the server. */
    private fun wish(productId: Int) {
        val connection = URL(host.server.baseUrl() + "/api/wishlist/add").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // The token comes from the stored login data, so wish() must run after host.signIn; before
        // that, getLoginData returns nothing and !! throws.
        connection.setRequestProperty("Authorization", "Bearer " + ApiData.getLoginData(host.context)!!.access_token)
        // The product id is sent as a JSON string, not a number.
        connection.outputStream.use { it.write("""{"id":"$productId"}""".toByteArray()) }
        // check throws IllegalStateException on any status other than 200, so a refused add stops
        // the test here.
        check(connection.responseCode == 200)
    }

    @Test
    fun theAccountsWishlistRowListsTheWishlistAHeartRemovesAProductAndATapOpensOne() {
        ApiData.saveSettingsData(host.context, URL(host.server.baseUrl() + "/api/settings").readText())
        assertEquals(View.GONE, account.binding.tvWishlist.visibility)
        host.signIn("jane", "jane-pass-1")
        wish(16)
        wish(39)

        host.click(account.binding.tvWishlist)
        val wishList = host.top as WishListFragment
        val items = { wishList.binding.productListView.pagingAdapter }
        // items() re-reads the adapter on every poll, because pagingAdapter may still be null when
        // the fragment first shows.
        host.waitFor { items()?.itemCount == 2 }
        compose.onNodeWithText("Ceramic Mug").assertExists()

        // The first card's heart: the clickable image on its photo.
        compose.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image)).onFirst().performClick()
        // One card is left after the heart tap. The stored list below keeps "39", so the first
        // card was product 16.
        host.waitFor { items()?.itemCount == 1 }
        // getWishList holds the product ids as strings in the order kept after removal.
        assertEquals(listOf("39"), ApiData.getWishList(host.context))

        compose.onNodeWithText("Desk Lamp").performClick()
        host.waitFor { host.top is ProductDetailFragment }
        // Tapping the card records the opened product in selectedProductDetails before
        // ProductDetailFragment shows.
        assertEquals(39, ApiData.getInstance().selectedProductDetails.first.id)
    }
}
