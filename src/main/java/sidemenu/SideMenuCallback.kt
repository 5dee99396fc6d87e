package sidemenu

/** The side menu's own menu button was tapped. */
fun interface SideMenuCallback {
    /**
     * Called only for the side menu's own menu button.
     */
    fun onMenuClick()
}
