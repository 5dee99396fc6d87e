/*
 * Passes untyped input to a Boolean callback; null or non-Boolean input throws at the cast.
 */
package app.lormera.address

class BooleanCallbackWrapperAlt(private val callback: (Boolean) -> Unit) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        callback(value as Boolean)
    }
}
