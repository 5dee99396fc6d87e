package app.productlist

/**
 * What a screen hears about a list's state: it failed for want of a network, was reset, or was
 * pulled to refresh.
 */
interface CartActionListener {
    fun onNetworkError()

    fun onDataReset()

    fun onRefresh2()
}
