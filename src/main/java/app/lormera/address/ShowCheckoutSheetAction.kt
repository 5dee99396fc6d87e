/*
 * Each call creates a new CheckoutFieldComposables and passes it to the host's showSheet.
 */
package app.lormera.address

class ShowCheckoutSheetAction(private val host: CheckoutHost) : () -> Unit {
    override operator fun invoke() {
        val sheetComposables = CheckoutFieldComposables()
        host.showSheet(sheetComposables)
    }
}
