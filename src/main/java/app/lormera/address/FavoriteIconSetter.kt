/*
 * A Boolean callback that sets the ic_heart drawable on an image view when given true; false
 * leaves the current image as it is.
 */
package app.lormera.address

import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.lormera.android.R

class FavoriteIconSetter(private val imageView: ImageView, private val fragment: HomeFragment) :
    (Boolean) -> Unit {

    override operator fun invoke(dataInput: Boolean) {
        if (dataInput) {
            // requireContext throws if the fragment is not attached when the callback runs.
            imageView.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_heart))
        }
    }

}
