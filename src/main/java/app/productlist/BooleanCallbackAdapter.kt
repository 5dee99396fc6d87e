/*
 * Wraps a Boolean callback as a function object that passes each value straight through.
 */
package app.productlist

class BooleanCallbackAdapter(
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        callback(value)
    }
}
