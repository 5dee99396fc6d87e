package app.lormera.android.network

/**
 * The app's client settings: the client credentials sent with every request, the demo-token flag,
 * the web base URL and the admin bearer token.
 */
object ClientConfig {
    /** Sends X-App-Demo-Token when set. */
    @JvmField
    var sendDemoToken: Boolean = false

    /** The shop's web base URL, ending in a slash: the shop server's setting (ApiConfig.baseUrl). */
    @JvmStatic
    val webBaseUrl: String get() = ApiConfig.baseUrl.trimEnd('/') + "/"

    /** The admin bearer token for the app list. */
    @JvmField
    var adminToken: String = ""

    /** AmsClientID. */
    @JvmField
    var clientId: String = ""

    /** AmsClientSecret. */
    @JvmField
    var clientSecret: String = ""
}
