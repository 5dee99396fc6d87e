package app.lormera.android.network

/**
 * Where the shop server is. The start command and the tests point it at the running server.
 */
object ApiConfig {
    /**
     * A var, so the start command and tests can set it before any request.
     */
    @JvmField
    var baseUrl: String = "http://127.0.0.1:8080"
}
