package app.lormera.address

import android.content.Context
import androidx.fragment.app.Fragment
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.asyncDashboard.Value
import app.lormera.android.network.models.cart.CartProductItem
import app.lormera.android.network.models.countries.CountryData
import app.lormera.android.ui.activities.HomeActivity
import app.lormera.android.network.ApiConfig
import com.google.gson.Gson
import java.net.URL
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import shop.ShopServer

/**
 * What the cart and checkout tests share: the stand-in server, the shop data the splash would have
 * stored, a signed-in user, stored cart lines, HomeActivity and waiting for replies.
 */
object ShopTestSupport {
    fun startShop(context: Context): ShopServer {
        // Port 0 lets the system pick a free port.
        val server = ShopServer(0).start()
        ApiConfig.baseUrl = server.baseUrl()
        // Drops the held instance before any data is saved, so nothing from an earlier test
        // carries over.
        ApiData.instance = null
        ApiData.getInstance().saveDefaultData(context, get(server, "/api/default"))
        ApiData.saveSettingsData(context, get(server, "/api/settings"))
        return server
    }

    fun get(server: ShopServer, path: String, token: String? = null): String {
        val connection = URL(server.baseUrl() + path).openConnection()
        // The bearer token is added only when one is given.
        if (token != null) connection.setRequestProperty("Authorization", "Bearer $token")
        return connection.getInputStream().bufferedReader().readText()
    }

    /** The countries, as opening the cart stores them for the address forms. */
    fun saveCountries(context: Context, server: ShopServer) {
        val countries = Gson().fromJson(get(server, "/api/countries"), CountryData::class.java)
        // All three country lists get the same data.
        ApiData.saveAllCountries(context, countries)
        ApiData.saveBillingCountries(context, countries)
        ApiData.saveShippingCountries(context, countries)
    }

    /** Signs the seeded user (or another) in as the sign-in would: token, login data, profile and the flag. */
    fun signIn(context: Context, server: ShopServer, username: String = "jane", password: String = "jane-pass-1") {
        val login = URL(server.baseUrl() + "/api/user/login").openConnection() as java.net.HttpURLConnection
        login.requestMethod = "POST"
        login.doOutput = true
        login.outputStream.use { it.write("""{"username":"$username","password":"$password"}""".toByteArray()) }
        ApiData.saveLoginData(context, login.inputStream.bufferedReader().readText())
        // This must follow `saveLoginData`, since the profile request takes the access token from
        // the login data just saved.
        ApiData.saveUserProfileData(context, get(server, "/api/user/profile", ApiData.getLoginData(context)!!.access_token))
        // Mode 0 is `MODE_PRIVATE`. `apply` writes to disk later, but the value can be read at
        // once.
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putBoolean("isLoggedIn", true).apply()
    }

    /** Stores a cart line of the server's product, at the given price. */
    fun addToCart(context: Context, server: ShopServer, productId: Int, quantity: Int, price: String) {
        val product = Gson().fromJson(get(server, "/api/products/$productId"), Value::class.java)
        // Setting old price equal to price means the line shows no discount.
        ApiData.addCartProduct(context, CartProductItem(id = productId, name = product.name!!, quantity = quantity.toString(), price = price, oldPrice = price, originalProduct = product))
    }

    /**
     * `setup` takes the activity through create, start and resume.
     */
    fun home(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    fun <T : Fragment> open(activity: HomeActivity, fragment: T): T {
        activity.addFragment(fragment, true)
        // Idling runs the pending fragment transaction, so the fragment is added on return.
        ShadowLooper.idleMainLooper()
        return fragment
    }

    fun shown(activity: HomeActivity): Fragment? {
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("Timed out waiting")
    }
}
