package app.lormera.address

/**
 * Same as BooleanCallbackWrapper; it throws unless the argument is a Boolean.
 */
class BooleanCallbackWrapperAlt(private val callback: (Boolean) -> Unit) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        callback(p1 as Boolean)
    }
}
