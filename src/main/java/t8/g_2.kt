package t8

import app.lormera.android.R

/**
 * The app's image helpers under their short name.
 */
object g_2 {
    /** The placeholder image of a product without pictures. */
    @JvmStatic
    fun k(): Int = R.drawable.img_placeholder
}
