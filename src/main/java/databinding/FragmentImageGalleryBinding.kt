/*
 * Binds the image gallery layout, a title bar and a ViewPager2 for paging, both found once when
 * the binding is built from fragment_image_gallery.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The layout fragment_image_gallery.
 */
class FragmentImageGalleryBinding(private val rootView: View) : ViewBinding {
    @JvmField val titleBar: AMSTitleBar = rootView.findViewById(R.id.title_bar)
    /**
     * ViewPager2 shows nothing until an adapter is set on it.
     */
    @JvmField val viewPager: androidx.viewpager2.widget.ViewPager2 = rootView.findViewById(R.id.view_pager)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentImageGalleryBinding =
            FragmentImageGalleryBinding(inflater.inflate(R.layout.fragment_image_gallery, parent, attach))
    }
}
