/*
 * Binds the shared layout of the Compose address forms, a title bar and a ComposeView, both found
 * once in the constructor from fragment_compose_form.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The layout of the Compose address forms, fragment_compose_form.
 */
class FragmentComposeFormBinding(private val rootView: View) : ViewBinding {
    @JvmField val titleBar: AMSTitleBar = rootView.findViewById(R.id.title_bar)
    /**
     * Nothing is drawn here until content is set on this ComposeView.
     */
    @JvmField val composeView: ComposeView = rootView.findViewById(R.id.compose_view)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentComposeFormBinding =
            FragmentComposeFormBinding(inflater.inflate(R.layout.fragment_compose_form, parent, attach))
    }
}
