package app.lormera.address

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment

/**
 * The "powered by" logo: opens the app maker's site in the browser.
 */
class PoweredByClickListener(private val fragment: Fragment, private val action: Int) : View.OnClickListener {
    /**
     * ACTION_VIEW on a web link lets the system choose the app that shows it; the tapped view
     * plays no part.
     */
    override fun onClick(view: View) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.appbuilder.example/?utm_source=app&utm_medium=watermark"))
        fragment.startActivity(intent)
    }
}
