package images

import app.lormera.android.R

/**
 * The app's stock pictures for lists.
 */
object ImageResources {
    /** Shown where a list could not be loaded. */
    fun placeholderImage(): Int = R.drawable.img_placeholder
}
