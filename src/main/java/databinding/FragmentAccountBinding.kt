/*
 * Binds the account screen: the title bar, a header with name and email, text rows for orders,
 * wishlist, password, chat, language, notifications, apps, account deletion and sign out, and a
 * progress bar. All fields are resolved once in the constructor from fragment_account.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The account screen's layout, fragment_account: the profile header and the account's rows.
 */
class FragmentAccountBinding(private val rootView: View) : ViewBinding {
    val titleBar: AMSTitleBar = rootView.findViewById(R.id.title_bar)
    val llHeader: LinearLayout = rootView.findViewById(R.id.ll_header)
    val tvName: TextView = rootView.findViewById(R.id.tv_name)
    val tvEmail: TextView = rootView.findViewById(R.id.tv_email)
    val tvMyOrders: TextView = rootView.findViewById(R.id.tv_my_orders)
    val tvWishlist: TextView = rootView.findViewById(R.id.tv_wishlist)
    val tvChangePassword: TextView = rootView.findViewById(R.id.tv_change_password)
    val tvChat: TextView = rootView.findViewById(R.id.tv_chat)
    val tvLanguage: TextView = rootView.findViewById(R.id.tv_language)
    val tvNotifications: TextView = rootView.findViewById(R.id.tv_notifications)
    val tvMyApps: TextView = rootView.findViewById(R.id.tv_my_apps)
    val tvDeleteAccount: TextView = rootView.findViewById(R.id.tv_delete_account)
    val tvSignOut: TextView = rootView.findViewById(R.id.tv_sign_out)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progress_bar)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentAccountBinding(inflater.inflate(R.layout.fragment_account, parent, attach))
    }
}
