package app.lormera.repository

import app.lormera.android.network.models.customApi.webview.CustomApiWebview
import app.lormera.android.network.models.postDetailResponse.PostDetailResponse

/** The web views' repository under the name WebViewModel imports. */
typealias WebRepository = WebviewRepository

/** The post-detail call as a block for safeApiCall: the post at [path], asked with [body]. */
class PostDetailsCoroutine(
    private val repository: WebviewRepository,
    private val path: String,
    private val body: HashMap<String, Any?>
) : suspend () -> PostDetailResponse {
    /**
     * Null values are dropped before the call. {id: 5, slug: null} sends only id.
     */
    override suspend fun invoke(): PostDetailResponse =
        postDetails(repository, path, HashMap(body.filterValues { it != null }.mapValues { it.value!! }))
}

/** The custom API call as a block for safeApiCall: the data at [path]. */
class WebviewCustomApiCoroutine(
    private val repository: WebviewRepository,
    private val path: String
) : suspend () -> CustomApiWebview {
    /**
     * Each invoke makes a new call.
     */
    override suspend fun invoke(): CustomApiWebview = webviewCustomApi(repository, path)
}
