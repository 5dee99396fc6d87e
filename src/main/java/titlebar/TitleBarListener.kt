package titlebar

import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * A screen that takes its title bar's left-button clicks itself.
 */
interface TitleBarListener {
    /**
     * Called with the kind of left button that was clicked.
     */
    fun onTitleBarClick(clickType: AMSTitleBar.LeftButtonType)
}
