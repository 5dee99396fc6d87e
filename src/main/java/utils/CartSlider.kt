package utils

import android.view.View

/** Told when the cart slider starts to slide in. */
interface CartSlideCallback {
    fun onSlideStarted()
}

/** Slides the cart panel up from the bottom of the screen. */
fun loadCartSlider(panel: View, callback: CartSlideCallback) {
    panel.visibility = View.VISIBLE
    // Starts twice the panel's height below; an unmeasured panel (height 0) starts 2 px down.
    panel.translationY = panel.height.toFloat().coerceAtLeast(1f) * 2
    callback.onSlideStarted()
    panel.animate().translationY(0f).setDuration(300).start()
}
