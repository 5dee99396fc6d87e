/*
 * Provides a string callback that ignores its argument and does nothing.
 */
package app.lormera.address

object NoOpStringAction : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
