package myapps

/**
 * What AMSMyAppsView tells its host: reload asked, grid or list layout chosen, the title action
 * (sign out) pressed.
 */
interface MyAppsListener {
    /**
     * Asked to load the app list again.
     */
    fun onReload()
    fun onGridSelected()
    fun onListSelected()
    /**
     * The title action, which signs out.
     */
    fun onActionClicked()
}
