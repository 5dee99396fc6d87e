/*
 * Callbacks a page list reports to its owner: a page opened or clicked, the end of scrolling
 * reached, a timeout or a retry. It also covers setting a title bar listener and a loading
 * request.
 */
package app.pages

import com.obvomex.baselibrary.titlebar.AMSTitleBar

interface PageEvents {

    fun onPageOpened(pageItem: PageItem)

    fun onPageClicked(pageItem: PageItem)

    fun onScrollEnd()

    fun onTimeout()

    fun onRetry()

    fun setTitleBarListener(listener: AMSTitleBar.LeftButtonType)

    fun showLoading()

}
