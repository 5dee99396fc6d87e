package app.pages

import android.view.View
import app.productlist.ProductItem
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * Operations a page view calls on its host screen.
 */
interface PageHost {

    // Core navigation ----------------------------
    fun openPage(pageItem: PageItem)

    /** Opens a page's sub-pages (a row with children). */
    fun openSubPages(pageItem: PageItem) = openPage(pageItem)

    // UI state ----------------------------------
    fun setTitleBarMenu(menu: AMSTitleBar.RightButtonType)

    fun setTitleBarListener(listener: AMSTitleBar.LeftButtonType)

    fun showProgress()

    fun hideProgress()

    fun refreshPage()

    fun showMessage(message: String)

    fun showPageModel(pageModel: PageModel)

    fun showContent(productItem: ProductItem)

    /**
     * The items are texts (image URLs); their use depends on type.
     */
    fun showGrid(type: Int, view: View, items: List<String?>)

    fun openLink(link: String, title: String, isMap: Boolean)
}
