package app.pages

/**
 * Adds item selection to the PageHost callbacks.
 */
interface PageCallbacks : PageHost {

    fun openPage2(item: PageItem)
}
