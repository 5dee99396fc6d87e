/*
 * Builds the ApiInterface through Retrofit from ApiSettings: an OkHttp client that uses the
 * settings' timeout for both connecting and reading, the settings' base URL, and Gson to turn
 * bodies into objects.
 */
package app.lormera.di

import app.lormera.android.network.ApiInterface
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the shop server's API for the screens' repositories.
 */
object ServiceLocator {
    fun createApi(helper: ApiSettings): ApiInterface {
        val client = OkHttpClient.Builder()
            .connectTimeout(helper.timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(helper.timeoutSeconds, TimeUnit.SECONDS)
            .build()
        // Retrofit rejects a base URL that does not end in '/', and ApiSettings.baseUrl ends in
        // exactly one.
        return Retrofit.Builder()
            .baseUrl(helper.baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiInterface::class.java)
    }
}
