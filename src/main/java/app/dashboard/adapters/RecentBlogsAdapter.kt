/*
 * Shows a list of blog posts in a RecyclerView. Each row is inflated from one layout and bound to
 * the post at its position: the featured image, the title as plain text and the formatted date.
 * The list is taken as given and is never changed here, so its size is the item count.
 */
package app.dashboard.adapters

import android.text.Html
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lormera.android.R
import app.lormera.android.network.models.asyncDashboard.Value
import databinding.RecentBlogItemBinding
import extensions.loadImage
import utils.DateFormatter

/**
 * The dashboard's recent blog posts, a row each: image, title and date; a tap passes the post to
 * onBlogSelected (BlogSettingsClick case 1).
 */
class RecentBlogsAdapter(
    val blogs: List<Value>,
    private val onBlogSelected: (Value) -> Unit
) : RecyclerView.Adapter<RecentBlogsAdapter.RecentBlogViewHolder>() {

    override fun getItemCount(): Int = blogs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentBlogViewHolder =
        RecentBlogViewHolder(
            RecentBlogItemBinding.bind(ViewUtils.inflateView(parent, R.layout.layout_item_recent_blog, parent, false))
        )

    override fun onBindViewHolder(holder: RecentBlogViewHolder, position: Int) {
        val blog = blogs[position]
        holder.binding.ivRecentBlog.loadImage(blog.featured_image_src.orEmpty())
        // Html.fromHtml turns the rendered title's tags and entities into plain text. A null title
        // becomes an empty string.
        holder.binding.tvRecentBlogTitle.text = Html.fromHtml(blog.title.rendered.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
        holder.binding.tvRecentBlogDate.text = DateFormatter.formatDate(blog.date, "d MMM yyyy")
        // A fresh listener is set on every bind, so a recycled row always reports the post it
        // shows now.
        holder.binding.layout.setOnClickListener(BlogSettingsClick(1, onBlogSelected, blog))
    }

    class RecentBlogViewHolder(val binding: RecentBlogItemBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val FLAG_NONE = 0
        }
    }
}
