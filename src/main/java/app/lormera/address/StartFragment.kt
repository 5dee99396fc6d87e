package app.lormera.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.lormera.android.R
import app.lormera.android.ui.activities.HomeActivity

/**
 * A start screen; its tap (NavigationClickListener case 2) opens NextFragment. Written with what
 * its caller uses: openFragment, and its marker.
 */
class StartFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(R.string.home_start); setOnClickListener(NavigationClickListener(this@StartFragment, 2)) }

    /** Shows the screen on top of this one. */
    fun openFragment(fragment: Fragment) {
        (activity as? HomeActivity)?.addFragment(fragment, true)
    }

    companion object {
        @JvmField
        val initMarker = 0
    }
}
