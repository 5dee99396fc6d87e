/*
 * Binds the splash layout's progress bar, found once by the id progressBar when the binding is
 * built from fragment_splash.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import app.lormera.android.R

/**
 * The splash's layout, fragment_splash.
 */
class FragmentSplashBinding(private val rootView: View) : ViewBinding {
    @JvmField
    val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentSplashBinding =
            FragmentSplashBinding(inflater.inflate(R.layout.fragment_splash, parent, attach))
    }
}

/**
 * Lets code that names DefaultDataBinding use this same class; no separate type is created.
 */
typealias DefaultDataBinding = FragmentSplashBinding
