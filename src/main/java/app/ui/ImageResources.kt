package app.ui

import app.lormera.android.R

/** The pictures the content screens show in place of a page. */
object ImageResources {
    /** The picture of a page that could not load (offline, timeout). */
    @JvmStatic
    fun timeoutImage(): Int = R.drawable.content_timeout
}
