package app.lormera.android.network.models.myApps

import androidx.annotation.Keep

/**
 * The admin's app list.
 */
@Keep
data class AllAppsResponse(val code: Int? = null, val data: List<AppData>? = null)

/**
 * Not the asyncDashboard AppData colour setting. It has the same simple name in another package,
 * so imports must pick the right one.
 */
@Keep
data class AppData(
    val app_name: String? = null,
    val id: String? = null,
    val client_id: String? = null,
    val client_secret: String? = null,
    val image: String? = null,
    val website_technology: Int? = null
)

/** The device sign-in's answer: code 200 and the admin token once the device is signed in. */
@Keep
data class DeviceLoginResponse(val code: Int? = null, val token: String? = null)
