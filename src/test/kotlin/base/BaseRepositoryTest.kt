/*
 * Checks how the repository's safeApiCall turns replies from a local MockWebServer into Resource
 * values. The cases are an HTTP error with and without a JSON body, a read timeout, an unparseable
 * body and a parsed success. Each call enqueues one reply, so each request gets the reply queued
 * just before it.
 */
package base

import app.lormera.android.network.ApiInterface
import app.lormera.android.network.models.defaultData.DefaultData
import app.lormera.repository.SplashRepository
import app.lormera.repository.splashDefaultData
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class BaseRepositoryTest {
    /**
     * Port 0 lets the system pick a free port on the loopback address.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
    /**
     * The 300 ms read timeout makes the NO_RESPONSE case fail quickly instead of waiting on a
     * longer default.
     */
    private val repository = SplashRepository(
        Retrofit.Builder().baseUrl(server.url("/"))
            .client(OkHttpClient.Builder().readTimeout(300, TimeUnit.MILLISECONDS).build())
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(ApiInterface::class.java)
    )

    @After
    fun stop() = server.shutdown()

    private fun call(response: MockResponse): Resource<DefaultData> = runBlocking {
        server.enqueue(response)
        // The full URL is passed in, so the request goes to /api/default on this server.
        repository.safeApiCall { splashDefaultData(repository, server.url("/api/default").toString()) }
    }

    @Test
    fun failuresBecomeTheErrorsThatCallersRead() {
        val withBody = call(
            MockResponse().setResponseCode(403).setBody("""{"message":"Not allowed","data":{"status":403}}""")
        ) as Resource.Error
        assertEquals(false, withBody.isNetworkError)
        assertEquals(403, withBody.errorCode)
        assertEquals("Not allowed", withBody.errorBody?.message)
        assertEquals(403, withBody.error?.data?.status)

        val withoutBody = call(MockResponse().setResponseCode(500)) as Resource.Error
        assertEquals(500, withoutBody.errorCode)
        assertNull(withoutBody.errorBody)

        // NO_RESPONSE keeps the connection open but sends nothing, so the read times out and the
        // error is marked as a network error.
        val timeout = call(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE)) as Resource.Error
        assertEquals(true, timeout.isNetworkError)

        val other = call(MockResponse().setBody("not json")) as Resource.Error
        // A 200 reply that is not JSON gives an error with no network flag, no code and no body.
        assertEquals(Resource.Error<Any>(false, null, null), other)
    }

    @Test
    fun successCarriesTheParsedReply() {
        val ok = call(MockResponse().setBody("""{"currency_symbol":"$"}""")) as Resource.Success
        assertEquals("$", ok.data.currency_symbol)
        // takeRequest returns the first request the server recorded, which is this test's only
        // one; its Accept and X-App-Device-Type headers are compared.
        assertEquals(
            listOf("application/json", "Android"),
            server.takeRequest().let { listOf(it.getHeader("Accept"), it.getHeader("X-App-Device-Type")) }
        )
    }
}
