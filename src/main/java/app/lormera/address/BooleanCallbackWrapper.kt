/*
 * Adapts a Boolean callback to untyped input; null or non-Boolean values fail the cast.
 */
package app.lormera.address

class BooleanCallbackWrapper(private val callback: (Boolean) -> Unit) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        callback(value as Boolean)
    }
}
