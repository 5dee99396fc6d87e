package app.lormera.address

class DismissAction(
    private val fragment: SettingsBottomSheet
) : () -> Unit {

    override fun invoke() {
        // The callback runs after dismiss is requested; a null callback is skipped.
        fragment.dismiss()
        fragment.dismissCallback?.onDismissed()
    }

}
