/*
 * Renders the state caption with the shared label styling: grey color resource, app font, normal
 * weight, and a string taken from the fragment.
 */
package app.lormera.address

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import app.lormera.android.R

class StateFieldLabel(private val fragment: ShippingFragment) {
    @Composable
    operator fun invoke() {
        androidx.compose.material.Text(
            text = fragment.getString(R.string.state),
            color = colorResource(R.color.warm_grey_two),
            fontWeight = FontWeight.Normal,
            fontFamily = theme.AppFonts.fontFamily,
        )
    }
}
