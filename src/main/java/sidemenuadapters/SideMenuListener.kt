package sidemenuadapters

import menudata.SideMenuItem

/** What the side menu tells its host. */
interface SideMenuListener {
    /**
     * The menu's header was tapped.
     */
    fun onHeaderClicked()
    /**
     * The menu's close button was tapped.
     */
    fun onCloseClicked()

    /** The sub-menu was left from its top level. */
    fun onSubMenuClosed()

    /** An entry without sub-entries was tapped: the host opens what it names. */
    fun onMenuItemClicked(item: SideMenuItem)
}
