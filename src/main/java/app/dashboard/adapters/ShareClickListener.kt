/*
 * Builds a plain-text ACTION_SEND intent for one product and starts it from the given fragment,
 * through a chooser titled with the product's name.
 */
package app.dashboard.adapters

import android.content.Intent
import android.text.Html
import android.view.View
import androidx.fragment.app.Fragment
import app.lormera.address.ProductDetailFragment
import app.lormera.android.network.models.asyncDashboard.Value

/**
 * Shares a product's name and link through the system's share sheet: the given product, or the
 * product on show.
 */
class ShareClickListener(private val action: Int, private val fragment: Fragment, private val product: Value?) :
    View.OnClickListener {
    /**
     * With this constructor product is null, so onClick reads the product from the fragment's view
     * model. The fragment must then be a ProductDetailFragment, or the cast throws.
     */
    constructor(fragment: Fragment, action: Int) : this(action, fragment, null)

    override fun onClick(view: View) {
        val value = product ?: (fragment as ProductDetailFragment).viewModel.requireProduct()
        val name = Html.fromHtml(value.name ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, name)
            // listOfNotNull drops a missing permalink, so the text is then only the name, with no
            // newline.
            putExtra(Intent.EXTRA_TEXT, listOfNotNull(name, value.permalink).joinToString("\n"))
        }
        fragment.startActivity(Intent.createChooser(send, name))
    }
}
