package androidx.fragment.app

/**
 * The app's constants: the client credentials sent with every request, the demo-token flag, the
 * web base URL and the admin bearer token.
 */
object x0_2 {
    /** Sends X-App-Demo-Token when set. */
    @JvmField
    var b: Boolean = false

    /** The shop's web base URL, ending in a slash: the shop server's setting (ApiConfig.baseUrl). */
    @JvmStatic
    val c: String get() = app.lormera.android.network.ApiConfig.baseUrl.trimEnd('/') + "/"

    /** The admin bearer token for the app list. */
    @JvmField
    var e_4: String = ""

    /** AmsClientID. */
    @JvmField
    var f: String = ""

    /** AmsClientSecret. */
    @JvmField
    var g: String = ""
}
