/*
 * Shows the city caption as a Material Text. The string comes from the fragment and the color from
 * colorResource, and both are read again whenever this content recomposes.
 */
package app.lormera.address

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import app.lormera.android.R
import kotlin.jvm.internal.Lambda

class CityLabelField(private val fragment: BillingAddressFragment) :
    Lambda<Unit>(2), ComposableContent {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        androidx.compose.material.Text(text = fragment.getString(R.string.city),
            color = colorResource(R.color.warm_grey_two),
            fontWeight = FontWeight.Normal,
            fontFamily = poppinsReg
        )
    }

}
