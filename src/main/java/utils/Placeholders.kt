package utils

import app.lormera.android.R

/**
 * Placeholder images.
 */
object Placeholders {
    /** Shown where a post image is missing or fails to load. */
    fun defaultImage(): Int = R.drawable.img_placeholder
}
