/*
 * Follows the account screen's My Apps entry through the device sign-in flow. The first button
 * press starts an activity with the server's sign-in URL for this device and enqueues
 * LoginWorkerClass through WorkManager. The worker's first run stays enqueued, and no admin token
 * is set. The test then posts the sign-in form for the same device id straight to the server.
 * After a second press, MyAppsFragment shows with ClientConfig.adminToken equal to the server's
 * token.
 */
package app.lormera.android.services

import android.provider.Settings
import android.view.View
import app.lormera.android.network.ClientConfig
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.lormera.address.AccountFragment
import app.lormera.address.DeviceSignInFragment
import app.lormera.address.MyAppsFragment
import app.lormera.address.ShopTestSupport
import app.lormera.android.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The store owner's device sign-in, with WorkManager as the app's own configuration starts it. */
@RunWith(RobolectricTestRunner::class)
class DeviceSignInTest {
    /**
     * Built as a field, so the server starts, and ApiData is reset, for each test instance.
     */
    private val server = ShopTestSupport.startShop(ApplicationProvider.getApplicationContext())

    @After
    fun stop() {
        // Pending work is cancelled so retries of the worker can't run into later tests.
        // adminToken is static state and is cleared for the same reason.
        WorkManager.getInstance(ApplicationProvider.getApplicationContext()).cancelAllWork()
        server.stop()
        ClientConfig.adminToken = ""
    }

    @Test
    fun opensTheSignInPageAndMyAppsOnceTheWorkerHasTakenTheToken() {
        val activity = ShopTestSupport.home()
        // The device id is set before any tap, because it is carried into the sign-in URL as
        // deviceid=device-7.
        Settings.Secure.putString(activity.contentResolver, "android_id", "device-7")
        activity.findViewById<View>(R.id.menu_account).performClick()
        (ShopTestSupport.shown(activity) as AccountFragment).binding.tvMyApps.performClick()
        assertEquals(DeviceSignInFragment::class, ShopTestSupport.shown(activity)!!::class)

        activity.findViewById<View>(R.id.device_sign_in_button).performClick() // NavigationClickListener 1
        assertEquals(server.baseUrl() + "/sign-in?deviceid=device-7", shadowOf(activity).nextStartedActivity.dataString)
        val work = WorkManager.getInstance(activity)
        // A local function, so every call asks WorkManager afresh for the work tagged with the
        // worker's class name.
        fun tries() = work.getWorkInfosByTag(LoginWorkerClass::class.java.name).get()
        // singleOrNull requires exactly one tagged work item. ENQUEUED with runAttemptCount 1
        // means it has run once and been scheduled to run again.
        ShopTestSupport.waitFor { tries().singleOrNull()?.let { it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount == 1 } == true }
        assertEquals("", ClientConfig.adminToken) // not signed in yet: asks again later

        // The form uses the same deviceid as android_id, so the server ties this sign-in to the
        // device the worker asks about.
        val form = FormBody.Builder().add("deviceid", "device-7").add("email", "owner@example.com").add("password", "owner-pass-1").build()
        // The response body is only closed; the sign-in is checked later through the worker's
        // result.
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/sign-in").post(form).build()).execute().close()
        activity.findViewById<View>(R.id.device_sign_in_button).performClick()
        ShopTestSupport.waitFor { ShopTestSupport.shown(activity) is MyAppsFragment }
        assertEquals(server.adminToken, ClientConfig.adminToken)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount) // in place of the sign-in screen
    }
}
