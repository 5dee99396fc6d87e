package app.lormera.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.lormera.android.R

/**
 * The store owner's device sign-in: its button (NavigationClickListener case 1) opens the web
 * sign-in page for this device and queues LoginWorkerClass, which takes the admin token once the
 * owner has signed in there.
 */
class DeviceSignInFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            addView(TextView(context).apply { setText(R.string.device_sign_in_hint) })
            addView(Button(context).apply {
                id = R.id.device_sign_in_button
                setText(R.string.device_sign_in)
                setOnClickListener(NavigationClickListener(this@DeviceSignInFragment, 1))
            })
        }

    companion object {
        @JvmField
        val initMarker = 0
    }
}
