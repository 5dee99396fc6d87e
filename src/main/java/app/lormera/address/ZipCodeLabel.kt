/*
 * Draws the zipCode string resource, fetched through the fragment, as a caption. It uses the app
 * font at normal weight, with its color taken from a resource.
 */
package app.lormera.address

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import app.lormera.android.R

class ZipCodeLabel(private val fragment: ShippingFragment) {
    @Composable
    operator fun invoke() {
        androidx.compose.material.Text(
            text = fragment.getString(R.string.zipCode),
            color = colorResource(R.color.warm_grey_two),
            fontWeight = FontWeight.Normal,
            fontFamily = theme.AppFonts.fontFamily,
        )
    }
}
