package app.lormera.address

/**
 * Adapts an untyped callback; it throws if the argument is not a Boolean.
 */
class BooleanCallbackWrapper(private val callback: (Boolean) -> Unit) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        callback(p1 as Boolean)
    }
}
