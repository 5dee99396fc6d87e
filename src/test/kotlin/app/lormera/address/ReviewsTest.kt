/*
 * Drives the product detail and reviews screens inside a Robolectric HomeActivity against a local
 * ShopServer. Each test gets a new server and activity in setUp. It records a product through
 * ApiData before opening ProductDetailFragment, taps views, and then polls with waitFor until
 * replies from other threads have reached the main looper. The second test walks the same
 * write-review path twice: signed out it ends on LoginFragment, and signed in it ends on the
 * review form.
 */
package app.lormera.address

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.lormera.address.ShopTestSupport.get
import app.lormera.address.ShopTestSupport.home
import app.lormera.address.ShopTestSupport.open
import app.lormera.address.ShopTestSupport.shown
import app.lormera.address.ShopTestSupport.signIn
import app.lormera.address.ShopTestSupport.startShop
import app.lormera.address.ShopTestSupport.waitFor
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.asyncDashboard.Value
import app.lormera.android.ui.activities.HomeActivity
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import shop.ShopServer

@RunWith(RobolectricTestRunner::class)
class ReviewsTest {
    /**
     * The application context is shared by startShop and signIn, so the preferences and ApiData
     * state they write are the ones the activity reads.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: ShopServer
    private lateinit var activity: HomeActivity

    @Before
    fun setUp() {
        // startShop runs before home(), so the activity is built only after ApiConfig.baseUrl
        // points at this server and the ApiData singleton has been reset and refilled with default
        // and settings data.
        server = startShop(context)
        activity = home()
    }

    @After
    fun tearDown() = server.stop()

    /** Opens the product as a list tap does and waits for its reviews. */
    private fun product(id: Int): ProductDetailFragment {
        // Fetches the product JSON over HTTP and parses it into the app's Value model. It is
        // recorded in ApiData before ProductDetailFragment, which takes no constructor arguments,
        // is added.
        ApiData.getInstance().addRecentlyViewedProduct(activity, Gson().fromJson(get(server, "/api/products/$id"), Value::class.java), "")
        val screen = open(activity, ProductDetailFragment())
        // waitFor idles the main looper every 10 ms for up to 30 seconds, then throws
        // AssertionError, so a reviews list that never gets its adapter fails the test instead of
        // hanging.
        waitFor { screen.binding.rvReviews.adapter != null }
        return screen
    }

    @Test
    fun theArrowOpensEveryReviewWithTheRatingSummary() {
        product(12).binding.ivMoreReviews.performClick()
        val reviews = shown(activity) as ReviewsFragment
        // Both conditions are polled together, so the assertions below run only once all 5 reviews
        // are listed and the average text is filled in.
        waitFor { reviews.binding.rvReviews.adapter!!.itemCount == 5 && reviews.binding.tvAverageRating.text.isNotEmpty() }
        // The counts below give (5×1 + 4×3 + 3×1) / 5 = 20 / 5 = 4.0, which is the average
        // expected here.
        assertEquals("4.0", reviews.binding.tvAverageRating.text.toString())
        assertEquals("5 stars: 1\n4 stars: 3\n3 stars: 1\n2 stars: 0\n1 stars: 0", reviews.binding.tvRatingCounts.text.toString())
    }

    @Test
    fun aReviewIsSentAfterSignInAndCountedAndAnEmptyCommentIsRefused() {
        // Signed out, a tap on the write-review row lands on LoginFragment instead of the form.
        product(12).binding.llWriteReview.performClick()
        assertTrue(shown(activity) is LoginFragment)

        // signIn writes the token, profile and isLoggedIn flag straight to storage. The product is
        // then reopened, so a new detail screen is built after those writes.
        signIn(context, server)
        val screen = product(12)
        screen.binding.llWriteReview.performClick()
        val form = shown(activity) as WriteReviewFragment
        // A rating alone with an empty comment is refused with a toast, and the form stays shown.
        form.binding.rbRating.rating = 4f
        form.binding.btnSend.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Please write your review." }

        form.binding.etComment.setText("Fits well.")
        form.binding.btnSend.performClick()
        // === checks identity, so sending must return to this same detail instance, and its list
        // must have grown from 5 to 6.
        waitFor { shown(activity) === screen && screen.binding.rvReviews.adapter!!.itemCount == 6 }
        // Reading the product back from the server shows the new review was counted there and not
        // only on screen.
        assertEquals(6, Gson().fromJson(get(server, "/api/products/12"), Value::class.java).rating_count)
        screen.binding.ivMoreReviews.performClick()
        val reviews = shown(activity) as ReviewsFragment
        waitFor { reviews.binding.tvRatingCounts.text.isNotEmpty() }
        // The new 4-star review raises the 4-star count from 3 to 4, while the 5-star count stays
        // at 1.
        assertTrue(reviews.binding.tvRatingCounts.text.startsWith("5 stars: 1\n4 stars: 4"))
    }
}
