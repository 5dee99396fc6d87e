/*
 * Shows the red heart drawable in the image view when told the item is a favorite; a false value
 * leaves the current image in place.
 */
package app.lormera.address

import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.lormera.android.R

class FavoriteIconLambda(private val imageView: ImageView, private val fragment: DashboardFragment) : kotlin.jvm.functions.Function1<Boolean, Unit> {
    override fun invoke(isFavorite: Boolean) {
        if (isFavorite) {
            imageView.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_heart_red))
        }
    }
}
