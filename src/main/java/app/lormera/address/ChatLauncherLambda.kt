/*
 * Opens a chat dialog on top of the given fragment, titled from the theme's chat settings, and
 * only when that fragment allows navigation.
 */
package app.lormera.address

import android.os.Bundle

class ChatLauncherLambda(private val fragment: ChatFragment) : () -> Unit {
    override operator fun invoke() {
        val defaultData = fragment.defaultData
        val customerSupportModules = defaultData.theme?.subscription_add_ons?.customer_support_modules
        var chatTitle = customerSupportModules?.chatSetting?.chatLinkTextInProfile
        // A null link anywhere in the settings chain, or an empty title, falls back to the fixed
        // title.
        if (chatTitle == null || chatTitle.isEmpty()) chatTitle = "Chat with us"
        val dialogFragment = ChatDialogFragment()
        val args = Bundle()
        args.putString("chat_title", chatTitle)
        dialogFragment.arguments = args
        if (fragment.canNavigate(fragment.requireContext(), fragment)) {
            fragment.pushFragment(dialogFragment)
        }
    }
}
