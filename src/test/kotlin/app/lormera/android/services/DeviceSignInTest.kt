package app.lormera.android.services

import android.provider.Settings
import android.view.View
import androidx.fragment.app.x0_2
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.lormera.address.DeviceSignInFragment
import app.lormera.android.R
import app.lormera.android.ui.activities.HomeActivity
import com.bumptech.glide.manager.ApiConfig
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import shop.ShopServer

@RunWith(RobolectricTestRunner::class)
class DeviceSignInTest {
    private val server = ShopServer(0).start()
    private val web = x0_2.c

    @After
    fun stop() {
        server.stop()
        x0_2.c = web; x0_2.e_4 = ""
    }

    @Test
    fun opensTheSignInPageAndTheWorkerTakesTheTokenOnceSignedIn() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        WorkManagerTestInitHelper.initializeTestWorkManager(activity, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        ApiConfig.baseUrl = server.baseUrl()
        x0_2.c = server.baseUrl() + "/"
        Settings.Secure.putString(activity.contentResolver, "android_id", "device-7")

        activity.addFragment(DeviceSignInFragment(), true)
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(R.id.device_sign_in_button).performClick() // NavigationClickListener 1

        assertEquals(server.baseUrl() + "/sign-in?deviceid=device-7", shadowOf(activity).nextStartedActivity.dataString)
        val end = System.currentTimeMillis() + 5000
        fun info() = WorkManagerImpl.getInstance(activity).getWorkInfosByTag(LoginWorkerClass::class.java.name).get().single()
        while (info().state != WorkInfo.State.ENQUEUED && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertEquals(WorkInfo.State.ENQUEUED to 1, info().state to info().runAttemptCount) // not signed in yet: asks again later
        assertEquals("", x0_2.e_4)

        val form = FormBody.Builder().add("deviceid", "device-7").add("email", "owner@example.com").add("password", "owner-pass-1").build()
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/sign-in").post(form).build()).execute().close()
        val result = runBlocking { TestListenableWorkerBuilder<LoginWorkerClass>(activity).build().doWork() }
        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(server.adminToken, x0_2.e_4)
    }
}
