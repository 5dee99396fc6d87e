package app.lormera.di

import app.lormera.android.network.ApiConfig

/**
 * What the API is built with: the shop server's base URL and the call timeout.
 */
class ApiSettings {
    /**
     * Always exactly one trailing slash, as Retrofit's baseUrl requires; "host/api//" becomes
     * "host/api/".
     */
    val baseUrl: String get() = ApiConfig.baseUrl.trimEnd('/') + "/"
    val timeoutSeconds: Long = 30
}
