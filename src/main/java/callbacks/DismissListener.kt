package callbacks

/**
 * What a confirmation sheet tells its owner: it closed, and before that, whether its confirm button
 * was pressed.
 */
interface DismissListener {
    fun onDismissed()

    /**
     * Empty by default, so only onDismissed must be implemented.
     */
    fun onConfirmed() {}
}
