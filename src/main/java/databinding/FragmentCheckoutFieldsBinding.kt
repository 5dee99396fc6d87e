/*
 * Binds the checkout fields layout: the title bar, a LinearLayout that holds the fields, and a
 * continue button. All are found once when the binding is built from fragment_checkout_fields.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The checkout fields' layout, fragment_checkout_fields.
 */
class FragmentCheckoutFieldsBinding(private val rootView: View) : ViewBinding {
    @JvmField val titleBar: AMSTitleBar = rootView.findViewById(R.id.title_bar)
    /**
     * Field views added to this container at run time cannot be reached through this binding's
     * fields, only through the container's children.
     */
    @JvmField val fieldsContainer: LinearLayout = rootView.findViewById(R.id.fields_container)
    @JvmField val btnContinue: AMSButtonView = rootView.findViewById(R.id.btn_continue)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentCheckoutFieldsBinding =
            FragmentCheckoutFieldsBinding(inflater.inflate(R.layout.fragment_checkout_fields, parent, attach))
    }
}
