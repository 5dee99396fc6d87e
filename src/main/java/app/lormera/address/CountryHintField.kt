/*
 * Supplies the country hint as one Material Text that reads R.string.country from the fragment, in
 * warm_grey_two with normal weight and poppinsReg. CountryLabelField renders the same resource
 * with the same style.
 */
package app.lormera.address

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import app.lormera.android.R
import kotlin.jvm.internal.Lambda

class CountryHintField(private val fragment: BillingAddressFragment) :
    Lambda<Unit>(2), ComposableContent {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        androidx.compose.material.Text(text = fragment.getString(R.string.country),
            color = colorResource(R.color.warm_grey_two),
            fontWeight = FontWeight.Normal,
            fontFamily = poppinsReg
        )
    }

}
