package listener

/**
 * Told by the app-list paging source when the admin's app list could not be loaded (a refused
 * token or a failed reply).
 */
interface MyAppsListener {
    /**
     * No cause is passed; the screen alone decides how to show it.
     */
    fun onError()
}
