/*
 * Shows a single text view with the home_next string, built in code without a layout file.
 */
package app.lormera.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.lormera.android.R

/** The screen after StartFragment (NavigationClickListener case 2). */
class NextFragment : Fragment() {
    /**
     * The inflater is used only for its context.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(R.string.home_next) }
}
