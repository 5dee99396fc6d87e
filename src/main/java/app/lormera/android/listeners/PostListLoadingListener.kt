package app.lormera.android.listeners

/**
 * What the posts list's paging tells its screen: the first page is being loaded again.
 */
interface PostListLoadingListener {
    /**
     * Only the start of a reload is reported; nothing here signals its end.
     */
    fun showLoading()
}
