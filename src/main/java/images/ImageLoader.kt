package images

import android.content.Context
import android.widget.ImageView
import app.lormera.android.R
import coil.load

/** Loads images into image views. */
object ImageLoader {
    /**
     * Loads url into imageView; placeholder is the drawable shown while loading and on failure,
     * 0 for the app's own placeholder.
     */
    @JvmStatic
    fun load(context: Context, url: String, imageView: ImageView, placeholder: Int) {
        // 0 means no placeholder was passed, so the app's own image shows both while loading and
        // on failure.
        val shown = if (placeholder != 0) placeholder else R.drawable.img_placeholder
        imageView.load(url) {
            placeholder(shown)
            error(shown)
        }
    }
}
