/*
 * Extends PageHost with a selection callback whose default opens the chosen page through openPage.
 */
package app.pages

interface PageCallbacks : PageHost {

    /**
     * Implementers may override this; the default only forwards to openPage.
     */
    fun onPageSelected(item: PageItem) = openPage(item)
}
