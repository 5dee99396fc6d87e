package app.lormera.address

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The screen's back arrow: the same as the back key.
 */
class BackClickListener(private val fragment: Fragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Going through the dispatcher runs any registered back callbacks before the default back
        // handling.
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
