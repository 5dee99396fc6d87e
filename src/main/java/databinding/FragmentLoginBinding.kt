/*
 * Binds the sign-in layout: the title bar, username and password inputs, an error text, three
 * buttons, a forgot-password link and a progress bar. Every view is found once in the constructor
 * from fragment_login, and inflate inflates the layout and wraps the result.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The sign-in screen's layout, fragment_login.
 */
class FragmentLoginBinding(private val rootView: View) : ViewBinding {
    val titleBar: AMSTitleBar = rootView.findViewById(R.id.title_bar)
    val etUsername: EditText = rootView.findViewById(R.id.et_username)
    val etPassword: EditText = rootView.findViewById(R.id.et_password)
    val tvError: TextView = rootView.findViewById(R.id.tv_error)
    val btnLogin: Button = rootView.findViewById(R.id.btn_login)
    val btnRegister: Button = rootView.findViewById(R.id.btn_register)
    val tvForgotPassword: TextView = rootView.findViewById(R.id.tv_forgot_password)
    val btnFacebook: Button = rootView.findViewById(R.id.btn_facebook)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progress_bar)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentLoginBinding(inflater.inflate(R.layout.fragment_login, parent, attach))
    }
}
