/*
 * Binds a recent-blog row's views, finding each id once in the given root when the binding is
 * built; the image, title and date views are fixed references afterwards.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.lormera.android.R

/**
 * A recent blog post row, layout_item_recent_blog.
 */
class RecentBlogItemBinding(private val rootView: View) : ViewBinding {
    @JvmField
    val layout: View = rootView.findViewById(R.id.layout)

    @JvmField
    val ivRecentBlog: ImageView = rootView.findViewById(R.id.iv_recent_blog)

    @JvmField
    val tvRecentBlogTitle: TextView = rootView.findViewById(R.id.tv_recent_blog_title)

    @JvmField
    val tvRecentBlogDate: TextView = rootView.findViewById(R.id.tv_recent_blog_date)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Takes an already inflated row; nothing here inflates the layout.
         */
        @JvmStatic
        fun bind(view: View): RecentBlogItemBinding = RecentBlogItemBinding(view)
    }
}
