/*
 * Binds the forgot-password layout's form view and progress bar, each found once in the
 * constructor from fragment_forgot_password.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.forgotPassword.AMSForgotPasswordView

/**
 * The forgot-password screen's layout, fragment_forgot_password.
 */
class FragmentForgotPasswordBinding(private val rootView: View) : ViewBinding {
    val forgotPasswordView: AMSForgotPasswordView = rootView.findViewById(R.id.forgot_password_view)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progress_bar)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * A plain companion function, so Java reaches it through Companion, and reaches the fields
         * through getters.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentForgotPasswordBinding(inflater.inflate(R.layout.fragment_forgot_password, parent, attach))
    }
}
