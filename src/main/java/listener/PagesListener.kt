package listener

import app.lormera.android.network.models.pagesData.PagesData

/**
 * What a paged list of pages tells its screen: loading, each loaded batch, the end and failures.
 */
interface PagesListener {
    /**
     * A load is starting; the only event with no default body.
     */
    fun showLoading()

    /** A batch of pages arrived; the screen keeps them to resolve taps. */
    fun addPages(pageData: PagesData)

    /**
     * The defaults below do nothing, so a screen overrides only what it shows.
     */
    fun onLoadFinished() {}

    fun onTimeout() {}

    fun showErrorState() {}

    /** The paging sources' name for [addPages]. */
    fun onPagesLoaded(pageData: PagesData) = addPages(pageData)

    /** The first page failed: the screen shows its error state. */
    fun onFirstPageError() = showErrorState()
}
