package app.productlist

/**
 * What a screen hears about a list's state: it failed for want of a network, was reset, or was
 * pulled to refresh; and, on a product list, that its filter or sort button was tapped.
 */
interface CartActionListener {
    /**
     * Loading failed because no network was available. Filter and sort default to doing nothing,
     * so only product lists override them.
     */
    fun onNetworkError()

    fun onDataReset()

    fun onRefresh2()

    /** The list's filter button: choose the filter that narrows the list. */
    fun onFilterClicked() {}

    /** The list's sort button: choose the order of the list. */
    fun onSortClicked() {}
}
