/*
 * Holds one blog banner's four views, each looked up by id once in the constructor, so an adapter
 * can reuse them without further lookups. bind wraps a view that is already inflated.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.lormera.android.R

/**
 * A blog banner, layout_item_blog_banner.
 */
class BlogBannerItemBinding(private val rootView: View) : ViewBinding {
    @JvmField
    val layout: View = rootView.findViewById(R.id.layout)

    @JvmField
    val ivBlog: ImageView = rootView.findViewById(R.id.iv_blog)

    @JvmField
    val tvBlogTitle: TextView = rootView.findViewById(R.id.tv_blog_title)

    @JvmField
    val tvBlogDate: TextView = rootView.findViewById(R.id.tv_blog_date)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * bind does not inflate. If an id is missing from the view, findViewById returns null and
         * construction throws.
         */
        @JvmStatic
        fun bind(view: View): BlogBannerItemBinding = BlogBannerItemBinding(view)
    }
}
