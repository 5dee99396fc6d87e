package app.lormera.address

class DismissAction(
    private val fragment: SettingsBottomSheet
) : () -> Unit {

    override fun invoke() {
        // The callback runs from the sheet's onDismiss, once for any kind of close.
        fragment.dismiss()
    }

}
