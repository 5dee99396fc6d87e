package extensions

import android.widget.ImageView
import app.lormera.android.R
import coil.load
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** A switch of the shop's settings: 1 is on; anything else, or none, is off. */
fun Int?.isEnabled(): Boolean = this == 1

/** True for a list with at least one element. */
@OptIn(ExperimentalContracts::class)
fun <T> List<T>?.isNotNullOrEmpty(): Boolean {
    // The contract lets callers use the list as non-null after a true result, without !! or ?.
    contract { returns(true) implies (this@isNotNullOrEmpty != null) }
    return !isNullOrEmpty()
}

/** Loads the image at url, with the placeholder while it loads and when it fails. */
fun ImageView.loadImage(url: String) {
    load(url) {
        // The same placeholder covers both loading and failure, so a broken url looks like an
        // image still loading.
        placeholder(R.drawable.img_placeholder)
        error(R.drawable.img_placeholder)
    }
}
