/*
 * Shows the heart drawable on the given image view when called with true; false leaves the view's
 * current image untouched.
 */
package app.lormera.address

import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.lormera.android.R

class FavoriteHeartSetter(
    private val imageView: ImageView,
    private val fragment: HomeFragment
) : (Boolean) -> Unit {
    override operator fun invoke(isFavorite: Boolean) {
        if (isFavorite) {
            // requireContext throws if the fragment is not attached.
            val drawable = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_heart)
            imageView.setImageDrawable(drawable)
        }
    }
}
