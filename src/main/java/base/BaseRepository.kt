/*
 * buildHeaders assembles the header map sent with requests, and safeApiCall runs a suspend call
 * and maps its result or failure to a Resource; the companion object inherits both.
 */
package base

import android.util.Log
import app.lormera.android.network.ClientConfig
import app.lormera.android.network.response.ErrorBody
import com.google.gson.Gson
import resource.Resource
import java.net.SocketTimeoutException
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import kotlinx.coroutines.Dispatchers

abstract class BaseRepository {
    /** BaseRepository.safeApiCall { ... } for callers that hold no repository. */
    companion object : BaseRepository()

    fun buildHeaders(
        authorizationToken: String = "",
        clientId: String = ""
    ): HashMap<String, String> {
        /**
         * A fresh map on each call. The fixed keys and the ClientConfig credentials are always
         * present, and the two optional keys are added only for non-empty arguments; for example,
         * buildHeaders(clientId = "c1") adds client_id but no Authorization.
         */
        val header: HashMap<String, String> = HashMap()
        header["Content-Type"] = "application/json"
        header["Accept"] = "application/json"
        header["X-App-Device-Type"] = "Android"
        header["X-App-Ver"] = "1.1.1"
        header["X-App-Code-Ver"] = "2.1.16"
        header["UDID"] = "YOUR_UDID"
        header["AmsClientID"] = ClientConfig.clientId
        header["AmsClientSecret"] = ClientConfig.clientSecret
        // The demo token is only sent when the flag is set
        if (ClientConfig.sendDemoToken) {
            header["X-App-Demo-Token"] = "YOUR_DEMO_TOKEN"
        }

        if (!authorizationToken.isNullOrEmpty()) {
            header["Authorization"] = authorizationToken
        }

        if (!clientId.isNullOrEmpty()) {
            header["client_id"] = clientId
        }

        return header
    }

    /**
     * Runs the call on the IO dispatcher and turns any Throwable into a Resource instead of
     * rethrowing it. Only a timeout sets the first Error field to true.
     */
    suspend fun <T> safeApiCall(apiCall: suspend () -> T): Resource<T> {
        return withContext(Dispatchers.IO) {
            try {
                Resource.Success(apiCall())
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                Log.d("Some tag", Log.getStackTraceString(throwable.cause))
                when (throwable) {
                    is HttpException -> {
                        try {
                            // A missing response or error body fails the !!, and a malformed body
                            // fails Gson; both land in the catch below and yield Error(false,
                            // null, null), which drops the status code.
                            val errorBody = Gson().fromJson(
                                throwable.response()?.errorBody()!!.charStream(),
                                ErrorBody::class.java
                            )
                            // For example, a 404 with a parseable body gives Error(false, 404,
                            // errorBody).
                            Resource.Error(false, throwable.code(), errorBody)
                        } catch (e: Exception) {
                            Log.d("----->", throwable.toString())
                            Resource.Error(false, null, null)
                        }

                    }
                    is SocketTimeoutException -> Resource.Error(true, null, null)
                    else -> {
                        Log.d("BaseRepository------>", throwable.toString())
                        // Any other Throwable, such as an IOException, becomes Error(false, null,
                        // null), so callers cannot tell it apart from an unparseable HTTP error.
                        Resource.Error(false, null, null)
                    }
                }
            }
        }
    }
}
