/*
 * A callback pair for a page being opened and closed, each given the PageItem concerned.
 */
package app.pages

interface PageListener {

    fun onPageOpen(pageItem: PageItem)

    fun onPageClose(pageItem: PageItem)
}
