package app.lormera.address

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.ui.activities.HomeActivity
import app.lormera.android.network.ApiConfig
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import shop.ShopServer

/**
 * The account tests' host: the shop server stand-in, the shop's default data as the splash stores
 * it, and HomeActivity showing the account screen from its bottom menu.
 */
class AccountHost {
    val server: ShopServer = ShopServer(0).start()
    val context: Context = ApplicationProvider.getApplicationContext()
    val home: HomeActivity

    /**
     * Order matters: the base URL and default data must be in place before the activity is built,
     * because setup() runs its creation with them.
     */
    init {
        ApiConfig.baseUrl = server.baseUrl()
        ApiData.getInstance().saveDefaultData(context, URL(server.baseUrl() + "/api/default").readText())
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Every test starts on the account screen, opened from the bottom menu.
        click(home.findViewById(R.id.menu_account))
    }

    /**
     * Read on each access, since the fragment in the container changes as screens open.
     */
    val top: Fragment? get() = home.supportFragmentManager.findFragmentById(R.id.fragment_container)

    fun idle() = ShadowLooper.idleMainLooper()

    fun click(view: View) {
        view.performClick()
        idle()
    }

    /** Runs the main looper until cond holds (the app's calls answer on other threads). */
    fun waitFor(cond: () -> Boolean) {
        // After ten seconds the check throws, so a call that never answers fails the test instead
        // of looping.
        val deadline = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // The sleep gives other threads time to answer, and the idle then runs what they
            // posted to the main looper.
            Thread.sleep(20)
            idle()
        }
    }

    /** Signs in through the sign-in screen that the account header opens. */
    fun signIn(name: String, password: String) {
        click((top as AccountFragment).binding.llHeader)
        val login = top as LoginFragment
        login.binding.etUsername.setText(name)
        login.binding.etPassword.setText(password)
        click(login.binding.btnLogin)
        // Both must hold: the account screen is back and the profile is stored.
        waitFor { top is AccountFragment && ApiData.getUserProfileData(context) != null }
    }

    /** The HTTP status of a sign-in straight at the server. */
    fun serverSignIn(name: String, password: String): Int {
        val connection = URL(server.baseUrl() + "/api/user/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // Name and password go into the JSON as they are, so they must not contain quotes or
        // backslashes.
        connection.outputStream.use { it.write("""{"username":"$name","password":"$password"}""".toByteArray()) }
        // responseCode sends the request and returns the status, including 4xx, without reading
        // the body.
        return connection.responseCode
    }
}
