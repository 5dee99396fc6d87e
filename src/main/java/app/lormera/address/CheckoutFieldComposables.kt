/*
 * Builds the sheet's view directly as a ComposeView. The stored billing email is read once per
 * view creation and becomes the starting text. Continue trims the text and checks it against
 * Patterns.EMAIL_ADDRESS, showing a toast when it fails. On success it closes the sheet and passes
 * the email to the parent fragment, but only when that parent is a CheckoutHost, so the sheet must
 * be shown as a child of one.
 */
package app.lormera.address

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.lormera.android.R
import app.lormera.android.network.ApiData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The checkout sheet of CheckoutHost: the email (EmailLabelContent is its label, prefilled from
 * the stored billing address) and Continue, which needs a valid email and hands it to the host.
 */
class CheckoutFieldComposables : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // This is empty when no billing data or email is stored. remember keeps the user's
            // edits across recompositions, but not when the view is created again.
            val stored = ApiData.getLocalBillingData(requireContext())?.email.orEmpty()
            setContent {
                val email = remember { mutableStateOf(stored) }
                Column(Modifier.padding(16.dp)) {
                    TextField(email.value, { email.value = it }, Modifier.fillMaxWidth().testTag("email"),
                        label = { EmailLabelContent(this@CheckoutFieldComposables)(currentComposer, 0) }, singleLine = true)
                    // Modifier order matters here: the 16dp top padding sits outside the coloured,
                    // clickable area, while the 12dp padding after clickable is inside it, so the
                    // whole coloured box takes taps.
                    Text(
                        getString(R.string.continue_),
                        Modifier.fillMaxWidth().padding(top = 16.dp).background(colorResource(R.color.title_bar))
                            .clickable { onContinue(email.value.trim()) }.padding(12.dp),
                        color = colorResource(R.color.white)
                    )
                }
            }
        }

    private fun onContinue(email: String) {
        // An empty text fails here too, and it gets the same email_empty message as a malformed
        // one.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(requireContext(), getString(R.string.email_empty), Toast.LENGTH_SHORT).show()
            return
        }
        // When the parent is not a CheckoutHost the sheet still closes, and the email goes
        // nowhere.
        dismiss()
        (parentFragment as? CheckoutHost)?.continueWithEmail(email)
    }
}
