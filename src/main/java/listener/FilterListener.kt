package listener

/**
 * Told by a list's pages whether the list has nothing to show.
 */
interface FilterListener {
    /**
     * Called with true when the list has nothing to show.
     */
    fun setEmpty(isEmpty: Boolean)
}
