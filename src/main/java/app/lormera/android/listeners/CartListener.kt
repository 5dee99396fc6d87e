package app.lormera.android.listeners

/**
 * What the posts list's paging tells its screen (the posts view model is named "Cart" in the
 * code): the first page is being loaded again.
 */
interface CartListener {
    fun showLoading()
}
