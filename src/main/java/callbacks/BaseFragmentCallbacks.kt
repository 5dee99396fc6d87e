package callbacks

import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * What a screen hears from its title bar. A screen takes only the clicks it needs.
 */
interface BaseFragmentCallbacks {
    /**
     * Every default is empty, so a click that is not overridden does nothing. The button may be
     * null.
     */
    fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {}

    fun onRightButtonClick(buttonType: AMSTitleBar.RightButton?) {}

    fun onTitleBarSearchClick() {}

    fun onSearchTextChanged(textValue: String) {}

    fun onHomeClick() {}
}
