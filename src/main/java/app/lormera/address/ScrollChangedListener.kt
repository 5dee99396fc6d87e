package app.lormera.address

import android.view.View
import android.view.ViewTreeObserver

/**
 * Shows the product's name in the title bar once the photos are scrolled out of sight.
 */
class ScrollChangedListener(private val fragment: ProductDetailFragment) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        // Scroll events can arrive after the view is gone, and the binding is only read while a
        // view exists.
        if (fragment.view == null) return
        val binding = fragment.binding
        // "Past the photos" means scrolled further than the photo pager's height.
        val pastPhotos = binding.nestedScrollView.scrollY > binding.viewPagerImages.height
        binding.titleBar.setTitleBarHeading(binding.tvName.text.toString())
        binding.titleBar.setTitleVisibility(if (pastPhotos) View.VISIBLE else View.GONE)
    }
}
