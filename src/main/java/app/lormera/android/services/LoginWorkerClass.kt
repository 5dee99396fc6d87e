package app.lormera.android.services

import android.content.Context
import android.provider.Settings
import app.lormera.android.network.ClientConfig
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.lormera.di.ApiSettings
import app.lormera.di.ServiceLocator

/**
 * Finishes the device sign-in that NavigationClickListener starts in the browser: asks the server
 * whether this device (its ANDROID_ID) has been signed in on the web sign-in page, and keeps the
 * admin token it answers as the bearer token of the admin calls. Until then it asks again later
 * (WorkManager's retry back-off).
 */
class LoginWorkerClass(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // Settings.Secure.ANDROID_ID is "android_id". With no id there is nothing to ask about, so
        // the work fails and is not retried.
        val deviceId = Settings.Secure.getString(applicationContext.contentResolver, "android_id") ?: return Result.failure()
        return try {
            val reply = ServiceLocator.createApi(ApiSettings()).deviceLogin(deviceId)
            val token = reply.body()?.token
            // All three must hold: an HTTP success, a code of 200 in the body, and a token that is
            // not empty. Anything less is retried.
            if (reply.isSuccessful && reply.body()?.code == 200 && !token.isNullOrEmpty()) {
                ClientConfig.adminToken = token
                Result.success()
            } else {
                Result.retry()
            }
        } catch (e: java.io.IOException) {
            // Only I/O failures are retried. Any other exception leaves doWork.
            Result.retry()
        }
    }
}
