/*
 * Binds the change-password layout: the title bar, a ComposeView for the form and a progress bar,
 * all found once when the binding is built from fragment_change_password.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The change-password screen's layout, fragment_change_password: the title bar, the form's
 * ComposeView and the progress bar.
 */
class FragmentChangePasswordBinding(private val rootView: View) : ViewBinding {
    val titleBar: AMSTitleBar = rootView.findViewById(R.id.title_bar)
    /**
     * A ComposeView draws nothing until setContent is called on it.
     */
    val composeView: ComposeView = rootView.findViewById(R.id.compose_view)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progress_bar)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentChangePasswordBinding(inflater.inflate(R.layout.fragment_change_password, parent, attach))
    }
}
