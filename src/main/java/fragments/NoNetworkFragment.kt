/*
 * Builds its whole view in code: one centred TextView on white showing the no-network string, with
 * no layout resource.
 */
package fragments

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.lormera.android.R

/**
 * Shown over the screens when the device is offline.
 */
class NoNetworkFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            setBackgroundColor(Color.WHITE)
            // Clickable so taps are consumed here instead of reaching the screens underneath.
            isClickable = true
            setText(R.string.no_network)
        }
}
